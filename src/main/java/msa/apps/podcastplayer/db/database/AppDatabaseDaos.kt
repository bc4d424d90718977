/*
 * Gives the rest of the app one object through which its repository and helper singletons are
 * reached. It also offers three database utilities: an escaped SQL IN-list builder, a call that
 * forces the Room database open, and one-time seeding of default tags and state. initDefaultData
 * runs from DatabaseCallback.onOpen on a background coroutine. It reads a version counter from
 * default shared preferences, runs each seeding step the counter has not yet passed, and saves the
 * new counter only when a step ran.
 */
package msa.apps.podcastplayer.db.database

import android.content.Context
import android.database.DatabaseUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.billing.amazon.ReceiptStore
import app.episode.db.DownloadDbHelper
import app.episode.db.EpisodeDbHelper
import app.episode.db.EpisodeQueries
import app.episode.db.EpisodeQueueRepo
import app.episode.db.FeedSettingsRepository
import app.episode.db.FeedTagRepository
import app.episode.db.NamedTagRepository
import app.episode.db.PlayProgressRepo
import app.episode.db.PlayTimeStatsRepo
import app.episode.db.PlayerStateDbHelper
import msa.apps.podcastplayer.db.dao.helper.PlaylistDBTable
import app.episode.db.PodcastRepository
import app.episode.db.PodcastSettingsRepo
import app.episode.db.PodcastTagRepo
import app.episode.db.PrefKeyRepository
import app.episode.db.RadioRepository
import app.episode.db.RadioTagRepository
import app.episode.db.StatusLocalRepository
import app.episode.db.SyncArticleRepository
import app.episode.db.SyncEpisodeDbHelper
import app.episode.db.TextFeedRepository
import app.episode.db.ArticleRepository
import app.feed.model3.VirtualPlaylist
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.LinkedList

/**
 * Holds all Dao classes of the app.
 */
object AppDatabaseDaos {
    /** The object itself, as the playback helpers reach it. */
    val instance: AppDatabaseDaos get() = this

    /**
     * Each property returns the object singleton of the same name, so every read yields the same
     * instance.
     */
    val articleRepository: ArticleRepository = ArticleRepository

    val syncArticleRepository: SyncArticleRepository = SyncArticleRepository

    val downloadDbHelper: DownloadDbHelper = DownloadDbHelper

    val episodeQueries: EpisodeQueries = EpisodeQueries

    val syncEpisodeDbHelper: SyncEpisodeDbHelper = SyncEpisodeDbHelper

    val receiptStore: ReceiptStore = ReceiptStore

    val playerStateDbHelper: PlayerStateDbHelper = PlayerStateDbHelper

    val playProgressRepository: PlayProgressRepo = PlayProgressRepo

    val episodeQueueRepository: EpisodeQueueRepo = EpisodeQueueRepo

    val playTimeStatsRepository: PlayTimeStatsRepo = PlayTimeStatsRepo

    val playlistDbHelper: PlaylistDBTable = PlaylistDBTable

    val podcastRepository: PodcastRepository = PodcastRepository

    val podcastSettingsRepository: PodcastSettingsRepo = PodcastSettingsRepo

    val podcastTagRepository: PodcastTagRepo = PodcastTagRepo

    val radioRepository: RadioRepository = RadioRepository

    val radioTagRepository: RadioTagRepository = RadioTagRepository

    val episodeDbHelper: EpisodeDbHelper = EpisodeDbHelper

    val statusLocalRepository: StatusLocalRepository = StatusLocalRepository

    val prefKeyRepository: PrefKeyRepository = PrefKeyRepository

    val namedTagRepository: NamedTagRepository = NamedTagRepository

    val textFeedRepository: TextFeedRepository = TextFeedRepository

    val feedSettingsRepository: FeedSettingsRepository = FeedSettingsRepository

    val feedTagRepository: FeedTagRepository = FeedTagRepository

