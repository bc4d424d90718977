/*
 * Reads and writes per-feed settings records, typed as Feed, through one DAO taken from the app
 * database. Callers can observe a single record as LiveData, fetch a record or create it when
 * missing, and save it by insert or update depending on whether it is new. Bulk lookups and
 * deletes split the id list into fixed-size chunks and merge the results. Some methods pass single
 * values (state, sort option, text size) straight to DAO calls without loading a record.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.feed.model2.Feed
import app.feed.dedup.UpdateFrequency
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import java.util.HashMap

object FeedSettingsRepository {
    /**
     * Opened once, when the object is first used, and shared by every method.
     */
    private val feedSettingsDao = AppDatabase.open(PRApplication.appContext).textFeedSettingsDao

    fun observeFeedSettings(feedId: String): LiveData<Feed?> {
        // distinctUntilChanged skips emissions equal to the previous one, so observers only see
        // real changes.
        return Transformations.distinctUntilChanged(feedSettingsDao.getEpisodeLiveData(feedId))
    }

    fun updateFeedSettings(feedSettings: Feed) {
        feedSettingsDao.insertEpisode(feedSettings)
    }

    fun insertFeedSettings(feedSettingsList: Collection<Feed>?) {
        feedSettingsList?.let {
            // An empty collection returns without a DAO call, and null skips the block entirely.
            if (it.isEmpty()) return@let
            feedSettingsDao.insertEpisodes(it)
        }
    }

    fun getOrCreateFeedSettings(feedId: String): Feed {
        var fs = feedSettingsDao.getEpisodeByUUID(feedId)
        // When no row exists, a Feed holding only feedId is inserted and returned, so the result
        // is never null.
        if (fs == null) {
            val f = Feed()
            f.feedId = feedId
            fs = f
            saveFeedSettings(fs, true)
        }
        return fs
    }

    /** Stores the article text size chosen for one feed. */
    fun updateTextSize(feedId: String, textSize: Int) {
        val feedSettings = getOrCreateFeedSettings(feedId)
        feedSettings.count = textSize
        // The stored value is written here, by feedId.
        setFeedValue(feedId, textSize)
    }

    fun saveFeedSettings(feedSettings: Feed, isNew: Boolean) {
        if (isNew) {
            feedSettingsDao.insertEpisode(feedSettings)
        } else {
            feedSettingsDao.updateEpisode(feedSettings)
        }
    }

    fun deleteFeeds(feedIds: List<String>?) {
        feedIds?.let { ids ->
            // Process the ids in chunks of 990
            for (i in 0 until ids.size step 990) {
                val end = (i + 990).coerceAtMost(ids.size)
                val subList = ids.subList(i, end)
                feedSettingsDao.deleteEpisodes(subList)
            }
        }
    }

    fun getFeedSettingsMap(feedIds: List<String>?): Map<String, Feed> {
        val map = HashMap<String, Feed>()
        feedIds?.let { ids ->
            // Process the ids in chunks of 990
            for (i in 0 until ids.size step 990) {
                val end = (i + 990).coerceAtMost(ids.size)
                val subList = ids.subList(i, end)
                val list = feedSettingsDao.getEpisodesByUUIDs(subList)
                for (item in list) {
                    // Entries are keyed by feedId, so ids that have no row are absent from the
                    // map.
                    map[item.feedId] = item
                }
            }
        }
        return map
    }

    fun setFeedValue(feedId: String, state: Int) {
        feedSettingsDao.updateEpisodeState(feedId, state)
    }

    fun getSortOption(): UpdateFrequency? {
        return feedSettingsDao.getSortType()
    }

    fun setSortOption(option: UpdateFrequency) {
        feedSettingsDao.setSortType(option)
    }

    fun hasSystemDefaultFeeds(): Boolean {
        // True when the DAO returns at least one id for SYSTEM_DEFAULT.
        return feedSettingsDao.getUUIDsSortedBy(UpdateFrequency.SYSTEM_DEFAULT).isNotEmpty()
    }

    fun purgeFeedSettings(status: Int) {
        // Passes status to the same DAO call that updateTextSizeForAll uses.
        feedSettingsDao.updateTextSizeForAll(status)
    }

    /** Sets the article text size of every text feed. */
    fun updateTextSizeForAll(textSize: Int) = feedSettingsDao.updateTextSizeForAll(textSize)
}
