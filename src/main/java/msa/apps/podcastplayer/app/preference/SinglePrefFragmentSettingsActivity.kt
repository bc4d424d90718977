/*
 * Shows one preference fragment, chosen by a string intent extra, under a toolbar whose title
 * matches it. onCreate reads the name and finishes when it is missing or empty. Otherwise it looks
 * up a title resource and a fragment instance through two parallel when chains and replaces the
 * frame's content with that fragment. The toolbar's Up button goes through back handling.
 */
package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class SinglePrefFragmentSettingsActivity : ThemedToolbarBaseActivity() {

    /**
     * Checks whether each candidate's fully qualified class name contains the given string, in
     * order, and the first match wins. For example, "HelpFragment" fails every earlier check and
     * yields HelpFragment. A vaguer string such as "Fragment" already matches
     * UiPreferencesFragment. Unmatched names also yield HelpFragment.
     */
    private fun createFragment(fragmentName: String): Fragment {
        return when {
            UiPreferencesFragment::class.java.name.contains(fragmentName) -> UiPreferencesFragment()
            PodcastPrefsFragment::class.java.name.contains(fragmentName) -> PodcastPrefsFragment()
            MediaPlayerPrefsFragment::class.java.name.contains(fragmentName) -> MediaPlayerPrefsFragment()
            DownloadPreferences::class.java.name.contains(fragmentName) -> DownloadPreferences()
            PrefsDataFragment::class.java.name.contains(fragmentName) -> PrefsDataFragment()
            AutoBackupSettingsFragment::class.java.name.contains(fragmentName) -> AutoBackupSettingsFragment()
            PrefsNotificationFragment::class.java.name.contains(fragmentName) -> PrefsNotificationFragment()
            CarModePrefsFragment::class.java.name.contains(fragmentName) -> CarModePrefsFragment()
            PrefsEpisodesFragment::class.java.name.contains(fragmentName) -> PrefsEpisodesFragment()
            PrefsSyncFragment::class.java.name.contains(fragmentName) -> PrefsSyncFragment()
            HelpFragment::class.java.name.contains(fragmentName) -> HelpFragment()
            ListPreferenceFragment::class.java.name.contains(fragmentName) -> ListPreferenceFragment()
            SleepTimerPrefFragment::class.java.name.contains(fragmentName) -> SleepTimerPrefFragment()
            SyncPrefsFragment::class.java.name.contains(fragmentName) -> SyncPrefsFragment()
            else -> HelpFragment()
        }
    }

    /**
     * Lists the same classes in the same order as createFragment, so the title always belongs to
     * the fragment actually created. An unmatched name gets help_faqs, matching the fallback
     * fragment.
     */
    private fun getTitleResForFragment(fragmentName: String): Int {
        return when {
            UiPreferencesFragment::class.java.name.contains(fragmentName) -> R.string.user_interface
            PodcastPrefsFragment::class.java.name.contains(fragmentName) -> R.string.subscriptions
            MediaPlayerPrefsFragment::class.java.name.contains(fragmentName) -> R.string.media_player
            DownloadPreferences::class.java.name.contains(fragmentName) -> R.string.downloads
            PrefsDataFragment::class.java.name.contains(fragmentName) -> R.string.data_wifi_usage
            AutoBackupSettingsFragment::class.java.name.contains(fragmentName) -> R.string.backup_restore
            PrefsNotificationFragment::class.java.name.contains(fragmentName) -> R.string.notifications
            CarModePrefsFragment::class.java.name.contains(fragmentName) -> R.string.car_mode
            PrefsEpisodesFragment::class.java.name.contains(fragmentName) -> R.string.episodes
            PrefsSyncFragment::class.java.name.contains(fragmentName) -> R.string.account_and_syncing
            HelpFragment::class.java.name.contains(fragmentName) -> R.string.help_faqs
            ListPreferenceFragment::class.java.name.contains(fragmentName) -> R.string.widgets
            SleepTimerPrefFragment::class.java.name.contains(fragmentName) -> R.string.sleep_timer
            SyncPrefsFragment::class.java.name.contains(fragmentName) -> R.string.playlists
            else -> R.string.help_faqs
        }
    }

    /**
     * The layout and toolbar are set up before the intent is checked, so an early finish still has
     * a content view.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pref_settings_layout)

        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        val intent = intent
        if (intent == null) {
            finish()
            return
        }

        // Callers must put the fragment name under this exact key. An empty value ends the
        // activity just like a missing one.
        val fragmentName = intent.getStringExtra("prefFragmentName")
        if (fragmentName.isNullOrEmpty()) {
            finish()
            return
        }

        val titleRes = getTitleResForFragment(fragmentName)
        setTitle(titleRes)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = createFragment(fragmentName)
        // Adds no back stack entry, so back closes the activity rather than leaving an empty
        // frame. commitAllowingStateLoss does not throw if state was already saved, and the
        // fragment is found under "fragmentTag".
        fragmentTransaction.replace(R.id.frameLayout,
            fragment, "fragmentTag").disallowAddToBackStack().commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
