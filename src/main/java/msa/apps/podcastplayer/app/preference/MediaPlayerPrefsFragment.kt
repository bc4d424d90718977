/*
 * Builds the media player settings screen from a preference XML and keeps each item's summary in
 * step with the stored value. Summaries are drawn by onSharedPrefChanged, which is called for each
 * summarized key at creation and again whenever a listener here changes a value. Some settings are
 * kept in two stores, SharedPreferences and AppSettingsManager.instance, and some summaries read
 * from AppSettingsManager, so the listeners write to both. Playback mode and audio effect changes
 * can be pushed to every playlist, podcast and radio station in background work on
 * AppCoroutineScope.
 */
package msa.apps.podcastplayer.app.preference

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.ui.common.MediaKeyMapper
import app.player.equalizer.EqualizerSettings
import app.player.equalizer.EqualizerSettingsManager
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.BluetoothKeyMappingDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2
import msa.apps.podcastplayer.app.dialogs.NumberRangePickerDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTag
import java.util.LinkedList
import java.util.Locale

/**
 * Screen for player settings; each interactive item gets a click or change listener set up in
 * onCreatePreferences.
 */
class MediaPlayerPrefsFragment: BasePrefsFragment() {
    /**
     * Snapshot of the default audio effects JSON taken at creation; onResume compares it with the
     * current value to tell whether AudioEffectsActivity changed anything.
     */
    private var lastAudioEffects: String? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // With readAgain false, the XML defaults are written only the first time, so later
        // launches never overwrite values the user chose.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_media_player, false)
        addPreferencesFromResource(R.xml.prefs_media_player)

        val sharedPref = preferenceScreen.sharedPreferences!!
        // Fills the initial summaries, because the code shown only refreshes them when a value is
        // changed through this screen.
        onSharedPrefChanged(sharedPref, "skipNextAction")
        onSharedPrefChanged(sharedPref, "skipPreviousAction")
        onSharedPrefChanged(sharedPref, "whenlostaudiofocus")
        onSharedPrefChanged(sharedPref, "whenHeadsetDisconnected")
        onSharedPrefChanged(sharedPref, "playMode")
        onSharedPrefChanged(sharedPref, "shakeAction")
        onSharedPrefChanged(sharedPref, "rewindOnResume")

