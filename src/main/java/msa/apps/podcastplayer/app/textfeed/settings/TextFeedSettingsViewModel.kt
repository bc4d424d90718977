/*
 * Exposes one text feed's item, settings row and tags as LiveData, all following the UUID given to
 * setFeedUUID through switchMap. The save methods write the current feed or settings back on the
 * IO dispatcher. A title or artwork URI set through the pending setters is held until setTextFeed
 * applies it and saves.
 */
package msa.apps.podcastplayer.app.textfeed.settings

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.feed.model2.Feed
import app.feed.model2.FeedItem

import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class TextFeedSettingsViewModel(application: Application) : BaseViewModel(application) {
    private val feedUUIDLiveData = MutableLiveData<String>()

    /**
     * A null UUID is queried as an empty string, and the same holds for the two switchMaps below.
     */
    private val feedLiveData: LiveData<FeedItem> = Transformations.switchMap(feedUUIDLiveData) { uuid ->
        AppDatabaseDaos.textFeedRepository.getFeedLiveData(uuid.orEmpty()) as LiveData<FeedItem>
    }

    private val feedSettingsLiveData: LiveData<Feed> = Transformations.switchMap(feedUUIDLiveData) { uuid ->
        AppDatabaseDaos.feedSettingsRepository.observeFeedSettings(uuid.orEmpty()) as LiveData<Feed>
    }

    private val namedTagsLiveData: LiveData<List<NamedTag>> = Transformations.switchMap(feedUUIDLiveData) { uuid ->
        AppDatabaseDaos.feedTagRepository.getTagsForFeedLiveData(uuid.orEmpty())
    }

    fun setFeedUUID(value: String?) {
        feedUUIDLiveData.value = value
    }

    fun getFeedLiveData(): LiveData<FeedItem> {
        return feedLiveData
    }

    fun getFeedSettingsLiveData(): LiveData<Feed> {
        return feedSettingsLiveData
    }

    /**
     * switchMap results only receive values while observed, so this is null until
     * getFeedSettingsLiveData has an active observer and the row has loaded.
     */
    fun getFeedSettings(): Feed? {
        return feedSettingsLiveData.value
    }

    fun getNamedTagsLiveData(): LiveData<List<NamedTag>> {
        return namedTagsLiveData
    }

    fun getNamedTags(): List<NamedTag>? {
        return namedTagsLiveData.value
    }

    fun getFeedUUID() = feedUUIDLiveData.value

    fun getFeed() = feedLiveData.value

    private var pendingTitle: String? = null

    fun setPendingTitle(title: String?) {
        pendingTitle = title
    }

    // Applies a pending title to the feed and saves the feed only when one was set
    fun applyPendingTitle(textFeed: FeedItem) {
        val title = pendingTitle
        // A null or empty title leaves the pending value in place and writes nothing.
        if (!title.isNullOrEmpty()) {
            textFeed.setLinkAlias(title)
            pendingTitle = null
            saveFeed()
        }
    }

    /**
     * Saves whatever getFeed holds when the coroutine runs, not an object passed in. It does
     * nothing if the feed LiveData has no value yet.
     */
    fun saveFeed() {
        viewModelScope.launch(Dispatchers.IO) {
            getFeed()?.let { AppDatabaseDaos.textFeedRepository.updateFeeds(listOf(it)) }
        }
    }

    fun saveFeedSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            getFeedSettings()?.let { AppDatabaseDaos.feedSettingsRepository.updateFeedSettings(it) }
        }
    }

    // The names TextFeedSettingsProxy uses: feed() is the Feed settings row, feedSettings() the FeedItem.
    fun feed(): Feed? = getFeedSettings()

    fun feedSettings(): FeedItem? = getFeed()

    /**
     * Returns an empty string before setFeedUUID is called or after it is given null.
     */
    fun feedId(): String = getFeedUUID().orEmpty()

    fun namedTags(): List<NamedTag>? = getNamedTags()

    fun saveTextFeed() = saveFeed()

    private var pendingArtworkUri: String? = null

    // A title or artwork chosen before the feed had loaded is applied once it arrives.
    fun setTextFeed(textFeed: FeedItem) {
        // Artwork is applied before the title, and each applied value calls saveFeed, so one call
        // can launch two writes.
        pendingArtworkUri?.let {
            pendingArtworkUri = null
            textFeed.setLinkAlias(it)
            saveFeed()
        }
        applyPendingTitle(textFeed)
    }

    fun setArtworkUri(uri: String?) {
        pendingArtworkUri = uri
    }
}
