/*
 * Keeps the rows that link episodes to playlist tags, and the order of those rows, behind one
 * singleton over the playlist DAO. It also keeps the up-next queue in step with those rows. Writes
 * (add, remove, sort, clear) go straight to the DAO. When the current queue comes from a synced
 * playlist, each write then either re-queries that playlist in the background through
 * updatePlayQueue, or pushes an order it has just computed through refreshActivePlayQueue. Reads
 * build raw SQL text from a sort option, a grouping rule and a direction and run it through
 * SimpleSQLiteQuery, or pick one of the DAO's fixed paging queries. The manual and rotation orders
 * both read the per-entry showOrderPls value back, so anything that writes order values changes
 * what those reads return.
 */
package msa.apps.podcastplayer.db.dao.helper

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import java.util.Locale
import kotlin.math.min
import app.episode.dao.EpisodeQueryDao
import msa.apps.podcastplayer.db.database.AppDatabase
import app.db.playhistory.entity.PlaylistEntry
import app.episode.model.EpisodePlaylistItem
import app.episode.model.FeedEpisode
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.playlist.DownloadRule
import msa.apps.podcastplayer.playlist.PlaylistInfo
import msa.apps.podcastplayer.playlist.PlaylistSortHelper
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope

/**
 * Holds no state except the DAO handle. All of its work runs on the caller's thread, except the
 * queue rebuild that updatePlayQueue hands to AppCoroutineScope.runInBackground.
 */
object PlaylistDBTable {

    /**
     * Created once, when the object is first accessed, from the application context. Every method
     * below shares this one DAO, so the database has to be openable whenever any method of this
     * object is first used.
     */
    private val playlistItemDao: EpisodeQueryDao = AppDatabase.open(PRApplication.appContext).playlistsDao


    fun getPlaylists(): List<PlaylistInfo> {
        return playlistItemDao.getAllPlaylists()
    }

    /**
     * A null UUID returns at once. Otherwise the UUID and the tag id list go to the DAO in one
     * call. The queue is rebuilt only when the episode is among the current queue ids, so edits to
     * episodes outside the queue trigger no rebuild.
     */
    fun addEpisodesToTag(episodeUUID: String?, tagIds: List<Long>?) {
        if (episodeUUID == null) {
            return
        }
        // The tag id list is forwarded unchanged, including when it is null or empty.
        playlistItemDao.deleteEpisodeFromPlaylists(episodeUUID, tagIds)
        if (isActivePlaylistEpisode(episodeUUID)) {
            updatePlayQueue()
        }
    }

