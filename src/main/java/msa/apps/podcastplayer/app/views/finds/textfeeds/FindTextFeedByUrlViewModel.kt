package msa.apps.podcastplayer.app.views.finds.textfeeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.model2.Feed
import app.common.lib.data.db.textfeed.FeedSettings
import app.feed.dedup.AuthType
import app.ids.AppSettingsManager
import app.util3.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.AuthenticationDialog
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class FindTextFeedByUrlViewModel : ViewModel() {

    /**
     * Runs on the IO dispatcher. It inserts the feed, then stores its settings with HTTP
     * authentication built from the current username and password and keyed by feed.feedId. A
     * failed refresh is only printed, and the feed and settings stay saved.
     */
    fun subscribeToTextFeed(feed: Feed) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabaseDaos.textFeedDao.insert(feed, true)
            val settings = FeedSettings()
            settings.authentication =
                AuthenticationDialog.buildAuthentication(AuthType.HTTP, username, password)
            settings.feedId = feed.feedId
            AppDatabaseDaos.textFeedSettingsDao.insert(settings, true)
            // refresh right away unless updates are limited to Wi-Fi and none is connected
            if (!AppSettingsManager.isWifiOnly() || NetworkState.isWifiConnected()) {
                try {
                    updateFeed(feed)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
