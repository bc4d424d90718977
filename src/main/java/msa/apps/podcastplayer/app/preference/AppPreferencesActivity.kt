/*
 * Builds the list of settings sections for the app's preferences screen and shows app-wide
 * snackbar messages while that screen is open. onBuildHeaders fills the header list it is given,
 * and each header names a title string, an icon and the fragment class to open. Two sections are
 * conditional: RSS feeds depends on TextFeedCache being loaded, and widgets depends on the widget
 * manager reporting at least one placed widget. onCreate subscribes to AppState.syncChannel, and
 * each message it delivers goes through showSnackbar to the coordinator layout.
 */
package msa.apps.podcastplayer.app.preference

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.View

import app.feed.fetch2.TextFeedCache
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.util3.SnackbarUtil

import com.itunestoppodcastplayer.app.R

import msa.apps.podcastplayer.app.PodcastWidgetProvider1x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x4
import msa.apps.podcastplayer.app.preference.HeaderPreferenceActivity.Header
import msa.apps.podcastplayer.app.widget.RSSWidgetProvider4x4

/**
 * The header-list screen itself comes from HeaderPreferenceActivity. This class supplies only the
 * section list and snackbar handling.
 */
class AppPreferencesActivity : HeaderPreferenceActivity() {

    private fun showSnackbar(event: SnackBarMessageEvent?) {
        // Null events are dropped before any view lookup.
        event ?: return
        // Any failure while finding the root view or showing the snackbar is caught and printed,
        // so a bad message cannot crash the settings screen.
        try {
            val rootView = findViewById<View>(R.id.myCoordinatorLayout)
            SnackbarUtil.showSnackbarSimple(
                rootView,
                event.getMessage(),
                event.getDuration(),
                event.getMessageType()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds the preference headers to [target]; the widgets header is only added
     * when at least one app widget is placed.
     */
    override fun onBuildHeaders(target: MutableList<Header>) {
        // Each of the four lookups asks the widget manager for the ids bound to one provider
        // class. An empty array means no widget of that kind is placed.
        val appContext = applicationContext
        val existing1x1 =
            AppWidgetManager.getInstance(appContext).getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider1x1::class.java
                )
            )

        val existing4x1 =
            AppWidgetManager.getInstance(appContext).getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider4x1::class.java
                )
            )

        val existing4x4 =
            AppWidgetManager.getInstance(appContext).getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider4x4::class.java
                )
            )

        val hasRssWidget = AppWidgetManager.getInstance(appContext).getAppWidgetIds(
            ComponentName(
                appContext,
                RSSWidgetProvider4x4::class.java
            )
        )
        // The safe calls treat a null id array as no widgets. Example: no 1x1, 4x1 or 4x4 widgets
        // but one RSS widget gives hasAnyWidget true.
        val hasAnyWidget =
            existing1x1?.isNotEmpty() == true || existing4x1?.isNotEmpty() == true
                    || existing4x4?.isNotEmpty() == true || hasRssWidget?.isNotEmpty() == true

        // Headers are appended, so their order in target follows the order of these calls.
        target.add(
            Header(
                R.string.user_interface,
                R.drawable.group_black_24dp,
                UiPreferencesFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.podcasts,
                R.drawable.pod_black_24dp,
                PodcastPrefsFragment::class.java.name
            )
        )

        // Checked once per build. If the cache is not loaded yet, the RSS feeds section is left
        // out of this list.
        if (TextFeedCache.isLoaded()) {
            target.add(
                Header(
                    R.string.rss_feeds,
                    R.drawable.newspaper,
                    PrefsRssFeedsFragment::class.java.name
                )
            )
        }
        target.add(
            Header(
                R.string.episodes,
                R.drawable.music_circle_outline,
                PrefsEpisodesFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.downloads,
                R.drawable.download_circle_outline,
                DownloadPreferences::class.java.name
            )
        )
        target.add(
            Header(
                R.string.playlists,
                R.drawable.playlist_play_black_24dp,
                SyncPrefsFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.media_player,
                R.drawable.headset_black_24dp,
                MediaPlayerPrefsFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.data_wifi_usage,
                R.drawable.wifi_black_24dp,
                PrefsDataFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.notifications,
                R.drawable.announcement_black_24dp,
                PrefsNotificationFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.backup_restore,
                R.drawable.storage_black_24dp,
                AutoBackupSettingsFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.account_and_syncing,
                R.drawable.cloud_sync_24dp,
                PrefsSyncFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.car_mode,
                R.drawable.car_mode_black_24dp,
                CarModePrefsFragment::class.java.name
            )
        )

        // Placed between car mode and sleep timer, so it appears in that position only when a
        // widget exists.
        if (hasAnyWidget) {
            target.add(
                Header(
                    R.string.widgets,
                    R.drawable.widgets_black_24dp,
                    ListPreferenceFragment::class.java.name
                )
            )
        }

        target.add(
            Header(
                R.string.sleep_timer,
                R.drawable.sleep_black_24dp,
                SleepTimerPrefFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.android_auto,
                R.drawable.android_auto,
                AutoPrefsFragment::class.java.name
            )
        )
        target.add(
            Header(
                R.string.about,
                R.drawable.home_black_24px,
                PrefsAboutFragment::class.java.name
            )
        )
        // Help and FAQs is always added last.
        target.add(
            Header(
                R.string.help_faqs,
                R.drawable.help_outline_black_24dp,
                HelpFragment::class.java.name
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base setup runs before observing, so the activity and its views already exist when a
        // message arrives.
        super.onCreate(savedInstanceState)
        // Registered with this activity as owner. Every emitted value, including null, is passed
        // to showSnackbar, which ignores null.
        AppState.syncChannel.observe(this) { showSnackbar(it) }
    }
}