    /**
     * Builds the body of an SQL IN (...) list. Each non-empty id is quoted and escaped by
     * DatabaseUtils.sqlEscapeString, and the ids are joined with commas; for example, [a, "", b'c]
     * gives 'a','b''c'. A null or empty list, or one holding only empty strings, returns null, so
     * callers must handle null before building the query.
     */
    fun toSqlStringList(list : Collection<String>?): String? {
        if (list.isNullOrEmpty())
            return null
        val listBuilder = StringBuilder()
        for (id in list) {
            if (id.isEmpty())
                continue
            listBuilder.append(DatabaseUtils.sqlEscapeString(id)).append(",")
        }
        val listStr = listBuilder.toString()
        if (listStr.isEmpty())
            return null
        // Drops the trailing comma left by the loop.
        return listStr.substring(0, listStr.length - 1)
    }

    /**
     * Opens or reuses the singleton database. If it is not open yet, asking for the writable
     * database makes Room open it, which runs any pending migrations and then the onOpen callback.
     */
    fun ensureDatabaseOpen() {
        val db =
            AppDatabase.open(PRApplication.appContext)
        if (!db.isOpen) {
            db.openHelper.writableDatabase // force open the db
        }
    }

    /**
     * Trace for a fresh install: version 0 adds three playlist tags and becomes 1. Since 1 < 3,
     * the three episode-filter tags are added and the version jumps to 4. Since 4 < 6, the
     * now-playing state is saved again and the version becomes 6. A stored 4 or 5 runs only that
     * last step; 6 or more runs nothing.
     */
    fun initDefaultData(appContext: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(appContext)
        // A missing key reads as 0, the state of a fresh install.
        var dbUpgradeVersion = pref.getInt("initDBDefaultsVersion", 0)
        val namedTagList: LinkedList<NamedTag> = LinkedList()

        Logger.debug("initDBDefaultsVersion: $dbUpgradeVersion")

        var modified = false
        if (dbUpgradeVersion == 0) {
            // add default tag 'Unplayed'
            var tag = NamedTag(
                appContext.getString(R.string.unplayed),
                0,
                0,
                NamedTag.TagType.Playlist,
                0
            )
            namedTagList.add(tag)

            // add default tag 'Audios'
            tag = NamedTag(
                appContext.getString(R.string.audio),
                2,
                1,
                NamedTag.TagType.Playlist,
                0
            )
            namedTagList.add(tag)

            // add default tag 'Videos'
            tag = NamedTag(
                appContext.getString(R.string.video),
                3,
                2,
                NamedTag.TagType.Playlist,
                0
            )
            namedTagList.add(tag)
            // Only moves 0 to 1, so the next check still sees a value below 3 and adds the filter
            // tags too.
            dbUpgradeVersion++
            modified = true
        }

        if (dbUpgradeVersion < 3) {
            var tag = NamedTag(
                appContext.getString(R.string.recents),
                VirtualPlaylist.Recent.uid,
                0,
                NamedTag.TagType.EpisodeFilter,
                0
            )
            namedTagList.add(tag)
            tag = NamedTag(
                appContext.getString(R.string.unplayed),
                VirtualPlaylist.Unplayed.uid,
                1,
                NamedTag.TagType.EpisodeFilter,
                0
            )
            namedTagList.add(tag)
            tag = NamedTag(
                appContext.getString(R.string.favorites),
                VirtualPlaylist.Favorites.uid,
                2,
                NamedTag.TagType.EpisodeFilter,
                0
            )
            namedTagList.add(tag)
            // Jumps straight to 4, so a stored 1 or 2 also lands on 4.
            dbUpgradeVersion = 4
            modified = true
        }
        if (namedTagList.isNotEmpty())
            // Tags from both steps are written in one call, so a fresh install saves all six
            // together.
            namedTagRepository.updateTags(namedTagList, false)

        if (dbUpgradeVersion < 6) {
            // Saves the stored now-playing item again through saveNowPlayingDisplay when one
            // exists; when there is none, only the counter moves.
            playerStateDbHelper.getNowPlaying()?.let { playerStateDbHelper.saveNowPlayingDisplay(it) }
            dbUpgradeVersion = 6
            modified = true
        }

        // The counter is saved only when some step ran, so an up-to-date install writes nothing.
        // If a step throws first, the counter is not saved and the steps run again on the next
        // open.
        if (modified) {
            pref.edit {
                putInt("initDBDefaultsVersion", dbUpgradeVersion)
            }
        }

    }
}