    /**
     * Removes the given episodes from playlist rows in slices, then rebuilds the queue if any of
     * them is queued. An empty list returns before any DAO call. The queue check runs after the
     * deletes, against the queue ids as they stand before the background rebuild.
     */
    fun removeEpisodes(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) return
        val size = episodeUUIDs.size
        // query in chunks of 990 UUIDs
        val chunk = 990
        // Each pass moves end forward by the chunk size and clamps it to size, so each DAO call
        // gets at most 990 UUIDs. For 2000 UUIDs the slices are [0,990), [990,1980) and
        // [1980,2000).
        var start = 0
        var end = 0
        while (end < size) {
            end += chunk
            end = min(end, size)
            // subList is a view over the caller's list, so that list must not be modified while
            // the loop runs.
            val sc = episodeUUIDs.subList(start, end)
            playlistItemDao.deleteEpisodesFromPlaylists(sc)
            start = end
        }
        if (anyActivePlaylistEpisode(episodeUUIDs)) {
            updatePlayQueue()
        }
    }

    /**
     * Uses the same slicing as removeEpisodes, but each DAO call is limited to the one tag, so the
     * episodes stay in other playlists. The queue rebuild is triggered if any UUID is queued,
     * whichever playlist the queue comes from. updatePlayQueue then checks the source itself.
     */
    fun removeEpisodesFromPlaylist(tagId: Long, episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) {
            return
        }
        val size = episodeUUIDs.size
        // query in chunks of 990 UUIDs
        val chunk = 990
        var start = 0
        var end = 0
        while (end < size) {
            end += chunk
            end = min(end, size)
            val sc = episodeUUIDs.subList(start, end)
            // tagId is repeated for every slice, so a 2000-UUID removal makes three DAO calls for
            // the same tag.
            playlistItemDao.deleteEpisodesFromPlaylist(tagId, sc)
            start = end
        }
        // This check runs even when none of the UUIDs belonged to tagId, since it looks only at
        // the queue ids.
        if (anyActivePlaylistEpisode(episodeUUIDs)) {
            updatePlayQueue()
        }
    }

    /**
     * Rewrites the stored order of one playlist to match a sort option, then pushes the new order
     * into the queue if that playlist feeds it. It first builds a query for the playlist's episode
     * ids. When the rule is ByRotation it interleaves them by podcast. It then writes consecutive
     * values in one transaction and refreshes the queue. searchTerm here is not a title filter: it
     * is compared with podcast UUIDs to choose which podcast leads the rotation.
     */
    fun sortEpisodes(sortOption: PlaylistSortOption?, tagId: Long, groupOption: DownloadRule, desc: Boolean, searchTerm: String? = null) {
        // The direction is spliced into the ORDER BY text, and every sort key uses it. The padding
        // spaces keep it from running into the neighbouring tokens.
        val sort = if (desc) " desc " else " asc "

        // Grouped variants join Pod_R6 and select Episode_R4.podUUID next to the episode id,
        // because the rotation step below needs each row's podcast. Ungrouped variants select only
        // the episode id. BY_SHOW always uses the grouped form, whatever the rule, and sorts by
        // podcast name, then publish date, then title. Any other option, including null, falls to
        // the else branch, which keeps the current showOrderPls order and selects no podUUID.
        val query = when (sortOption) {
            PlaylistSortOption.BY_SHOW ->
                String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                    "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                    "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                    "Episode_R4", "Playlists_R3", "Pod_R6",
                    "Playlists_R3", "tagUUID", tagId,
                    "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                    "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                        String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

            // Ungrouped publish-date order compares pubDateInSecond numerically. Rows with the
            // same time are then ordered by title, ignoring ASCII case.
            PlaylistSortOption.BY_PUBDATE ->
                when (groupOption) {
                    DownloadRule.None ->
                        String.format(Locale.US, "SELECT distinct %s.%s FROM %s, %s " +
                            "where %s.%s=%d and %s.%s=%s.%s ",
                            "Playlists_R3", "episodeUUID",
                            "Playlists_R3", "Episode_R4",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID") +
                                String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Episode_R4", "pubDateInSecond", sort,
                                    "Episode_R4", "episodeTitle", sort)

                    // ByPodcast and ByRotation share the grouped query. ByPodcast keeps the
                    // podcast-sorted rows as they come, while ByRotation uses them as input for
                    // the interleaving below.
                    DownloadRule.ByPodcast, DownloadRule.ByRotation ->
                        String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                            "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                            "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "Playlists_R3", "Pod_R6",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Pod_R6", "podNameSorting", sort,
                                    "Episode_R4", "pubDateInSecond", sort,
                                    "Episode_R4", "episodeTitle", sort)
                }

            // Ungrouped file-name order sorts only by episodeUrl, with no tie-break. There is no
            // COLLATE NOCASE, so SQLite's default binary comparison applies and upper case sorts
            // before lower case.
            PlaylistSortOption.BY_FILE_NAME ->
                when (groupOption) {
                    DownloadRule.None ->
                        String.format(Locale.US, "SELECT distinct %s.%s FROM %s, %s " +
                            "where %s.%s=%d and %s.%s=%s.%s  ",
                            "Playlists_R3", "episodeUUID",
                            "Playlists_R3", "Episode_R4",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID") +
                                String.format(Locale.US, " order by %s.%s %s",
                                    "Episode_R4", "episodeUrl", sort)

                    // Grouped file-name order sorts by podcast name ignoring case, then by
                    // episodeUrl case-sensitively. Within each podcast, rotation then takes the
                    // episodes in URL order.
                    DownloadRule.ByPodcast, DownloadRule.ByRotation ->
                        String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                            "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                            "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "Playlists_R3", "Pod_R6",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s",
                                    "Pod_R6", "podNameSorting", sort,
                                    "Episode_R4", "episodeUrl", sort)
                }

            // Duration order compares durationTimeInSeconds numerically, and episodes of equal
            // length are ordered by title.
            PlaylistSortOption.BY_DURATION ->
                when (groupOption) {
                    DownloadRule.None ->
                        String.format(Locale.US, "SELECT distinct %s.%s FROM %s, %s " +
                            "where %s.%s=%d and %s.%s=%s.%s  ",
                            "Playlists_R3", "episodeUUID",
                            "Playlists_R3", "Episode_R4",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID") +
                                String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Episode_R4", "durationTimeInSeconds", sort,
                                    "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast, DownloadRule.ByRotation ->
                        String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                            "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                            "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "Playlists_R3", "Pod_R6",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Pod_R6", "podNameSorting", sort,
                                    "Episode_R4", "durationTimeInSeconds", sort,
                                    "Episode_R4", "episodeTitle", sort)
                }

            // playProgress decides the order, and title only breaks ties. Episodes with the same
            // progress therefore appear alphabetically.
            PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                when (groupOption) {
                    DownloadRule.None ->
                        String.format(Locale.US, "SELECT distinct %s.%s FROM %s, %s " +
                            "where %s.%s=%d and %s.%s=%s.%s ",
                            "Playlists_R3", "episodeUUID",
                            "Playlists_R3", "Episode_R4",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID") +
                                String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Episode_R4", "playProgress", sort,
                                    "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast, DownloadRule.ByRotation ->
                        String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                            "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                            "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "Playlists_R3", "Pod_R6",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                    "Pod_R6", "podNameSorting", sort,
                                    "Episode_R4", "playProgress", sort,
                                    "Episode_R4", "episodeTitle", sort)
                }

            // Title order uses COLLATE NOCASE, which in SQLite folds only ASCII letters. Titles
            // that differ only in non-ASCII case keep binary order.
            PlaylistSortOption.BY_EPISODE_TITLE ->
                when (groupOption) {
                    DownloadRule.None ->
                        String.format(Locale.US, "SELECT distinct %s.%s FROM %s, %s " +
                            "where %s.%s=%d and %s.%s=%s.%s ",
                            "Playlists_R3", "episodeUUID",
                            "Playlists_R3", "Episode_R4",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s",
                                    "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast, DownloadRule.ByRotation ->
                        String.format(Locale.US, "SELECT distinct %s.%s, %s.%s FROM %s, %s, %s  " +
                            "where %s.%s=%d and %s.%s=%s.%s and %s.%s=%s.%s ",
                            "Episode_R4", "podUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "Playlists_R3", "Pod_R6",
                            "Playlists_R3", "tagUUID", tagId,
                            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                            "Episode_R4", "podUUID", "Pod_R6", "podUUID") +
                                String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s COLLATE NOCASE %s",
                                    "Pod_R6", "podNameSorting", sort,
                                    "Episode_R4", "episodeTitle", sort)
                }

            else ->
                String.format(Locale.US, "SELECT distinct %s FROM %s where %s=%d order by %s %s ",
                    "episodeUUID", "Playlists_R3", "tagUUID", tagId,
                    "showOrderPls", sort)
        }
        // Collects the final order. It stays empty when the query returns no rows, and
        // refreshActivePlayQueue below is still called with that empty list.
        val updatedIds = LinkedList<String>()
        // Each row carries episodeUuid and, for the grouped queries only, podUUID.
        val episodes = playlistItemDao.getPlaylistsByQuery(SimpleSQLiteQuery(query))
        if (episodes.isNotEmpty()) {
            // Only ByRotation reshapes the list. Every other rule writes back the order the SQL
            // returned.
            if (DownloadRule.ByRotation == groupOption) {
                // group the episodes by podcast, keeping the query order
                val keyedEpisodes = mutableMapOf<String, MutableList<String>>()

                episodes.forEach {
                    // Rows without a podcast id are left out of the rotation, so they get no new
                    // order value in this pass and keep whatever value they had.
                    val podUuid = it.podUUID ?: return@forEach
                    // mutableMapOf keeps keys in insertion order, so podcasts appear in the order
                    // of their first row, which is the podcast-name order of the grouped query.
                    keyedEpisodes.getOrPut(podUuid) { mutableListOf() }.add(it.episodeUuid)
                }
                // start the rotation with the podcast given by searchTerm
                val episodeGroup: Collection<MutableList<String>> = if (!searchTerm.isNullOrEmpty()) {
                    // Rotates the podcast list so the one named by searchTerm leads. With keys [A,
                    // B, C] and searchTerm B, idx is 1, keysFrom is [B, C] and keysBefore is [A],
                    // giving [B, C, A]. An idx of 0 means that podcast already leads, and -1 (no
                    // such podcast) leaves the order as it is.
                    val keys = keyedEpisodes.keys
                    val idx = keys.indexOf(searchTerm)
                    if (idx > 0) {
                        val keysBefore = keys.filterIndexed { index, _ ->
                            index < idx
                        }
                        val keysFrom = keys.filterIndexed { index, _ ->
                            index >= idx
                        }
                        val orderedKeys = keysFrom + keysBefore
                        // Every key came from keyedEpisodes itself, so mapNotNull drops nothing
                        // here; it only unwraps the nullable lookup.
                        orderedKeys.mapNotNull { keyedEpisodes[it] }
                    } else {
                        keyedEpisodes.values
                    }
                } else {
                    keyedEpisodes.values
                }
                // take one episode of each podcast in turn
                val maxColumns = episodeGroup.maxOfOrNull { it.size } ?: 0
                repeat(maxColumns) { col ->
                    episodeGroup.forEach { group ->
                        if (group.size > col)
                            updatedIds.add(group[col])
                    }
                }
            } else {
                // Without rotation, the SQL order is copied as it is, duplicates included if the
                // query returned any.
                episodes.forEach { g ->
                    updatedIds.add(g.episodeUuid)
                }
            }
            // All order updates run in one Room transaction, so an exception part-way leaves none
            // of them committed, and readers of the database never see a half-rewritten order.
            AppDatabase.open(PRApplication.appContext).runInTransaction(Runnable {
                // store the new order as consecutive timestamps
                var timestamp = System.currentTimeMillis()
                if (!desc) {
                    timestamp -= updatedIds.size.toLong()
                }
                updatedIds.forEach { episodeUUID ->
                    timestamp += if (desc) -1 else 1
                    // The fourth argument is a fresh clock read for each row, separate from the
                    // order value in timestamp.
                    playlistItemDao.updateEpisodeProgress(tagId, episodeUUID, timestamp, System.currentTimeMillis())
                }
            })
        }
        // Runs on the caller's thread and hands over the list just computed instead of
        // re-querying, so the queue gets exactly this order. It acts only when tagId is the
        // playlist feeding the queue.
        refreshActivePlayQueue(tagId, updatedIds)
    }

    /**
     * Adds tag-episode links whose order values start at the current time and count up, so within
     * one call the input order becomes ascending values. Null or empty input is ignored. With
     * replace, each episode is first removed from every playlist, not only the target tags, which
     * can also schedule a queue rebuild. Nothing here refreshes the queue after the insert itself.
     */
    fun addItems(episodes: Collection<PlaylistTagRef>?, replace: Boolean) {
        if (episodes.isNullOrEmpty()) {
            return
        }
        if (replace) {
            // Only the episode UUIDs are passed on; the tags in the refs play no part in the
            // removal.
            removeEpisodes(episodes.map { it.uuid })
        }
        insertPlaylistItems(episodes, System.currentTimeMillis())
    }

    /**
     * Stores ready-made entries as given, including their order values, then always schedules a
     * queue rebuild. The list is not checked for null here.
     */
    fun saveItems(items: List<PlaylistEntry>?) {
        playlistItemDao.insertEpisodeItems(items)
        updatePlayQueue()
    }

    /**
     * Moves playlist rows from one episode UUID to another through the DAO. This method does not
     * touch the queue, so the queue ids keep the old UUID until something else rebuilds it.
     */
    fun replaceUUID(oldUUID: String?, newUUID: String?) {
        playlistItemDao.renameEpisode(oldUUID, newUUID)
    }

    /**
     * Locked on the object's monitor, so two batches inserted from different threads do not
     * interleave; no other method here takes this lock. Every entry gets the same fourth argument,
     * now, and an order value counting up from time. Refs r1, r2, r3 with time 5000 become 5000,
     * 5001, 5002.
     */
    @Synchronized
    private fun insertPlaylistItems(items: Collection<PlaylistTagRef>, time: Long) {
        var newOrder = time
        val updatedPlaylist: MutableList<PlaylistEntry> = LinkedList()
        val now = System.currentTimeMillis()
        items.forEach { e ->
            updatedPlaylist.add(PlaylistEntry(e.playlistTagUUID, e.uuid, newOrder, now))
            newOrder += 1
        }
        playlistItemDao.insertEpisodeItems(updatedPlaylist)
    }

    /**
     * Re-queries the queue's source playlist and replaces the queue contents. It returns early
     * when there is no current source, when the source is not a playlist, when it is not synced,
     * or when its tag id is 1. The query and the update run in the background, so the caller
     * returns before the queue changes.
     */
    fun updatePlayQueue() {
        val queueSource = UpNextQueue.getCurrentSource() ?: return
        if (queueSource.sourceType != PlaylistType.Playlists || !queueSource.isSynced || queueSource.playlistTagUuid == 1L)
            return
        // refresh the play queue
        AppCoroutineScope.runInBackground {
            val tagId = queueSource.playlistTagUuid
            // Read with that playlist's saved sort option, group rule and direction and no search
            // filter, so a rotation is read back from the stored order rather than recomputed.
            val episodeIDs = getEpisodeUUIDs(tagId)
            // The playing episode is read when the background task runs, not when updatePlayQueue
            // was called, and is passed along with the new ids.
            val currentEpisode = MediaPlayerManager.currentEpisode
            UpNextQueue.updateQueue(queueSource, episodeIDs.toMutableList(), currentEpisode, false)
        }
    }

    /**
     * Null or empty UUIDs never count as queued. Otherwise this is a plain membership test on the
     * current queue ids.
     */
    private fun isActivePlaylistEpisode(episodeUUID: String?): Boolean {
        if (episodeUUID.isNullOrEmpty()) return false
        return UpNextQueue.getQueueIds().contains(episodeUUID)
    }

    /**
     * True when at least one UUID is queued. intersect builds a set, so duplicates in the input
     * make no difference.
     */
    private fun anyActivePlaylistEpisode(episodeUUIDs: List<String>?): Boolean {
        if (episodeUUIDs.isNullOrEmpty()) return false
        return UpNextQueue.getQueueIds().intersect(episodeUUIDs).isNotEmpty()
    }


    /**
     * Unlike updatePlayQueue, this runs synchronously, uses the caller's list as the new queue,
     * and acts only when tagId is the tag of a synced playlist queue other than tag 1.
     */
    private fun refreshActivePlayQueue(tagId: Long, episodeUUIDs: List<String>) {
        val queueSource = UpNextQueue.getCurrentSource()
        if (queueSource != null && queueSource.sourceType == PlaylistType.Playlists && queueSource.isSynced) {
            val playlistTagUuid = queueSource.playlistTagUuid
            if (playlistTagUuid != 1L && tagId == playlistTagUuid) {
                UpNextQueue.updateQueue(queueSource, episodeUUIDs.toMutableList(), MediaPlayerManager.currentEpisode, false)
            }
        }
    }

    /**
     * Passes the tag id to the DAO, then schedules a queue rebuild whichever tag was cleared;
     * updatePlayQueue decides for itself whether the queue depends on it.
     */
    fun clearPlaylist(tagUUID: Long) {
        playlistItemDao.deleteEpisode(tagUUID)
        updatePlayQueue()
    }

    /**
     * distinctUntilChanged drops any emission equal to the previous one, so observers are not
     * called again when the DAO re-emits the same list.
     */
    fun observeEpisodeUUIDs(): LiveData<List<String>> {
        return Transformations.distinctUntilChanged(playlistItemDao.getPodcastTitlesLiveData())
    }

    /**
     * Uses the playlist's saved sort settings with no title filter. This is the list that
     * updatePlayQueue puts into the queue.
     */
    fun getEpisodeUUIDs(tagUUID: Long): List<String> {
        return queryEpisodeUUIDs(tagUUID, null)
    }

    /**
     * Looks up the saved sort option and group rule for the tag, then delegates. The direction is
     * looked up inside queryEpisodeUUIDsByOrder.
     */
    fun queryEpisodeUUIDs(tagId: Long, searchTerm: String?): List<String> {
        val sort = PlaylistSortHelper.getSortOption(tagId)
        val sortGroup = PlaylistSortHelper.getGroupOption(tagId)
        return queryEpisodeUUIDsByOrder(tagUUID = tagId, sortOption = sort, groupOption = sortGroup, searchTerm = searchTerm)
    }

    /**
     * Builds one SELECT of episode ids for the tag and returns them in order, with null ids
     * removed. The direction always comes from the tag's saved setting, not from a parameter. A
     * non-empty searchTerm adds a title LIKE filter. ByRotation and MANUALLY both read the stored
     * showOrderPls order, so no interleaving is computed here.
     */
    fun queryEpisodeUUIDsByOrder(tagUUID: Long, sortOption: PlaylistSortOption, groupOption: DownloadRule?, searchTerm: String?): List<String> {
        val sort = if (PlaylistSortHelper.isSortDesc(tagUUID)) " desc " else " asc "
        val searchQuery: String
        val hasQuery: Boolean
        // A null or empty term adds nothing to the WHERE clause.
        if (searchTerm.isNullOrEmpty()) {
            searchQuery = ""
            hasQuery = false
        } else {
            // sqlEscapeString wraps the pattern in single quotes and doubles any quote inside, so
            // the term enters the SQL as one string literal: it's becomes '%it''s%'. A % or _
            // typed by the user is not escaped and still acts as a LIKE wildcard. SQLite's LIKE
            // ignores ASCII case by default.
            val term = DatabaseUtils.sqlEscapeString("%" + searchTerm + "%")
            searchQuery = String.format(Locale.US, " and %s.%s like %s ",
                "Episode_R4", "episodeTitle", term)
            hasQuery = true
        }
        // manual order, also used for the rotation group
        val manualQuery = if (hasQuery) {
            String.format(Locale.US, "SELECT distinct %s.%s " +
                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s  " +
                "order by %s.%s %s",
                "Playlists_R3", "episodeUUID",
                "Episode_R4", "Playlists_R3",
                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                "Playlists_R3", "showOrderPls", sort)
        } else {
            String.format(Locale.US, "SELECT distinct %s FROM %s  where %s=%d order by %s %s",
                "episodeUUID", "Playlists_R3", "tagUUID", tagUUID,
                "showOrderPls", sort)
        }
        val query: String =
            when (sortOption) {
                // For BY_SHOW, None and ByPodcast give the same podcast-grouped order. In every
                // branch, a null group rule or one not listed yields an empty query string.
                PlaylistSortOption.BY_SHOW ->
                    when (groupOption) {
                        DownloadRule.None, DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s  " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "pubDateInSecond", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                PlaylistSortOption.BY_PUBDATE ->
                    when (groupOption) {
                        DownloadRule.None ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s  " +
                                "order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Episode_R4", "pubDateInSecond", sort,
                                "Episode_R4", "episodeTitle", sort)

                        // Grouped variants add Pod_R6 so the podcast name can lead the ORDER BY.
                        // The search filter stays in the WHERE clause, before the order.
                        DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s  " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "pubDateInSecond", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                PlaylistSortOption.BY_FILE_NAME ->
                    when (groupOption) {
                        // File-name order has no tie-break and compares URLs case-sensitively, the
                        // same as in sortEpisodes.
                        DownloadRule.None ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Episode_R4", "episodeUrl", sort)

                        DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "episodeUrl", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                PlaylistSortOption.BY_DURATION ->
                    when (groupOption) {
                        DownloadRule.None ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Episode_R4", "durationTimeInSeconds", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "durationTimeInSeconds", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                    when (groupOption) {
                        DownloadRule.None ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Episode_R4", "playProgress", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "playProgress", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                PlaylistSortOption.BY_EPISODE_TITLE ->
                    when (groupOption) {
                        DownloadRule.None ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s  where %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByPodcast ->
                            String.format(Locale.US, "SELECT distinct %s.%s " +
                                "FROM %s, %s, %s  where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d %s " +
                                "order by %s.%s COLLATE NOCASE %s, %s.%s COLLATE NOCASE %s",
                                "Playlists_R3", "episodeUUID",
                                "Episode_R4", "Playlists_R3", "Pod_R6",
                                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                                "Episode_R4", "podUUID", "Pod_R6", "podUUID",
                                "Playlists_R3", "tagUUID", tagUUID, searchQuery,
                                "Pod_R6", "podNameSorting", sort,
                                "Episode_R4", "episodeTitle", sort)

                        DownloadRule.ByRotation -> manualQuery

                        else -> ""
                    }

                // MANUALLY ignores the group rule entirely.
                PlaylistSortOption.MANUALLY -> manualQuery

                else -> ""
            }
        // Null elements returned by the DAO are removed, and the result is copied into a new
        // mutable list.
        return playlistItemDao.getEpisodeUUIDsByQuery(SimpleSQLiteQuery(query)).filterNotNull().toMutableList()
    }

    // return the list of episode UUIDs that matches given podcast UUIDs
    // separates call into chunks
    fun getEpisodeUUIDsByPodUUIDs(podUUIDs: List<String>): List<String> {
        // Uses the same 990-per-call slicing as removeEpisodes. Results are joined in slice order
        // with nulls dropped, and an empty input returns an empty list without any DAO call.
        val size = podUUIDs.size
        // query in chunks of 990 UUIDs
        val chunk = 990
        var start = 0
        var end = 0
        val list = LinkedList<String>()
        while (end < size) {
            end += chunk
            end = min(end, size)
            val sc = podUUIDs.subList(start, end)
            list.addAll(playlistItemDao.getEpisodeUUIDsFor(sc).filterNotNull())
            start = end
        }
        return list
    }

    // returns the list of podcast uuid that match the episode uuids given
    // separates call into chunks
    fun getPodUUIDsByEpisodeUUIDs(episodeUUIDs: List<String>): List<String> {
        // Same slicing as getEpisodeUUIDsByPodUUIDs. No de-duplication is done, so a podcast UUID
        // the DAO returns in several slices appears once for each.
        val size = episodeUUIDs.size
        // query in chunks of 990 UUIDs
        val chunk = 990
        var start = 0
        var end = 0
        val list = LinkedList<String>()
        while (end < size) {
            end += chunk
            end = min(end, size)
            val sc = episodeUUIDs.subList(start, end)
            list.addAll(playlistItemDao.getPodcastUUIDsFor(sc).filterNotNull())
            start = end
        }
        return list
    }

    /**
     * Returns full Episode_R4 rows for the tag, optionally capped. Unlike
     * queryEpisodeUUIDsByOrder, the direction and group rule come from the arguments, and there is
     * no search filter. The inner join with Pod_R6 leaves out any episode with no matching podcast
     * row.
     */
    fun queryPlaylistEpisodes(tagId: Long, sortOption: PlaylistSortOption, groupOption: DownloadRule?, desc: Boolean, limit: Int): List<FeedEpisode> {
        var query = String.format(Locale.US, "SELECT distinct %s.* " +
            "FROM %s, %s, %s " +
            "where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d ",
            "Episode_R4",
            "Episode_R4",
            "Playlists_R3",
            "Pod_R6",
            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
            "Episode_R4", "podUUID", "Pod_R6", "podUUID",
            "Playlists_R3", "tagUUID", tagId)

        val sort = if (desc) " desc " else " asc "
        // For ByRotation, every sort option uses the stored showOrderPls order; BY_SHOW also adds
        // title as a tie-break. A null or unlisted rule adds no ORDER BY, which leaves the row
        // order to SQLite.
        when (sortOption) {
            PlaylistSortOption.BY_SHOW ->
                when (groupOption) {
                    DownloadRule.None, DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Playlists_R3", "showOrderPls", sort,
                            "Episode_R4", "episodeTitle", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_PUBDATE ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    // Rotation reads the stored order with no tie-break, so entries with equal
                    // values come in no fixed order.
                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_FILE_NAME ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Episode_R4", "episodeUrl", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "episodeUrl", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_DURATION ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s , %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "durationTimeInSeconds", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "durationTimeInSeconds", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "playProgress", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "playProgress", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_EPISODE_TITLE ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.MANUALLY ->
                query += String.format(Locale.US, " order by %s.%s %s ",
                    "Playlists_R3", "showOrderPls", sort)

            else -> query += ""
        }
        // A limit of 0 or below means no cap; a limit of 5 appends " limit 5" after the ORDER BY.
        if (limit > 0) {
            query += " limit $limit"
        }
        return playlistItemDao.getEpisodeListByQuery(SimpleSQLiteQuery(query))
    }

    /**
     * Uses the same ordering rules as queryPlaylistEpisodes, but each row also carries all the
     * playlist entry columns and downloadProgress.
     */
    fun queryPlaylistItems(tagId: Long, sortOption: PlaylistSortOption, groupOption: DownloadRule?, desc: Boolean, limit: Int): List<EpisodePlaylistItem> {
        val selectedColumns = "*"
        // The LEFT JOIN keeps episodes that have no Download_R3 row, and their downloadProgress is
        // then NULL. Pod_R6 is still inner-joined, so episodes without a podcast row drop out here
        // as well.
        var query = String.format(Locale.US, "SELECT distinct %s.%s, %s.%s, %s.%s " +
            "FROM %s, %s, %s left join %s on %s.%s=%s.%s " +
            "where %s.%s=%s.%s and %s.%s=%s.%s and %s.%s=%d ",
            "Episode_R4", selectedColumns,
            "Playlists_R3", selectedColumns,
            "Download_R3", "downloadProgress",
            "Episode_R4",
            "Playlists_R3",
            "Pod_R6",
            "Download_R3",
            "Playlists_R3", "episodeUUID", "Download_R3", "episodeUUID",
            "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
            "Episode_R4", "podUUID", "Pod_R6", "podUUID",
            "Playlists_R3", "tagUUID", tagId)

        // The direction comes from the desc argument, as in queryPlaylistEpisodes, not from the
        // tag's saved setting.
        val sort = if (desc) " desc " else " asc "
        when (sortOption) {
            PlaylistSortOption.BY_SHOW ->
                when (groupOption) {
                    DownloadRule.None, DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Playlists_R3", "showOrderPls", sort,
                            "Episode_R4", "episodeTitle", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_PUBDATE ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "pubDateInSecond", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_FILE_NAME ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Episode_R4", "episodeUrl", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "episodeUrl", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_DURATION ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s , %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "durationTimeInSeconds", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "durationTimeInSeconds", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "playProgress", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "playProgress", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.BY_EPISODE_TITLE ->
                when (groupOption) {
                    DownloadRule.None ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s ",
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByPodcast ->
                        query += String.format(Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s COLLATE NOCASE %s ",
                            "Pod_R6", "podNameSorting", sort,
                            "Episode_R4", "episodeTitle", sort)

                    DownloadRule.ByRotation ->
                        query += String.format(Locale.US, " order by %s.%s %s ",
                            "Playlists_R3", "showOrderPls", sort)

                    else -> query += ""
                }

            PlaylistSortOption.MANUALLY ->
                query += String.format(Locale.US, " order by %s.%s %s ",
                    "Playlists_R3", "showOrderPls", sort)

            else -> query += ""
        }
        // Same cap rule as queryPlaylistEpisodes: zero or negative means every row.
        if (limit > 0) {
            query += " limit $limit"
        }
        return playlistItemDao.getEpisodesByQuery(SimpleSQLiteQuery(query))
    }

    fun getPlaylistItemUUIDs(podUUID: String?): List<String> {
        return playlistItemDao.getUUIDsByPodcast(podUUID).filterNotNull()
    }

    /**
     * Maps each sort option, group rule and direction to one of the DAO's fixed paging queries,
     * forwarding the tag, the flag and the term unchanged. hasQuery is 1 for a non-empty term and
     * 0 otherwise. This when has no else branch, so a new PlaylistSortOption or DownloadRule value
     * needs a branch here before it compiles.
     */
    fun getPagedPlaylistEpisodes(tagUUID: Long, sortOption: PlaylistSortOption, groupOption: DownloadRule, desc: Boolean, searchTerm: String?): PagingSource<Int, EpisodePlaylistItem> {
        val hasQuery: Int = if (searchTerm.isNullOrEmpty()) 0 else 1
        return when (sortOption) {
            PlaylistSortOption.BY_SHOW ->
                when (groupOption) {
                    DownloadRule.None, DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getNotDownloadedPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getPlaylistPage(tagUUID, hasQuery, searchTerm)

                    // Every ByRotation branch, and MANUALLY, use the same pair of DAO queries,
                    // picked only by desc.
                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.BY_PUBDATE ->
                when (groupOption) {
                    DownloadRule.None ->
                        if (desc) playlistItemDao.getFilterPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getDownloadingPage(tagUUID, hasQuery, searchTerm)

                    // For BY_PUBDATE with ByPodcast, the ascending case returns the same DAO query
                    // as BY_SHOW ascending.
                    DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getDownloadedPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getPlaylistPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.BY_FILE_NAME ->
                when (groupOption) {
                    DownloadRule.None ->
                        if (desc) playlistItemDao.getFileNamePageDesc(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getFileNamePageAsc(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getPodcastFileNamePageDesc(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getPodcastFileNamePageAsc(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.BY_DURATION ->
                when (groupOption) {
                    DownloadRule.None ->
                        if (desc) playlistItemDao.getDuePage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getListenedPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getTrashPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getBookmarkedPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                when (groupOption) {
                    DownloadRule.None ->
                        if (desc) playlistItemDao.getPagedSortedPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getPlayedPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getStarredPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getInProgressPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.BY_EPISODE_TITLE ->
                when (groupOption) {
                    DownloadRule.None ->
                        if (desc) playlistItemDao.getLatestPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getOldestPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByPodcast ->
                        if (desc) playlistItemDao.getPodcastTitlePageDesc(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getSavedPage(tagUUID, hasQuery, searchTerm)

                    DownloadRule.ByRotation ->
                        if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                        else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
                }

            PlaylistSortOption.MANUALLY ->
                if (desc) playlistItemDao.getSearchPage(tagUUID, hasQuery, searchTerm)
                else playlistItemDao.getRecentPage(tagUUID, hasQuery, searchTerm)
        }
    }

    /**
     * Uses the same 0/1 search flag as getPagedPlaylistEpisodes, so the count and the pages
     * receive the same filter inputs.
     */
    fun countPlaylistEpisodes(tagUUID: Long, searchTerm: String?): Long {
        val hasQuery: Int = if (searchTerm.isNullOrEmpty()) 0 else 1
        return playlistItemDao.countEpisodes(tagUUID, hasQuery, searchTerm)
    }

    /**
     * Returns the tag ids the DAO reports for the episode, with nulls removed; a null UUID is
     * passed on unchecked.
     */
    fun getTagIdsForEpisode(episodeUUID: String?): List<Long> {
        return playlistItemDao.getIdsByPodcast(episodeUUID).filterNotNull()
    }

    /**
     * Builds a one-row query for the podcast UUID of the tag's first entry by showOrderPls in the
     * given direction. With sortDesc true, that is the entry with the largest order value. The
     * result is nullable and is returned as the DAO gives it.
     */
    fun getFirstPodUUID(tagUUID: Long, sortDesc: Boolean): String? {
        val sort = if (sortDesc) " desc " else " asc "
        val query: String =
            String.format(Locale.US, "SELECT %s.%s " +
                "FROM %s, %s  where %s.%s=%d and %s.%s=%s.%s order by %s %s limit 1",
                "Episode_R4", "podUUID",
                "Episode_R4",
                "Playlists_R3",
                "Playlists_R3", "tagUUID", tagUUID,
                "Episode_R4", "episodeUUID", "Playlists_R3", "episodeUUID",
                "showOrderPls", sort
            )
        return playlistItemDao.getFirstUUIDByQuery(SimpleSQLiteQuery(query))
    }

    /**
     * Asks the DAO for the title stored under id 1, the same tag id that updatePlayQueue and
     * refreshActivePlayQueue skip.
     */
    fun getPlaylistName(): String? {
        return playlistItemDao.getPodcastTitleById(1L)
    }

    /**
     * True only when the DAO returns a non-empty string for the UUID; null and empty both count as
     * absent.
     */
    fun hasEpisodeUUID(uuid: String?): Boolean {
        return !playlistItemDao.getPodcastTitle(uuid).isNullOrEmpty()
    }

    /**
     * Same test as hasEpisodeUUID, but limited to one tag, so an episode in another playlist gives
     * false.
     */
    fun hasPlaylistItem(uuid: String?, tagId: Long): Boolean {
        return !playlistItemDao.getUUIDAt(uuid, tagId).isNullOrEmpty()
    }

    /**
     * Passed straight from the DAO, without the distinctUntilChanged filter that
     * observeEpisodeUUIDs applies, so equal values can be emitted again.
     */
    fun observePlaylistTitle(): LiveData<String> {
        return playlistItemDao.getQueueNameLiveData()
    }
}
