/*
 * Builds the notification settings screen from an XML resource and keeps preference summaries in
 * step with stored values. Three flows leave the screen and come back. A ringtone picker is
 * started through an activity-result launcher and writes the chosen URI. A color picker dialog
 * writes the notification theme on older Android versions. A confirmation dialog hands a
 * podcast-wide update to a background coroutine. The shared preferences from preferenceManager are
 * the single store that all these handlers read and write.
 */
package msa.apps.podcastplayer.app.preference

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import app.util4.log.Logger
import app.task.AppCoroutineScope
import app.feed.dedup.ThemeMode
import msa.apps.podcastplayer.app.dialogs.ColorPickerDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackProgressType
import msa.apps.podcastplayer.app.preference.widgets.ColorPreference
import msa.apps.podcastplayer.app.preference.widgets.IntListPreference
import msa.apps.podcastplayer.app.preference.widgets.MyMultiSelectListPreference

class PrefsNotificationFragment : BasePrefsFragment() {

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val ringtoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRingtonePicked(it)
        }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // With readAgain false, the XML defaults are written only on the first run, so values the
        // user has already set are kept.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_notification, false)
        addPreferencesFromResource(R.xml.prefs_notification)

        val prefs = preferenceManager.sharedPreferences!!
        // Initialize the preference summaries
        onSharedPrefChanged(prefs, "showPlaybackProgressType")

        val controlsPref =
            findPreference<MyMultiSelectListPreference>("playbackControlsOnCompactNotification")
        controlsPref?.prefix = getString(R.string.display_up_to_three_controls_in_compact_lockscreen_notification_)

        // The listener returns false, so the preference still runs its normal click handling after
        // the dialog is shown.
        findPreference<Preference>("notifyWhenNewEpisodeAvaialble")?.setOnPreferenceClickListener {
            showApplyToAllPodcastsDialog(it)
        }

        // The theme color preference gets a summary and picker only below Android N. On newer
        // versions its summary and click handling are left unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val colorPref = findPreference<ColorPreference>("notificationTheme")
            val themeName = preferenceManager.sharedPreferences!!.getString("notificationTheme", "Dark")
            updateThemeSummary(colorPref, themeName)
            colorPref?.setOnPreferenceClickListener {
                showColorPickerSafely(themeName, it)
            }
        }

        // Above Android Q, and on every manufacturer except one named in the code, the lockscreen
        // widget option is removed from its category.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && "OnePlus" != Build.MANUFACTURER) {
            findPreference<PreferenceCategory?>("NowPlayingcategory")?.removePreference(
                findPreference("shownMediaPlayerWidgetOnLockscreen")
            )
        }

    }

    /**
     * Keys that have no preference on this screen are ignored. Only the progress-type list gets a
     * rebuilt summary. For example, a stored value that maps to ElapsedTime puts the elapsed-time
     * text into the summary format string.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        val preference = findPreference<Preference?>(key) ?: return
        if (preference is IntListPreference) {
            if (preference.key == "showPlaybackProgressType") {
                val progressType = PlaybackProgressType.fromValue(preference.intValue)
                // The when has no else branch, so it must cover every PlaybackProgressType value.
                val summary = when (progressType) {
                    PlaybackProgressType.RemainingTime ->
                        getString(R.string.remaining_time)
                    PlaybackProgressType.ElapsedTime ->
                        getString(R.string.elapsed_time)
                }
                preference.summary =
                    getString(R.string.display_playback_progress_in_notification_s, summary)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume, so the summary shows the ringtone picked while this screen was
            // in the background.
            updateRingtoneSummary()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // This key is handled here and the method returns true, so the preference's own handling
        // does not run. Every other key goes to the superclass.
        if (preference.key == "newEpisodeRingtone") {

            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                putExtra(
                    RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    Settings.System.DEFAULT_NOTIFICATION_URI
                )
                val existingRingtone = preferenceManager.sharedPreferences!!.getString("newEpisodeRingtone", null)
                // The stored value drives what the picker preselects. No stored value preselects
                // the system default notification sound. An empty string passes a null URI, which
                // stands for silent. Any other value is parsed as the chosen URI.
                when {
                    existingRingtone == null -> putExtra(
                        RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        Settings.System.DEFAULT_NOTIFICATION_URI
                    )
                    existingRingtone.isEmpty() -> {
                        // An empty value is passed on as no existing ringtone
                        putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Uri?)
                    }
                    else -> putExtra(
                        RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        Uri.parse(existingRingtone)
                    )
                }
            }
            try {
                ringtoneLauncher.launch(intent)
            } catch (e: Exception) {
                Logger.d(e)
            }
        } else
            return super.onPreferenceTreeClick(preference)
        return true
    }

    private fun showApplyToAllPodcastsDialog(preference: Preference): Boolean {
        val context = requireActivity()
        ThemedDialogBuilder(context)
            .setTitle(R.string.new_episodes_available)
            .setMessage(R.string.apply_this_change_to_all_podcasts_)
            .setPositiveButton(R.string.yes) { dialog, which -> applyDefaultToAllPodcasts(dialog, which) }
            .setNegativeButton(R.string.no) { _, _ -> }.show()
        return false
    }

    /**
     * The dialog and button arguments are not read. The database write runs in AppCoroutineScope
     * off the main thread.
     */
    private fun applyDefaultToAllPodcasts(dialog: DialogInterface, which: Int) {
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.podcastSettingsRepository
                .setMiscOption(ThemeMode.SYSTEM_DEFAULT)
        }
    }

    private fun onRingtonePicked(result: ActivityResult) {
        // The result is ignored on cancel, or when isFragmentReady() is false.
        if (result.resultCode == Activity.RESULT_OK && isFragmentReady()) {
            val intent = result.data
            if (intent != null) {
                val uri: Uri? = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                val prefKey = "newEpisodeRingtone"
                val editor = preferenceManager.sharedPreferences!!.edit()
                // A null picked URI, which means silent, is stored as an empty string. This
                // matches the empty-string case that onPreferenceTreeClick maps back to silent.
                editor.putString(prefKey, uri?.toString() ?: "").apply()
            }
        }
    }

    /**
     * Errors from building or showing the dialog are printed and not thrown. The method returns
     * true so the click counts as handled either way.
     */
    private fun showColorPickerSafely(themePref: String?, preference: Preference?): Boolean {
        try {
            showColorPicker(themePref)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun showColorPicker(theme: String?) {
        val fragMan = parentFragmentManager
        ColorPickerDialog().apply {
            setSelectedValue(theme)
            setOnColorSelected { _, _, _, key ->
                saveNotificationTheme(key)
            }
        }.show(fragMan, "ColorPickerDialog")
    }

    /**
     * A null or empty key becomes "Dark". If the value is unchanged, nothing is written and the
     * summary is not refreshed.
     */
    private fun saveNotificationTheme(key: String?) {
        val themeKey = if (key.isNullOrEmpty()) "Dark" else {
            key
        }
        val preferences = preferenceManager.sharedPreferences!!
        val colorPref = findPreference<ColorPreference>("notificationTheme")
            ?: return
        if (themeKey == preferences.getString(colorPref.key, "Dark")) {
            return
        }
        val editor = preferences.edit()
        editor.putString(colorPref.key, themeKey)
        editor.apply()
        updateThemeSummary(colorPref, themeKey)
    }

    private fun updateRingtoneSummary() {
        // On Android O and later the summary is not set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return
        val preference = findPreference<Preference?>("newEpisodeRingtone") ?: return
        val ringtone = Uri.parse(preferenceManager.sharedPreferences!!.getString(preference.key, ""))
        // Uri.parse("") gives back an empty string, so a missing or silent ringtone shows the
        // "none" text.
        if (ringtone.toString() == "") {
            preference.setSummary(R.string.none)
        } else {
            preference.summary =
                RingtoneManager.getRingtone(requireContext(), ringtone).getTitle(requireContext())
        }
    }

    /**
     * Uses three resource arrays that must line up index by index: display names, stored keys and
     * colors. The raw value is matched against the keys. A null or empty value becomes "Dark".
     */
    private fun updateThemeSummary(preference: ColorPreference?, rawValue: String?) {
        val items = resources.getStringArray(R.array.ui_theme_text)
        val keys = resources.getStringArray(R.array.ui_theme_value)
        val colors = resources.getIntArray(R.array.theme_colors)
        val themeKey = if (rawValue.isNullOrEmpty()) {
            "Dark"
        } else {
            rawValue
        }
        var idx = keys.indexOf(themeKey)
        // An unknown key falls back to index 0. For example, a stale value that is not in keys
        // shows the first theme's color and name.
        if (idx == -1) idx = 0
        preference?.setColor(colors[idx])
        preference?.summary =
            getString(R.string.notification_background_theme_s, items[idx])
    }


}
