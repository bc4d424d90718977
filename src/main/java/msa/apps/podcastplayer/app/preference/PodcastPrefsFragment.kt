/*
 * Builds the podcast settings screen from an XML preference resource and attaches change listeners
 * that save each new value through AppSettingsManager or through repository calls run in the
 * background. The interval and charging-only listeners also reschedule the feed fetch job in the
 * background. The interval, playlist and episode-cache listeners then open a yes/no dialog asking
 * whether to apply the change to all podcasts. All six listeners return true, so the preference
 * framework also stores the new value whatever the dialog answer is. The interval and country
 * lists show their chosen entry as their summary.
 */
package msa.apps.podcastplayer.app.preference

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.itunestoppodcastplayer.app.R
import app.podcast.subscription.PodcastHelper
import app.country.CountryList
import app.feed.dedup.ToggleState
import app.feed.dedup.UpdateFrequency
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.preference.widgets.IconListPreference
import msa.apps.podcastplayer.app.preference.widgets.IconListPreferenceDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.WorkScheduler

class PodcastPrefsFragment : BasePrefsFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // With readAgain false, XML defaults are written only if they were never applied before,
        // so existing user choices stay untouched; this must run before the preferences are
        // inflated and read.
        PreferenceManager.setDefaultValues(
            requireContext(),
            R.xml.prefs_podcasts,
            false
        )
        addPreferencesFromResource(R.xml.prefs_podcasts)
        val prefs = preferenceManager.sharedPreferences

        // Called once by hand so the interval summary shows the stored entry when the screen
        // opens, not only after an edit.
        onSharedPrefChanged(prefs, "globalPodcastCheckFeedUpdate")

        (findPreference<Preference>("globalPodcastCheckFeedUpdate") as ListPreference?)?.let { pref ->
            pref.setOnPreferenceChangeListener { preference, newValue ->
                applyUpdateIntervalChange(
                    this,
                    preference,
                    newValue
                )
            }
        }

        (findPreference<Preference>("checkFeedUpdateOnChargingOnly") as SwitchPreferenceCompat?)?.let { pref ->
            pref.setOnPreferenceChangeListener { preference, newValue ->
                scheduleFeedUpdate(preference, newValue)
            }
        }

        // Country codes, names and flag icons are used as parallel arrays, so index i of each must
        // describe the same country.
        val countryList = CountryList(
            requireAppContext()
        )

        val countryPref = findPreference<Preference>("rss_country") as IconListPreference?
        countryPref?.let { pref ->
            pref.entryValues = (countryList.getCountryCodes().toTypedArray())
            pref.entries = (countryList.getCountryNames().toTypedArray())
            pref.iconResIds = (countryList.getFlagResIds())
            // The selection comes from AppSettingsManager.rssCountry, so the widget shows the app
            // setting rather than whatever the shared preference holds.
            pref.setValue(
                AppSettingsManager.rssCountry
            )
        }
        // Runs after setValue so the summary reflects the country just applied.
        onSharedPrefChanged(prefs, "rss_country")
        countryPref?.setOnPreferenceChangeListener { preference, newValue ->
            saveCountryCode(preference, newValue)
        }

        (findPreference<Preference>("ignoreArticlesInPodcastTitle") as SwitchPreferenceCompat?)?.let { pref ->
            pref.setOnPreferenceChangeListener { preference, newValue ->
                saveBooleanSettingAsync(preference, newValue)
            }
        }

        // The switch value changes at once; the dialog only decides whether every podcast's
        // playlist setting is overwritten too.
        findPreference<Preference>("globalAddNewEpisodesToPlaylists")?.setOnPreferenceChangeListener { preference, newValue ->
            showAddToPlaylistsDialog(this, preference, newValue)
        }

        // The dialog is shown in addition to saving the flag, not instead of it.
        findPreference<Preference>("noEpisodesCache")?.setOnPreferenceChangeListener { preference, newValue ->
            showRemoveObsoleteDialog(this, preference, newValue)
        }

    }

    /**
     * Only the interval and country lists get a summary, set to the label of the stored value;
     * unknown keys and other preference types are ignored.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        val pref = findPreference<Preference>(key) ?: return
        if (pref is ListPreference) {
            if (pref.key == "globalPodcastCheckFeedUpdate") {
                pref.summary = pref.entry
            } else if (pref.key == "rss_country") {
                pref.summary = pref.entry
            }
        }
    }

    private fun ignoreDialogCancel(dialog: DialogInterface, which: Int) {

    }

    /**
     * A dialog already registered under the shared tag means one is open, so repeated taps do not
     * stack a second dialog.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        val fm = parentFragmentManager
        val f = fm.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (f != null) {
            // Fragment instance already exists
            return
        }

        // Icon lists need the custom dialog, which looks the preference up by key through its
        // target fragment; all other types fall back to the default dialogs.
        if (preference is IconListPreference) {
            // Create a new instance of the Preference dialog
            val dialogFragment: IconListPreferenceDialog = IconListPreferenceDialog.newInstance(preference.key)
            // Show the dialog.
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(fm, DIALOG_FRAGMENT_TAG)
        } else {
            // Dialog creation could not be handled here. Try with the super method.
            super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * The charging-only flag is saved before the background reschedule is launched; the job is
     * rescheduled with the current frequency from PodcastHelper.
     */
    private fun scheduleFeedUpdate(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val checked = newValue as Boolean
        AppSettingsManager.setCheckFeedUpdateOnChargingOnly(
            checked
        )
        AppCoroutineScope.runInBackground {
            WorkScheduler.scheduleFetchPodcastFeed(
                PodcastHelper.getUpdateFrequency(),
                WorkScheduler.ScheduleAction.UpdateIfScheduled
            )
        }
        return true
    }

    /**
     * A null value falls back to "us"; a non-String value throws on the cast, is only printed, and
     * nothing is saved, yet true is still returned.
     */
    private fun saveCountryCode(
        preference: Preference,
        newValue: Any?
    ): Boolean {
        try {
            newValue as String?
            val countryCode = newValue ?: "us"
            AppSettingsManager.setRssCountry(
                countryCode
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Runs only from the dialog's Yes button; writes the default cache option to every podcast's
     * settings in the background. The dialog arguments are not used.
     */
    private fun saveCacheOption(
        cacheOption: ToggleState,
        dialog: DialogInterface?,
        which: Int
    ) {
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.podcastSettingsRepository.setDefaultEpisodeCacheOption(
                cacheOption
            )
        }
    }

    /**
     * Runs only on Yes and applies the playlist choice to all podcasts in the background.
     */
    private fun saveAddToPlaylistsChoice(enabled: Boolean, dialog: DialogInterface?, which: Int) {
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.podcastSettingsRepository.setAddToDefaultPlaylistsForAll(
                enabled
            )
        }
    }

    /**
     * Passes the switch value to sanitizeTitles in the background; the switch value itself is
     * stored only by the framework, because of the true return.
     */
    private fun saveBooleanSettingAsync(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val value = newValue as Boolean
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.podcastRepository.sanitizeTitles(
                value
            )
        }
        return true
    }

    /**
     * The dialog is shown without blocking and true is returned at once, so pressing No still
     * leaves the switch changed.
     */
    private fun showAddToPlaylistsDialog(
        fragment: PodcastPrefsFragment,
        preference: Preference,
        newValue: Any
    ): Boolean {
        val checked = newValue as Boolean
        ThemedDialogBuilder(fragment.requireActivity())
            .setTitle(R.string.add_to_selected_playlists)
            .setMessage(fragment.getString(R.string.apply_this_change_to_all_podcasts_))
            .setPositiveButton(R.string.yes) { dialog, which ->
                saveAddToPlaylistsChoice(
                    checked,
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.no) { dialog, which ->
                ignoreDialogNo(
                    dialog,
                    which
                )
            }
            .show()
        return true
    }

    // Makes every podcast follow the global update interval again
    private fun setSystemDefaultOption(dialog: DialogInterface?, which: Int) {
        // Per-podcast intervals are set to SYSTEM_DEFAULT, so each podcast then follows the global
        // value saved by applyUpdateIntervalChange.
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.podcastSettingsRepository.setDefaultOption(
                UpdateFrequency.SYSTEM_DEFAULT
            )
        }
    }

    private fun ignoreDialogNo(dialog: DialogInterface?, which: Int) {}

    /**
     * The list value is a count of hours, e.g. "24" gives toInt 24 and then
     * UpdateFrequency.fromHours(24). The frequency is saved first, then the job is rescheduled in
     * the background, and then the dialog asks whether to reset every podcast. A non-numeric
     * string throws in toInt; nothing is saved and no dialog appears, but true is still returned,
     * so the list keeps the raw string.
     */
    private fun applyUpdateIntervalChange(
        fragment: PodcastPrefsFragment,
        preference: Preference,
        newValue: Any
    ): Boolean {
        try {
            val valueStr = newValue as String
            val updateFrequency = UpdateFrequency.fromHours(valueStr.toInt())
            AppSettingsManager.setPodcastFeedUpdateFrequency(
                updateFrequency
            )
            AppCoroutineScope.runInBackground {
                WorkScheduler.scheduleFetchPodcastFeed(
                    PodcastHelper.getUpdateFrequency(),
                    WorkScheduler.ScheduleAction.UpdateIfScheduled
                )
            }
            ThemedDialogBuilder(fragment.requireActivity())
                .setTitle(R.string.update_podcasts)
                .setMessage(R.string.apply_this_change_to_all_podcasts_)
                .setPositiveButton(R.string.yes) { dialog, which ->
                    setSystemDefaultOption(
                        dialog,
                        which
                    )
                }
                .setNegativeButton(R.string.no) { dialog, which ->
                    ignoreDialogDismiss(
                        dialog,
                        which
                    )
                }
                .show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    private fun ignoreDialogDismiss(dialog: DialogInterface?, which: Int) {}

    /**
     * The global flag is saved at once. The cache option is its inverse: checked gives DISABLED,
     * unchecked gives ENABLED, and it is written to every podcast only on Yes.
     */
    private fun showRemoveObsoleteDialog(
        fragment: PodcastPrefsFragment,
        preference: Preference,
        newValue: Any
    ): Boolean {
        val checked = newValue as Boolean
        AppSettingsManager.setNoEpisodesCache(checked)
        val cacheOption = if (checked) ToggleState.DISABLED else ToggleState.ENABLED
        ThemedDialogBuilder(fragment.requireActivity())
            .setTitle(R.string.remove_obsolete_episodes)
            .setMessage(fragment.getString(R.string.apply_this_change_to_all_podcasts_))
            .setPositiveButton(R.string.yes) { dialog, which ->
                saveCacheOption(
                    cacheOption,
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.no) { dialog, which ->
                ignoreDialogCancel(
                    dialog,
                    which
                )
            }
            .show()
        return true
    }

    companion object {
        /**
         * Reuses androidx preference's own dialog tag, so the check in onDisplayPreferenceDialog
         * also sees dialogs shown under that tag by the base class.
         */
        private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"
    }

}
