/*
 * Shows the episode settings from the prefs_episodes XML and keeps their summaries matched to the
 * stored values. Clicks and changes go to helpers in the companion object. The sort, download,
 * artwork and played-playlist handlers each open a Yes/No dialog, and on Yes they write the new
 * value into every podcast's or playlist's database rows from a background coroutine. Every
 * listener returns true, so the preference itself is always stored whatever the dialog answer.
 * Defaults must be applied before the XML is inflated and the summaries are read, so the first
 * summaries reflect real values.
 */
package msa.apps.podcastplayer.app.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.itunestoppodcastplayer.app.R
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.dialogs.ClickNumberPickerDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTag
import java.util.LinkedList

/**
 * Summaries are built in code so they can show the chosen list entry or a formatted count, not
 * static XML text.
 */
class PrefsEpisodesFragment : BasePrefsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?,
                                     rootKey: String?) {
        // With readAgain false, XML defaults are applied only if they were never applied before,
        // so values the user already stored are not overwritten.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_episodes, false)
        addPreferencesFromResource(R.xml.prefs_episodes)
        val prefs = preferenceManager.sharedPreferences
        // Each summary is filled once on creation through the same handler used for later changes,
        // so both paths format text identically.
        onSharedPrefChanged(prefs, "episodeClickAction")
        onSharedPrefChanged(prefs, "DeleteFromEpisodeListAction")
        onSharedPrefChanged(prefs, "DeleteFromDownloadListAction")
        onSharedPrefChanged(prefs, "DeleteFromPlaylistAction")
        onSharedPrefChanged(prefs, "episodeSwipeToEndAction")
        onSharedPrefChanged(prefs, "episodeSwipeToStartAction")
        onSharedPrefChanged(prefs, "globalSinglePodcastEpisodeListSorting")
        onSharedPrefChanged(prefs, "episodeDescriptionsPreviewLines")
        onSharedPrefChanged(prefs, "displayEpisodeArtwork")
        (findPreference<Preference>("markAsPlayedThreshold"))?.let {
            // The fallback 99 must match the one in onMarkAsPlayedPreferenceClick, or the summary
            // and the number pad could start from different values.
            val confidenceValue = prefs.getInt(it.key, 99)
            it.summary = String.format(getString(R.string.mark_episode_as_played_if_more_than_has_been_played), confidenceValue)
            // The same preference is passed as both summaryPref and preference, so the dialog
            // updates its own summary.
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                return@OnPreferenceClickListener Companion.onMarkAsPlayedPreferenceClick(this, prefs, it, preference)
            }
        }
        (findPreference<Preference>("moveToPlayedPlaylist"))
            ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            return@OnPreferenceChangeListener Companion.onDeleteFromPlaylistChanged(this, preference, newValue)
        }
        (findPreference<SwitchPreferenceCompat>("displayEpisodeArtwork"))
            ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            return@OnPreferenceChangeListener Companion.onDisplayArtworkChanged(this, preference, newValue)
        }
        (findPreference<SwitchPreferenceCompat>("useEmbeddedArtwork"))
            ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            return@OnPreferenceChangeListener Companion.onUseEmbeddedArtworkChanged(this, preference, newValue)
        }
        (findPreference<SwitchPreferenceCompat>("startDownloadWhenAddToPlaylist"))
            ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            return@OnPreferenceChangeListener Companion.onDownloadEpisodeChanged(this, preference, newValue)
        }
        (findPreference<Preference>("globalSinglePodcastEpisodeListSorting"))
            ?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            return@OnPreferenceChangeListener Companion.onSortPreferenceChanged(this, preference, newValue)
        }
        (findPreference<Preference>("episodeDescriptionsPreviewLines"))
            ?.onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
            return@OnPreferenceClickListener Companion.showPreviewLinesDialog(this, preference)
        }
    }

    /**
     * Looks the key up among this screen's preferences and returns quietly for keys it does not
     * own. List preferences take their summary from the selected entry, and the two non-list keys
     * read their stored values directly.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        val preference = findPreference<Preference?>(key) ?: return
        when (preference) {
            is ListPreference -> {
                when (preference.key) {
                    "episodeClickAction",
                    "DeleteFromEpisodeListAction",
                    "DeleteFromDownloadListAction",
                    "DeleteFromPlaylistAction",
                    "episodeSwipeToEndAction",
                    "episodeSwipeToStartAction" -> {
                        // The selected entry's label is inserted into the action_s format string,
                        // so the summary names the chosen action rather than its stored code.
                        preference.setSummary(getString(R.string.action_s, preference.entry))
                    }

                    "globalSinglePodcastEpisodeListSorting" -> {
                        // The sort list shows just the chosen entry label with no surrounding
                        // text.
                        preference.summary = preference.entry
                    }
                }
            }

            else -> {
                when {
                    preference.key == "episodeDescriptionsPreviewLines" -> {
                        // The fallback 3 must stay equal to the one in showPreviewLinesDialog.
                        val linesCount = sharedPreferences.getInt("episodeDescriptionsPreviewLines", 3)
                        preference.summary = getString(R.string.d_lines_of_text, linesCount)
                    }

                    preference.key == "displayEpisodeArtwork" -> {
                        val displayEpisodes = sharedPreferences.getBoolean("displayEpisodeArtwork", true)
                        // The summary explains which artwork source is in effect for the current
                        // switch state.
                        preference.setSummary(
                            if (displayEpisodes) R.string.display_episode_artwork_retrieved_from_podcast_feed_
                            else R.string.use_podcast_artwork_as_episode_artwork_
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Returning true stores the new list value at once, even if the user answers No. Yes
         * additionally pushes the order to all podcasts' settings. newValue arrives as the list's
         * string value, for example "2", which toInt and SortOrder.fromCode turn into a SortOrder.
         */
        private fun onSortPreferenceChanged(fragment: PrefsEpisodesFragment, preference: Preference, newValue: Any): Boolean {
            val context = fragment.requireActivity()
            ThemedDialogBuilder(context)
                .setTitle(R.string.sort)
                .setMessage(fragment.getString(R.string.apply_this_change_to_all_podcasts_))
                .setPositiveButton(R.string.yes) { _, _ ->
                    AppCoroutineScope.runInBackground {
                        val appDb = AppDatabaseDaos
                        val sortOrder = SortOrder.fromCode((newValue as String).toInt())
                        appDb.podcastSettingsRepository.setSortOption(sortOrder)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .show()
            return true
        }

        /**
         * Yes copies the new switch value into the startDownload flag of every playlist tag. No
         * leaves existing playlists unchanged while the global switch still changes.
         */
        private fun onDownloadEpisodeChanged(fragment: PrefsEpisodesFragment, preference: Preference, newValue: Any): Boolean {
            val context = fragment.requireActivity()
            ThemedDialogBuilder(context)
                .setTitle(R.string.download_episode)
                .setMessage(R.string.apply_this_change_to_all_podcasts_)
                .setPositiveButton(R.string.yes) { _, _ ->
                    AppCoroutineScope.runInBackground {
                        // Each stored tag is wrapped in a PlaylistTag with startDownload set, and
                        // the list is handed to updateTagsAndSync in one call.
                        val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).mapTo(LinkedList()) {
                            PlaylistTag(it).apply { startDownload = newValue as Boolean }
                        }
                        AppDatabaseDaos.namedTagRepository.updateTagsAndSync(tags)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .show()
            return true
        }

        /**
         * Offers a picker limited to 1 through 100 lines in steps of 1, starting from the stored
         * count or 3 if none is stored.
         */
        private fun showPreviewLinesDialog(fragment: PrefsEpisodesFragment, preference: Preference): Boolean {
            val value = fragment.preferenceManager.sharedPreferences.getInt("episodeDescriptionsPreviewLines", 3)
            val message = fragment.getString(R.string.d_lines_of_text, value)
            val fm = fragment.parentFragmentManager
            ClickNumberPickerDialog()
                .setInitialValue(value)
                .setMaxValue(100)
                .setMinValue(1)
                .setStepSize(1)
                .setTitle(fragment.getString(R.string.description_preview))
                .setMessage(message)
                .setOnValueSelected {
                    val prefs = fragment.preferenceManager.sharedPreferences
                    // The summary is refreshed here before the new count is written.
                    fragment.onSharedPrefChanged(prefs, "episodeDescriptionsPreviewLines")
                    val editor = prefs.edit()
                    // The picked value is truncated to an Int before it is stored, for example 5.0
                    // becomes 5.
                    editor.putInt("episodeDescriptionsPreviewLines", it.toInt())
                    editor.apply()
                }
                .setValueFormatter {
                    // Each candidate value in the picker is shown with the same "d lines of text"
                    // wording used by the summary.
                    return@setValueFormatter fragment.getString(R.string.d_lines_of_text, it.toInt())
                }
                .show(fm, "previewLines_dlg")
            return true
        }

        /**
         * Shows a two-digit number pad with a percent unit, so values from 0 to 99 can be entered.
         * Any exception while building or showing the dialog is printed and swallowed, and the
         * click still counts as handled.
         */
        private fun onMarkAsPlayedPreferenceClick(fragment: PrefsEpisodesFragment, prefs: SharedPreferences, summaryPref: Preference, preference: Preference): Boolean {
            try {
                val fm = fragment.parentFragmentManager
                val d = NumberPadDialog2()
                val confidenceValue = prefs.getInt(preference.key, 99)
                d.setTitle(preference.title)
                    .setValue(confidenceValue)
                    .setUnit("%")
                    .setMaxDigits(2)
                    .setOnValueSetListener {
                        val editor = prefs.edit()
                        editor.putInt(preference.key, it)
                        editor.apply()
                        // onSharedPrefChanged has no branch for this key, so the summary must be
                        // rewritten here after saving.
                        summaryPref.summary = String.format(fragment.getString(R.string.mark_episode_as_played_if_more_than_has_been_played), it)
                    }
                    .show(fm, "fragment_dlg")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Combines the new display switch with the current embedded-artwork setting into one
         * value. Off gives 0, on without embedded artwork gives 1, and on with embedded artwork
         * gives 3. That value is then written for all podcasts and episodes.
         */
        private fun onDisplayArtworkChanged(fragment: PrefsEpisodesFragment, preference: Preference, newValue: Any): Boolean {
            val boolValue = newValue as Boolean
            val context = fragment.requireActivity()
            ThemedDialogBuilder(context)
                .setTitle(R.string.display_episode_artwork)
                .setMessage(R.string.apply_this_change_to_all_podcasts_)
                .setPositiveButton(R.string.yes) { _, _ ->
                    AppCoroutineScope.runInBackground {
                        // boolValue is captured before the dialog, while the embedded flag is read
                        // only when Yes runs in the background.
                        val settingValue =
                            if (boolValue) {
                                // For example, turning display on while embedded artwork is
                                // enabled yields 3.
                                if (AppSettingsManager.instance.isUseEmbeddedArtwork) 3 else 1
                            } else {
                                0
                            }
                        val appDb = AppDatabaseDaos
                        appDb.podcastSettingsRepository.setSkipSilence(settingValue)
                        // Episode rows receive the same value, so existing episodes follow the new
                        // global choice.
                        appDb.episodeQueries.setEpisodeArtworkSetting(settingValue)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .show()
            return true
        }

        /**
         * Mirror of onDisplayArtworkChanged with the roles swapped: this switch is new and the
         * display setting is read live. Either switch change therefore produces one value from the
         * same 0, 1, 3 rule.
         */
        private fun onUseEmbeddedArtworkChanged(fragment: PrefsEpisodesFragment, preference: Preference,
                                                newValue: Any): Boolean {
            val boolValue = newValue as Boolean
            val context = fragment.requireActivity()
            ThemedDialogBuilder(context)
                .setTitle(R.string.use_embedded_artwork)
                .setMessage(R.string.apply_this_change_to_all_podcasts_)
                .setPositiveButton(R.string.yes) { _, _ ->
                    AppCoroutineScope.runInBackground {
                        // When display is off the result is 0 whatever this switch says. Otherwise
                        // true gives 3 and false gives 1.
                        val settingValue =
                            if (AppSettingsManager.instance.isDisplayEpisodeArtwork) {
                                when (boolValue) {
                                    true -> 3
                                    false -> 1
                                }
                            } else {
                                0
                            }
                        val appDb = AppDatabaseDaos
                        appDb.podcastSettingsRepository.setSkipSilence(settingValue)
                        appDb.episodeQueries.setEpisodeArtworkSetting(settingValue)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .show()
            return true
        }

        /**
         * Yes copies the new switch value into removePlayed on every playlist tag. No only changes
         * the global preference.
         */
        private fun onDeleteFromPlaylistChanged(fragment: PrefsEpisodesFragment, preference: Preference, newValue: Any): Boolean {
            val context = fragment.requireActivity()
            ThemedDialogBuilder(context)
                .setTitle(R.string.delete_from_playlists)
                .setMessage(fragment.getString(R.string.apply_this_change_to_all_playlist_))
                .setPositiveButton(R.string.yes) { _, _ ->
                    AppCoroutineScope.runInBackground {
                        // Wraps every playlist tag, sets removePlayed from the new switch value,
                        // and writes them all back with updateTagsAndSync.
                        val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).mapTo(LinkedList()) {
                            PlaylistTag(it).apply { removePlayed = newValue as Boolean }
                        }
                        AppDatabaseDaos.namedTagRepository.updateTagsAndSync(tags)
                    }
                }
                .setNegativeButton(R.string.no) { _, _ ->
                }
                .show()
            return true
        }
    }
}
