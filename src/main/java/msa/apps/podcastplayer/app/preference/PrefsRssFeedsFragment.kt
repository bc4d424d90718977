/*
 * Builds the RSS feed settings screen from an XML resource and attaches listeners to two of its
 * preferences. When the article font size changes, the user is asked whether to apply it to every
 * feed; a yes writes it through the feed settings repository in the background. When the global
 * update frequency changes, the hours value is parsed and stored in the app settings, the feed
 * update work is rescheduled, and a dialog offers a further repository write plus another
 * reschedule. A shared-preference callback keeps the frequency list's summary in step with the
 * stored value, and icon list preferences get their own dialog.
 */
package msa.apps.podcastplayer.app.preference

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.feed.dedup.UpdateFrequency
import app.feed.fetch2.TextFeedCache
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.preference.widgets.FontSizeSeekBarPreference
import msa.apps.podcastplayer.app.preference.widgets.IconListPreference
import msa.apps.podcastplayer.app.preference.widgets.IconListPreferenceDialog
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.WorkScheduler

class PrefsRssFeedsFragment : BasePrefsFragment() {


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // With readAgain false, defaults from the XML are written only on the first run, so values
        // the user already chose are kept.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_rss_feeds, false)
        addPreferencesFromResource(R.xml.prefs_rss_feeds)

        preferenceManager.sharedPreferences.apply {
            // Shows the current frequency in the summary as soon as the screen is built, without
            // waiting for a preference change.
            onSharedPrefChanged(this, "globalRSSFeedUpdateFrequency")
        }

        findPreference<FontSizeSeekBarPreference>("rssArticleFontSize")?.apply {
            // Runs on each new slider value; a no answer leaves the existing per-feed settings
            // untouched.
            onValueChangedListener = { value ->
                val active = requireActivity()
                ThemedDialogBuilder(active)
                    .setTitle(R.string.article_text_size)
                    .setMessage(
                        getString(R.string.apply_this_change_to_all_rss_feeds)
                    )
                    .setPositiveButton(
                        R.string.yes,
                    ) { _: DialogInterface?, _: Int ->
                        AppCoroutineScope.runInBackground {
                            AppDatabaseDaos.feedSettingsRepository.updateTextSizeForAll(value)
                        }
                    }
                    .setNegativeButton(R.string.no) { _: DialogInterface?, _: Int -> }
                    .show()
            }
        }

        findPreference<ListPreference>("globalRSSFeedUpdateFrequency")?.apply {
            setOnPreferenceChangeListener { _, newValue: Any ->
                try {
                    // The list stores hours as strings, so "4" becomes 4; a non-numeric value
                    // throws here and skips everything down to the catch.
                    val frequencyVal = (newValue as String).toInt()
                    val frequency = UpdateFrequency.fromHours(frequencyVal)
                    AppSettingsManager.instance.setRssFeedUpdateFrequency(frequency)
                    // The rescheduling runs right away, whatever the user answers in the dialog
                    // below.
                    AppCoroutineScope.runInBackground {
                        WorkScheduler.scheduleUpdateRSSFeeds(
                            TextFeedCache.getRefreshInterval(),
                            WorkScheduler.ScheduleAction.UpdateIfScheduled
                        )
                    }
                    val active = requireActivity()
                    ThemedDialogBuilder(active)
                        .setTitle(R.string.update_rss_feeds)
                        .setMessage(
                            R.string.apply_this_change_to_all_rss_feeds
                        )
                        .setPositiveButton(
                            R.string.yes,
                        ) { _: DialogInterface?, _: Int ->
                            AppCoroutineScope.runInBackground {
                                // Runs only after a yes, off the main thread, and is followed by a
                                // second reschedule.
                                AppDatabaseDaos.feedSettingsRepository.setSortOption(UpdateFrequency.SYSTEM_DEFAULT)
                                WorkScheduler.scheduleUpdateRSSFeeds(
                                    TextFeedCache.getRefreshInterval(),
                                    WorkScheduler.ScheduleAction.UpdateIfScheduled
                                )
                            }
                        }
                        .setNegativeButton(R.string.no) { _: DialogInterface?, _: Int -> }
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning true lets the list save the new value even when parsing or scheduling
                // threw above.
                true
            }
        }
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        // Keys with no preference on this screen are ignored.
        val pref = findPreference<Preference>(key) ?: return
        when (pref) {
            is ListPreference -> {
                if (pref.key == "globalRSSFeedUpdateFrequency") {
                    // The stored value: the change listener writes it before the list takes it.
                    pref.summary = pref.entries.getOrNull(pref.findIndexOfValue(sharedPreferences.getString(key, pref.value)))
                }
            }
            else -> {
            }
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val manager = parentFragmentManager
        val dialogFragmentTag = "androidx.preference.PreferenceFragment.DIALOG"
        // A dialog already shown under this tag means a second tap would stack another one, so
        // nothing is opened.
        if (manager.findFragmentByTag(dialogFragmentTag) != null) return

        when (preference) {
            is IconListPreference -> {
                // The dialog gets only the key and reaches the preference through the target
                // fragment set on the next line.
                val f = IconListPreferenceDialog.newInstance(preference.key)
                f.setTargetFragment(this, 0)
                f.show(manager, dialogFragmentTag)
            }
            else -> {
                // Every other preference type falls back to the library's standard dialogs.
                super.onDisplayPreferenceDialog(preference)
            }
        }
    }

    companion object

}
