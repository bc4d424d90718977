package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class SinglePrefFragmentSettingsActivity : ThemedToolbarBaseActivity() {

    /**
     * Matches by substring, so the extra can be a full class name or any part of one. The first
     * branch whose class name contains it wins, which makes the order matter when a value fits
     * several names. Anything unmatched falls back to the help fragment.
     */
    private fun createFragment(fragmentName: String): Fragment {
        return when {
            PrefsUIFragment::class.java.name.contains(fragmentName) -> PrefsUIFragment()
            PrefsPodcastsFragment::class.java.name.contains(fragmentName) -> PrefsPodcastsFragment()
            PrefsMediaPlayerFragment::class.java.name.contains(fragmentName) -> PrefsMediaPlayerFragment()
            PrefsDownloadsFragment::class.java.name.contains(fragmentName) -> PrefsDownloadsFragment()
            PrefsDataWifiFragment::class.java.name.contains(fragmentName) -> PrefsDataWifiFragment()
            PrefsBackupRestoreFragment::class.java.name.contains(fragmentName) -> PrefsBackupRestoreFragment()
            PrefsNotificationFragment::class.java.name.contains(fragmentName) -> PrefsNotificationFragment()
            PrefCarModeFragment::class.java.name.contains(fragmentName) -> PrefCarModeFragment()
            PrefsEpisodesFragment::class.java.name.contains(fragmentName) -> PrefsEpisodesFragment()
            PrefsSyncFragment::class.java.name.contains(fragmentName) -> PrefsSyncFragment()
            PrefsHelpFragment::class.java.name.contains(fragmentName) -> PrefsHelpFragment()
            PrefsWidgetFragment::class.java.name.contains(fragmentName) -> PrefsWidgetFragment()
            PrefSleepTimerFragment::class.java.name.contains(fragmentName) -> PrefSleepTimerFragment()
            PrefPlaylistsFragment::class.java.name.contains(fragmentName) -> PrefPlaylistsFragment()
            else -> PrefsHelpFragment()
        }
    }

    /**
     * Uses the same matching and order as createFragment. Keep both lists in step, or a name could
     * get one fragment with another fragment's title.
     */
    private fun getTitleResForFragment(fragmentName: String): Int {
        return when {
            PrefsUIFragment::class.java.name.contains(fragmentName) -> R.string.user_interface
            PrefsPodcastsFragment::class.java.name.contains(fragmentName) -> R.string.subscriptions
            PrefsMediaPlayerFragment::class.java.name.contains(fragmentName) -> R.string.media_player
            PrefsDownloadsFragment::class.java.name.contains(fragmentName) -> R.string.downloads
            PrefsDataWifiFragment::class.java.name.contains(fragmentName) -> R.string.data_wifi_usage
            PrefsBackupRestoreFragment::class.java.name.contains(fragmentName) -> R.string.backup_restore
            PrefsNotificationFragment::class.java.name.contains(fragmentName) -> R.string.notifications
            PrefCarModeFragment::class.java.name.contains(fragmentName) -> R.string.car_mode
            PrefsEpisodesFragment::class.java.name.contains(fragmentName) -> R.string.episodes
            PrefsSyncFragment::class.java.name.contains(fragmentName) -> R.string.account_and_syncing
            PrefsHelpFragment::class.java.name.contains(fragmentName) -> R.string.help_faqs
            PrefsWidgetFragment::class.java.name.contains(fragmentName) -> R.string.widgets
            PrefSleepTimerFragment::class.java.name.contains(fragmentName) -> R.string.sleep_timer
            PrefPlaylistsFragment::class.java.name.contains(fragmentName) -> R.string.playlists
            else -> R.string.help_faqs
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pref_settings_layout)

        findToolbar(R.id.action_toolbar)
        setupToolbarNavigation()
        val intent = intent
        // Without an intent there is no fragment name to resolve, so the activity closes.
        if (intent == null) {
            finish()
            return
        }

        // Empty or missing names end the activity before the substring matching below runs.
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
        // Runs on every onCreate, recreation included, so a fresh fragment instance is built each
        // time under the tag "fragmentTag".
        fragmentTransaction.s(R.id.frameLayout,
            fragment, "fragmentTag").n().k()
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