        findPreference<Preference>("fastForwardTime")?.let {
            // A missing value falls back to 15 seconds; Locale.US keeps the number in ASCII
            // digits, giving the number, a space, then the seconds unit text.
            val time = sharedPref.getInt(it.key, 15)
            it.summary = String.format(Locale.US, "%d %s", time, getString(R.string.time_display_second_short_format))
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                try {
                    // Passing 0 as the second unit gives a one-line summary in showTimeDialog.
                    showTimeDialog(sharedPref, it, R.string.time_display_second_short_format, 15, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
        }
        // Same flow as fast forward, with its own key and the same 15 second default.
        findPreference<Preference>("fastRewindTime")?.let {
            val time = sharedPref.getInt(it.key, 15)
            it.summary = String.format(Locale.US, "%d %s", time, getString(R.string.time_display_second_short_format))
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                try {
                    showTimeDialog(sharedPref, it, R.string.time_display_second_short_format, 15, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
        }
        findPreference<Preference>("bluetoothKeyMap")?.let {
            val bluetoothKeyMap = sharedPref.getString(it.key, "")
            // The stored map must be loaded into MediaKeyMapper before the summary is built,
            // because the summary reads the key for each action from MediaKeyMapper; an empty
            // string is passed when nothing is stored.
            MediaKeyMapper.loadKeyMap(bluetoothKeyMap)
            updateBluetoothKeyMapSummary(it)
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                try {
                    showBluetoothKeyMapDialog(sharedPref, preference)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            }
        }
        findPreference<Preference>("playbackSpeed")?.let {
            it.summary = QuickSpeedStore.formatSpeed(AppSettingsManager.instance.playbackSpeed)
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                val fragment = PlaybackSpeedBottomSheetFragment()
                // The callback both persists the chosen speed and redraws the summary, since
                // nothing else updates this item.
                fragment.setOnSpeedChanged { newSpeed ->
                    AppSettingsManager.instance.playbackSpeed = newSpeed
                    it.summary = QuickSpeedStore.formatSpeed(newSpeed)
                }
                val argBundle = Bundle()
                argBundle.putFloat("playbackSpeed", AppSettingsManager.instance.playbackSpeed)
                // The sheet opens on the current global speed, with the apply option set to all
                // podcasts.
                argBundle.putInt("applyOption", PlaybackSpeedBottomSheetFragment.ApplyOption.ApplyToAllPodcasts.value)
                fragment.arguments = argBundle
                // Null here means no single episode is being edited; the speed is the global
                // default.
                fragment.setPlaybackItem(null)
                val fragmentManager = requireActivity().supportFragmentManager
                fragment.show(fragmentManager, PlaybackSpeedBottomSheetFragment::class.java.simpleName)
                true
            }
        }
        findPreference<Preference>("rewindOnResume")?.let {
            // Only switching the option on opens the range dialog; switching it off just saves.
            // Returning true accepts the new switch value even if the dialog is dismissed, in
            // which case the stored range stays as it was.
            it.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    if (newValue as Boolean) {
                        val prefs = preferenceScreen.sharedPreferences!!
                        // Stored range limits, falling back to 5 and 60 seconds when never set.
                        val min = prefs.getInt("smartRewindOnResumeMinTime", 5)
                        val max = prefs.getInt("smartRewindOnResumeMaxTime", 60)
                        val fm = parentFragmentManager
                        // The picker moves in steps of 5 and caps at 60, so for example a range of
                        // 10 to 45 seconds can be chosen but not 7 or 90.
                        NumberRangePickerDialog()
                            .setDefaultMinValue(min)
                            .setDefaultMaxValue(max)
                            .setMessageResIds(R.string.minimum_rewind_time_d_seconds, R.string.maximum_rewind_time_d_seconds)
                            .setDialogTitle(getString(R.string.smart_rewind_on_resuming))
                            .setIncrement(5)
                            .setMaxLimit(60)
                            .setValuesSelectedListener { numberPicker1, numberPicker2 ->
                                val sharedPref = preferenceScreen.sharedPreferences!!
                                // The range goes to SharedPreferences so the dialog can start from
                                // it next time.
                                sharedPref.edit()
                                    .putInt("smartRewindOnResumeMinTime", numberPicker1)
                                    .putInt("smartRewindOnResumeMaxTime", numberPicker2)
                                    .apply()
                                // The summary reads the range from AppSettingsManager, so it must
                                // be updated here before the summary is refreshed.
                                AppSettingsManager.instance.setSmartRewindMinTime(numberPicker1)
                                AppSettingsManager.instance.setSmartRewindMaxTime(numberPicker2)
                                onSharedPrefChanged(sharedPref, "rewindOnResume")
                            }
                            .show(fm, "rewindOnResume_dlg")
                    }
                    true
                }
        }
        // Taken before the effects screen can be opened, so the first onResume finds no difference
        // unless the effects really changed.
        lastAudioEffects = AppSettingsManager.instance.getAudioEffectsJson()
        findPreference<Preference>("defaultAudioEffects")?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref ->
                val context = requireAppContext()
                val intent = Intent(context, AudioEffectsActivity::class.java)
                // The Default media type makes the effects screen edit the global default instead
                // of a single podcast or station.
                intent.putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Default.value)
                startActivity(intent)
                true
            }
        }
        findPreference<Preference>("playMode")?.let {
            // The new value arrives as a string such as "2" and is turned into a PlaybackMode
            // through its integer value.
            it.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    val playMode = PlaybackMode.Finder.fromValue((newValue as String).toInt())
                    AppSettingsManager.instance.setDefaultPlayMode(playMode)
                    // The change listener runs before the preference stores the new value, so it
                    // is set here to make pref.entry current for the summary on the next call.
                    if (it is ListPreference)
                        it.value = newValue
                    onSharedPrefChanged(sharedPref, "playMode")
                    AppCoroutineScope.runInBackground {
                        // -1 means no playlist is active; a playlist tag id from the up-next
                        // source replaces it.
                        var tagUUid = -1L
                        val currentMediaId = UpNextQueue.getCurrentSource()
                        if (currentMediaId?.sourceType == PlaylistType.Playlists) {
                            tagUUid = currentMediaId.playlistTagUuid
                        }
                        // The tag is looked up only for a valid id; if the active source is not a
                        // playlist or its tag no longer exists, the new mode becomes the override.
                        val tag = if (tagUUid >= 0L) AppDatabaseDaos.namedTagRepository.getTag(
                            tagUUid
                        ) else null
                        if (tag == null) {
                            // The current playlist is not associated with a specific playback mode.
                            //    So, set it override mode.
                            AppSettingsManager.instance.setPlayModeOverride(playMode)
                        }
                    }
                    // Independently of the override above, the user may push the new mode into
                    // every playlist tag.
                    ThemedDialogBuilder(requireActivity()).setTitle(R.string.playback_mode)
                        .setMessage(R.string.apply_this_change_to_all_playlist_)
                        .setPositiveButton(R.string.yes) { dialogInterface, i ->
                            updatePlayMode(playMode)
                        }
                        .setNegativeButton(R.string.no) { dialogInterface, i ->

                        }
                        .show()
                    // Accepts the change; the value was already written to the ListPreference
                    // above.
                    true
                }
        }
    }

    /**
     * Redraws the summary for one key, reading values from the preference itself or from
     * AppSettingsManager depending on the key.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        // Keys with no preference on this screen are ignored.
        when(val pref = findPreference<Preference>(key) ?: return) {
            is ListPreference -> {
                // List items show their selected entry, and some wrap it in the action format
                // string.
                when (pref.key) {
                    "skipNextAction" -> pref.summary = getString(R.string.action_s, pref.entry)
                    "skipPreviousAction" -> pref.summary = getString(R.string.action_s, pref.entry)
                    "whenlostaudiofocus" -> pref.summary = pref.entry
                    "whenHeadsetDisconnected" -> {
                        pref.summary = getString(R.string.action_s, pref.entry)
                    }
                    "playMode", "shakeAction" -> pref.summary = pref.entry
                }
            }
            is SwitchPreferenceCompat -> {
                when (pref.key) {
                    "rewindOnResume" -> {
                        val setting = AppSettingsManager.instance
                        // The summary shows the smart rewind range, for example 5 and 60 seconds,
                        // as stored in AppSettingsManager rather than in SharedPreferences.
                        pref.summary = getString(
                            R.string.automatically_rewind_d_to_d_seconds_when_resuming_the_playback,
                            setting.smartRewindMinTime, setting.smartRewindMaxTime
                        )
                    }
                }
            }
            else -> {
                when (pref.key) {
                    "defaultAudioEffects" -> {
                        // The summary describes the parsed effects JSON, so it follows changes
                        // made in AudioEffectsActivity.
                        val audioEffects = EqualizerSettings
                            .parse(AppSettingsManager.instance.getAudioEffectsJson())
                        pref.summary = EqualizerSettingsManager.describe(audioEffects)
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to the screen, including coming back from the audio effects activity.
     */
    override fun onResume() {
        super.onResume()
        val sharedPref = preferenceScreen.sharedPreferences!!
        // Refreshes the effects summary every time, whether or not the effects changed.
        onSharedPrefChanged(sharedPref, "defaultAudioEffects")
        val currentAudioEffects = AppSettingsManager.instance.getAudioEffectsJson()
        // Answering no leaves the snapshot unchanged, so while the effects still differ from it
        // the question is asked again on the next resume.
        if (lastAudioEffects != currentAudioEffects) {
            ThemedDialogBuilder(requireActivity()).setTitle(R.string.audio_effects_and_equalizer)
                .setMessage(R.string.apply_audio_effects_to_all_podcasts_and_radio_stations_)
                .setPositiveButton(R.string.yes) { _, _ ->
                    // Apply audio effects to all podcasts and radio stations.
                    AppCoroutineScope.runInBackground {
                        // The snapshot is taken again on the background path so it matches what is
                        // written to the database.
                        lastAudioEffects = AppSettingsManager.instance.getAudioEffectsJson()
                        // Nothing is written when no effects JSON is stored.
                        if (lastAudioEffects != null) {
                            val dao = AppDatabaseDaos
                            dao.podcastSettingsRepository.setAudioEffects(lastAudioEffects!!)
                            dao.radioRepository.updateAudioEffects(lastAudioEffects!!)
                        }
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->

                }.show()
        }
    }

    /**
     * Sets the mode as the global override and also writes it into every playlist tag.
     */
    private fun updatePlayMode(playMode: PlaybackMode) {
        AppSettingsManager.instance.setPlayModeOverride(playMode)
        AppCoroutineScope.runInBackground {
            val dao = AppDatabaseDaos
            val plList = LinkedList<PlaylistTag>()
            // Each playlist-type tag is wrapped in a PlaylistTag with the new mode; with no
            // playlists an empty list is passed to updateTags.
            val tags = dao.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
            for (tag in tags) {
                plList.add(PlaylistTag(tag).apply {
                    this.playMode = playMode
                })
            }
            // All tags are written back in a single updateTags call.
            dao.namedTagRepository.updateTags(plList)
        }
    }

    /**
     * Opens a number pad for an integer time setting; summaryUnit2 adds an optional second summary
     * line when greater than 0.
     */
    private fun showTimeDialog(
        sharedPref: SharedPreferences, pref: Preference,
        summaryUnit: Int, defaultValue: Int,
        summaryUnit2: Int
    ) {
        // The dialog opens on the stored value, or on the default when none is stored.
        val time = sharedPref.getInt(pref.key, defaultValue)
        val fm = parentFragmentManager
        NumberPadDialog2()
            .setTitle(pref.title)
            .setValue(time)
            .setUnit(getString(summaryUnit))
            .setOnValueSetListener { v ->
                val editor = sharedPref.edit()
                // The value is saved first and the summary is then redrawn from it directly, for
                // example 30 gives 30 followed by the unit text.
                editor.putInt(pref.key, v)
                editor.apply()
                // A positive resource id adds a second line under the value; 0 leaves the summary
                // on one line.
                if (summaryUnit2 > 0) {
                    pref.summary = String.format(
                        Locale.US, "%d %s\n%s", v, getString(summaryUnit),
                        getString(summaryUnit2)
                    )
                } else {
                    pref.summary = String.format(Locale.US, "%d %s", v, getString(summaryUnit))
                }
            }
            .show(fm, "fragment_dlg")
    }

    /**
     * Opens the key mapping dialog; when it stops, the returned map string is saved under this
     * preference key and the summary is rebuilt.
     */
    private fun showBluetoothKeyMapDialog(
        sharedPref: SharedPreferences,
        pref: Preference
    ) {
        val bluetoothKeyMapDialog = BluetoothKeyMappingDialog()
        // The save and summary refresh run only when the dialog reports through this stop
        // callback.
        bluetoothKeyMapDialog.setOnStopListener { keyMap ->
            val editor = sharedPref.edit()
            editor.putString(pref.key, keyMap)
            editor.apply()
            updateBluetoothKeyMapSummary(pref)
        }
        val fm = parentFragmentManager
        bluetoothKeyMapDialog.show(
            fm,
            BluetoothKeyMappingDialog::class.java.simpleName
        )
    }

    /**
     * Builds a seven-line summary, one line per action in the fixed order previous, rewind,
     * forward, next, pause, play, double click.
     */
    private fun updateBluetoothKeyMapSummary(pref: Preference) {
        val ctx = requireContext()
        // Each line pairs an action label with the label of the key MediaKeyMapper maps it to;
        // lines are joined by newlines with none after the last.
        pref.summary =
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.previous),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Previous).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.fast_rewind),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Rewind).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.fast_forward),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Forward).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.next),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Next).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.pause),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Pause).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.play),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.Play).labelResId)) + "\n" +
            ctx.getString(R.string.str1_to_str2, ctx.getString(R.string.play_pause_double_click),
                ctx.getString(MediaKeyMapper.keyFor(MediaKeyMapper.KeyAction.DoubleClick).labelResId))
    }
}
