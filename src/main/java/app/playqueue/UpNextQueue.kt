/*
 * Holds the ordered Up Next list in memory as uuid-to-EpisodeMark entries and mirrors every change
 * into the episode queue repository. Each entry is tagged Next, Queue or Append. A queue is
 * rebuilt from a source list plus the stored Next and Append uuids, in that order after the
 * current item. The active PlayQueueSource is loaded lazily once, saved with the player state, and
 * sets or clears the play-mode override. Reads go through getQueueIds, which takes a copy under
 * the object lock. Inserts write to the repository first and then reloadFromDatabase swaps the
 * whole map.
 */
package app.playqueue

import app.db.playhistory.entity.EpisodeMark
import app.episode.db.PlayerStateDbHelper.PlayerStateType
import app.episode.filter.EpisodeFilterItem
import app.episode.model.EpisodeBase
import app.feed.model3.EpisodeFilter
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.PlaybackLiveData
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.util3.SnackbarUtil
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag.TagType
import msa.apps.podcastplayer.playlist.PlaylistTag
import msa.apps.podcastplayer.playlist.PlaylistTagQuery

/**
 * Manages the Up Next queue with database persistence.
 *
 * Queue items are persisted in the [EpisodeMark] table. The current queue source is persisted
 * as a player state of type `QueueSource`.
 */
object UpNextQueue {

    /**
     * Insertion order is the queue order; rebuild and reload replace the contents under the object
     * lock instead of editing them in place.
     */
    private val queueItems = LinkedHashMap<String, EpisodeMark>()
    /**
     * The getter is renamed for the JVM because the Kotlin getter would otherwise clash with the
     * explicit getCurrentSource() function.
     */
    @get:JvmName("currentSourceValue")
    var currentSource: PlayQueueSource? = null
        private set
    private var initialized = false

    /**
     * Loads the saved source and queue only on the first call. The flag is set before loading, so
     * later calls skip the database even if that load produced nothing.
     */
    private fun ensureInitialized() {
        synchronized(this) {
            if (!initialized) {
                initialized = true
                currentSource = AppDatabaseDaos.playerStateDbHelper.getQueueSource()
                currentSource?.let { updatePlaylistTag(it) }
                reloadFromDatabase()
            }
        }
    }

    private fun isSameSource(oldSource: PlayQueueSource?, newSource: PlayQueueSource?): Boolean {
        // With a null old source, the two count as the same only when the new one is also null.
        return oldSource?.isSameSource(newSource) ?: (newSource == null)
    }

    private fun rebuildQueue(
        curItem: String?,
        itemuuids: List<String>?,
        queueList: MutableList<String>,
        appendList: List<String>
    ) {
        // The source uuids are copied, so moving the current item here does not reorder the
        // caller's list.
        val items = LinkedList<String>().apply { itemuuids?.let { addAll(it) } }
        val newQueueItems = LinkedHashMap<String, EpisodeMark>()

        if (!curItem.isNullOrEmpty()) {
            val curItemPos = moveItemToFront(curItem, items)
            moveItemToFront(curItem, queueList)
            // Result 1 or 2 means the current item is now first in items. It is pinned as a Queue
            // entry with both numbers 0, and numbering of the rest starts at 1 so nothing else
            // takes 0.
            if (curItemPos == 1 || curItemPos == 2) {
                val firstItemId = items.removeAt(0)
                if (firstItemId.isNotEmpty()) {
                    // The current item may also be in queueList. A later put for the same key in a
                    // LinkedHashMap keeps this first slot but replaces the mark with a Next one.
                    newQueueItems[firstItemId] =
                        EpisodeMark(firstItemId, QueueInsertPosition.Queue, 0, 0)
                }
                buildQueueMap(queueList, appendList, items, newQueueItems, 1)
            } else {
                buildQueueMap(queueList, appendList, items, newQueueItems, 0)
            }
        } else {
            buildQueueMap(queueList, appendList, items, newQueueItems, 0)
        }

        // The new map is built without the lock and then swapped in whole, so readers see either
        // the old queue or the new one.
        synchronized(this@UpNextQueue) {
            queueItems.clear()
            queueItems.putAll(newQueueItems)
        }

        saveQueue()
    }

    // Order: "play next" items, then the source items, then appended items
    private fun buildQueueMap(
        queueList: List<String>,
        appendList: List<String>,
        items: MutableList<String>,
        newQueueItems: MutableMap<String, EpisodeMark>,
        seed: Int
    ) {
        // Example with seed 1, Next [n1,n2], source [q1] and Append [a1]: n1 gets (0,1), n2 gets
        // (0,2), q1 gets (3,0) and a1 gets (4,5). Next entries share 0 in the third value, source
        // entries share 0 in the fourth, and appended entries use both.
        var i = seed.toLong()
        for (uuid in queueList) {
            if (uuid.isNullOrEmpty()) continue
            newQueueItems[uuid] = EpisodeMark(uuid, QueueInsertPosition.Next, 0, i)
            i++
        }
        for (uuid in items) {
            if (uuid.isNullOrEmpty()) continue
            newQueueItems[uuid] = EpisodeMark(uuid, QueueInsertPosition.Queue, i, 0)
            i++
        }
        for (uuid in appendList) {
            if (uuid.isNullOrEmpty()) continue
            newQueueItems[uuid] = EpisodeMark(uuid, QueueInsertPosition.Append, i, i + 1)
            i += 2
        }
    }

    private fun saveQueue() {
        // Writes a snapshot in map order, replacing everything the repository held.
        val list = LinkedList(queueItems.values)
        AppDatabaseDaos.episodeQueueRepository.replaceAll(list)
    }

    /**
     * Source uuids, the current item and the stored Next and Append uuids together decide the new
     * queue. A zero total empties it.
     */
    @Synchronized
    fun updateQueue(
        newSource: PlayQueueSource?,
        itemuuids: MutableList<String>?,
        currentItem: String?,
        isNewQueue: Boolean = true
    ) {
        // prevQueueSourceChanged drives the snackbar and log. persistQueueSource also covers a
        // source that isSameSource calls the same but that is not equal, so changed details are
        // still saved.
        val prevQueueSourceChanged = !isSameSource(currentSource, newSource)
        val persistQueueSource = prevQueueSourceChanged || currentSource != newSource
        currentSource = newSource
        updatePlaylistTag(newSource)

        val tagDao = AppDatabaseDaos.episodeQueueRepository
        val queueItemIds = tagDao.getUUIDsByType(QueueInsertPosition.Next).toMutableList()
        // Stored Next and Append uuids are taken out of the source list, so no episode appears
        // twice in the rebuilt queue.
        itemuuids?.removeAll(queueItemIds)

        val appendItemIds = tagDao.getUUIDsByType(QueueInsertPosition.Append)
        itemuuids?.removeAll(appendItemIds)

        val queueSize = queueItemIds.size + appendItemIds.size + (itemuuids?.size ?: 0)

        if (prevQueueSourceChanged) {
            val queueName = getQueueName()
            // Callers pass isNewQueue = false to change the source without the "now playing from"
            // message; the log line is still written.
            if (isNewQueue) {
                val msg = PRApplication.appContext.getString(R.string.up_next_list_has_been_updated_to_play_from_s, queueName)
                AppState.syncChannel.postValue(SnackBarMessageEvent(
                    msg,
                    -1,
                    SnackbarUtil.MessageType.Info
                ))
            }
            Logger.log("Change Up Next list to: $queueName, queue size: $queueSize")
        }
        if (queueSize > 0) {
            rebuildQueue(currentItem, itemuuids, queueItemIds, appendItemIds)
        } else {
            if (queueItems.isNotEmpty()) {
                queueItems.clear()
                saveQueue()
            }
        }

        if (persistQueueSource) {
            AppDatabaseDaos.playerStateDbHelper.saveQueueSource(newSource)
        }
    }

    private fun updatePlaylistTag(queueSource: PlayQueueSource?) {
        // Only a Playlists source whose tag still exists sets its play mode as an override; every
        // other case clears the override.
        if (queueSource != null && queueSource.sourceType == PlaylistType.Playlists) {
            val tag = AppDatabaseDaos.namedTagRepository.getTag(queueSource.playlistTagUuid)
            if (tag != null) {
                val playlistTag = PlaylistTag(tag)
                AppSettingsManager.instance.setPlayModeOverride(playlistTag.playMode)
            } else {
                AppSettingsManager.instance.setPlayModeOverride(null)
            }
        } else {
            AppSettingsManager.instance.setPlayModeOverride(null)
        }
    }

    fun appendToQueue(episodeUuid: String?) {
        if (episodeUuid.isNullOrEmpty()) return
        // The episode already playing is never appended.
        if (MediaPlayerManager.currentUuid == episodeUuid) return

        val timestamp = System.currentTimeMillis()
        // The current time fills both order values, so a later append gets larger numbers than an
        // earlier one.
        val item = EpisodeMark(episodeUuid, QueueInsertPosition.Append, timestamp, timestamp)
        AppDatabaseDaos.episodeQueueRepository.insert(item)
        reloadFromDatabase()
    }

    fun appendAllToQueue(uuids: MutableList<String>?) {
        if (uuids.isNullOrEmpty()) return
        uuids.remove(MediaPlayerManager.currentUuid)
        if (uuids.isEmpty()) return

        // Each item gets one millisecond more than the previous one, so a batch keeps its input
        // order even though it is stored within the same millisecond.
        var timestamp = System.currentTimeMillis()
        val targetList = LinkedList<EpisodeMark>()
        for (uuid in uuids) {
            if (uuid.isEmpty()) continue
            val item = EpisodeMark(uuid, QueueInsertPosition.Append, timestamp, timestamp)
            targetList.add(item)
            timestamp += 1L
        }
        AppDatabaseDaos.episodeQueueRepository.insertAll(targetList)
        reloadFromDatabase()
    }

    fun clearQueue() {
        // Also deletes the saved source, so ensureInitialized in a new process will find no
        // source.
        currentSource = null
        AppDatabaseDaos.playerStateDbHelper.removeByType(PlayerStateType.QueueSource)
        if (queueItems.isNotEmpty()) {
            queueItems.clear()
            saveQueue()
        }
    }

    fun getItemIds(items: Collection<EpisodeBase>?): List<String> {
        if (items.isNullOrEmpty()) {
            return ArrayList()
        }
        // Maps each episode to its guid; a null or empty input yields an empty list.
        return items.map { it.getGuid() }
    }

    fun getQueueIds(): List<String> {
        synchronized(this@UpNextQueue) {
            ensureInitialized()
            // Returns a copy, so callers can change it without touching the live map.
            return LinkedList(queueItems.keys)
        }
    }

    fun applyPlaylistPriority(queueItemIds: List<String>?): List<String> {
        ensureInitialized()
        // With no source, the caller's list is returned unchanged, or an empty list for null.
        val queueSource = currentSource ?: return queueItemIds ?: LinkedList()

        // The first playlist tag, in the order the query returns, that has at least one episode
        // becomes the new source. updateQueue is called with no current item, so nothing is pinned
        // first. If every tag is empty, the caller's list is returned.
        if (queueSource.isPlaylistSource) {
            val playlistTags = PlaylistTagQuery.getPlaylistTagsForTag(queueSource.playlistTagUuid)
            for (playlistTag in playlistTags) {
                // get playlist item uuids
                val uuids = AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(playlistTag.tagId).toMutableList()
                if (uuids.isEmpty()) continue

                // save playlist tag uuid to app settings
                AppSettingsManager.instance.setPlaylistTagUuid(playlistTag.tagId)
                // notify UI
                PlaybackLiveData.instance.positionLiveData.value = playlistTag.tagId
                // save to up next queue persistent
                updateQueue(PlayQueueSource.forPlaylist(playlistTag.tagId), uuids, null)

                Logger.log("Switch to higher priority playlist: ${playlistTag.tagName}, priority: ${playlistTag.priority}")
                return getQueueIds()
            }
        } else if (PlaybackUtility.isPriorityMode()) {
            val playlistTags = PlaylistTagQuery.getAllPlaylistTags()
            for (playlistTag in playlistTags) {
                // get playlist item uuids
                val uuids = AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(playlistTag.tagId).toMutableList()
                if (uuids.isEmpty()) continue

                // save playlist tag uuid to app settings
                AppSettingsManager.instance.setPlaylistTagUuid(playlistTag.tagId)
                // notify UI
                PlaybackLiveData.instance.positionLiveData.value = playlistTag.tagId
                // save to up next queue persistent
                updateQueue(PlayQueueSource.forPlaylist(playlistTag.tagId), uuids, null)

                Logger.log("Switch to higher priority playlist: ${playlistTag.tagName}, priority: ${playlistTag.priority}")
                return getQueueIds()
            }
        }
        return queueItemIds ?: LinkedList()
    }

    fun getCurrentSource(): PlayQueueSource? {
        ensureInitialized()
        return currentSource
    }

    fun getQueueName(): String {
        ensureInitialized()
        // Returns "" when no source exists, for a Podcast source without podUuid, and for source
        // types not listed here.
        val queueSource = currentSource ?: return ""
        val appContext = PRApplication.appContext
        var name = ""
        when (queueSource.sourceType) {
            PlaylistType.SearchList -> {
                // Names follow the pattern "section > detail"; the detail is added only when the
                // tag, filter or podcast lookup succeeds.
                name = appContext.getString(R.string.search_episodes) + " > " + queueSource.searchText
            }
            PlaylistType.Downloads -> {
                name = appContext.getString(R.string.downloads)
            }
            PlaylistType.Favorites -> {
                name = appContext.getString(R.string.episodes) + " > " + appContext.getString(R.string.favorites)
            }
            PlaylistType.MostRecent -> {
                name = appContext.getString(R.string.episodes) + " > " + appContext.getString(R.string.recents)
            }
            PlaylistType.Unplayed -> {
                name = appContext.getString(R.string.episodes) + " > " + appContext.getString(R.string.unplayed)
            }
            PlaylistType.Playlists -> {
                name = appContext.getString(R.string.playlists)
                val tagId = queueSource.playlistTagUuid
                val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(TagType.Playlist)
                val playlistTag = PlaylistTagQuery.findPlaylistTag(tagId, tags)
                if (playlistTag != null) {
                    name += " > ${playlistTag.tagName}"
                }
            }
            PlaylistType.UserFilter -> {
                name = appContext.getString(R.string.episodes)
                val tag = AppDatabaseDaos.namedTagRepository.getTag(queueSource.userFilterUuid)
                if (tag != null) {
                    val episodeFilterItem = EpisodeFilterItem(tag)
                    // Regular filters show their own tag name; the other filters show their label
                    // resource instead.
                    val tagName = if (episodeFilterItem.isRegular()) {
                        episodeFilterItem.tagName
                    } else {
                        appContext.getString(episodeFilterItem.labelRes)
                    }
                    name += " > $tagName"
                }
            }
            PlaylistType.Podcast -> {
                val podUuid = queueSource.podUuid ?: return ""
                val podcastName =
                    AppDatabaseDaos.podcastRepository.getPodcast(podUuid)?.title ?: ""
                name = podcastName
                when (queueSource.episodeListDisplayType) {
                    EpisodeFilter.All -> name += " > " + appContext.getString(R.string.all)
                    EpisodeFilter.Unplayed -> name += " > " + appContext.getString(R.string.unplayed)
                    EpisodeFilter.Played -> name += " > " + appContext.getString(R.string.played)
                    EpisodeFilter.Favorited -> {
                        name += " > " + appContext.getString(R.string.favorites)
                    }
                    EpisodeFilter.Downloaded -> {
                        name += " > " + appContext.getString(R.string.downloads)
                    }
                    EpisodeFilter.Notes -> {
                        name += " > " + appContext.getString(R.string.notes)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return name
    }

    fun reloadFromDatabase() {
        val newQueueItems = LinkedHashMap<String, EpisodeMark>()
        // Keyed by episode uuid, so a uuid the repository returns twice keeps its first position
        // but its last mark.
        for (queuedItem in AppDatabaseDaos.episodeQueueRepository.getAll()) {
            newQueueItems[queuedItem.episodeUUID] = queuedItem
        }

        synchronized(this@UpNextQueue) {
            queueItems.clear()
            queueItems.putAll(newQueueItems)
        }
    }

    fun refreshQueue(curItem: String?) {
        // Rebuilds from the current in-memory queue with curItem moved to the front. Unlike
        // updateQueue, it leaves the source unchanged.
        val tagDao = AppDatabaseDaos.episodeQueueRepository
        val queueList = tagDao.getUUIDsByType(QueueInsertPosition.Next).toMutableList()
        val appendList = tagDao.getUUIDsByType(QueueInsertPosition.Append)
        // As in updateQueue, Next and Append uuids are kept out of the source list.
        rebuildQueue(curItem, getQueueIds() - queueList - appendList, queueList, appendList)
    }

    /**
     * Returns 2 when the item was moved to the front, 1 when it was already first, and 0 when it
     * is null, empty or absent.
     */
    fun moveItemToFront(item: String?, playQueue: MutableList<String>): Int {
        if (item.isNullOrEmpty()) {
            return 0
        }
        val queueSize = playQueue.size
        val index = playQueue.indexOf(item)
        when {
            index > 0 -> {
                when {
                    index < queueSize - 1 -> {
                        // Rotates the list: everything before the item goes to the end. Example:
                        // [a,b,c,d] with c gives [c,d,a,b]. removeAll drops every copy of those
                        // uuids, and the list is not checked for duplicates.
                        val sublist = LinkedList(playQueue.subList(0, index))
                        playQueue.removeAll(sublist)
                        playQueue.addAll(sublist)
                    }
                    index == queueSize - 1 -> {
                        // For the last element, rotating and moving it to the front give the same
                        // result, e.g. [a,b,c] becomes [c,a,b].
                        playQueue.removeAt(index)
                        playQueue.add(0, item)
                    }
                }
                return 2
            }
            index == 0 -> {
                return 1
            }
        }
        return 0
    }

    fun playNext(uuid: String?) {
        if (uuid.isNullOrEmpty()) return
        val curEpisodeUuid = MediaPlayerManager.currentUuid
        if (curEpisodeUuid == uuid) return

        val tagDao = AppDatabaseDaos.episodeQueueRepository
        // The new entry takes the current episode's group value with 1 in the fourth value.
        // shiftNextItems is passed a step of 10 before the insert.
        val curItemGroupPosition = tagDao.getQueueOrderOf(curEpisodeUuid ?: "")
        tagDao.shiftNextItems(curItemGroupPosition, 10)
        val item = EpisodeMark(uuid, QueueInsertPosition.Next, curItemGroupPosition, 1L)
        tagDao.insert(item)
        reloadFromDatabase()
    }

    /**
     * Unlike playNext, the batch is not skipped when it holds only non-empty strings. Empty
     * strings are skipped but still counted in the shift step.
     */
    fun enqueueNext(uuids: MutableList<String>?) {
        if (uuids.isNullOrEmpty()) return
        val curEpisodeUuid = MediaPlayerManager.currentUuid
        uuids.remove(curEpisodeUuid)
        if (uuids.isEmpty()) return

        val tagDao = AppDatabaseDaos.episodeQueueRepository
        val curItemGroupPosition = tagDao.getQueueOrderOf(curEpisodeUuid ?: "")
        // Example: three uuids pass a step of 30, and the new marks get the current group value
        // with fourth values 1, 2 and 3 in input order.
        tagDao.shiftNextItems(curItemGroupPosition, uuids.size * 10)
        val targetList = LinkedList<EpisodeMark>()
        var i = 1L
        for (item in uuids) {
            if (item.isEmpty()) continue
            val epiItem = EpisodeMark(item, QueueInsertPosition.Next, curItemGroupPosition, i)
            targetList.add(epiItem)
            i++
        }
        tagDao.insertAll(targetList)
        reloadFromDatabase()
    }

    fun removeItemsBefore(uuid: String?): List<String> {
        ensureInitialized()
        // Example: queue [a,b,c,d] and uuid c removes a and b. An unknown or empty uuid changes
        // nothing, and the current queue is returned either way.
        if (!uuid.isNullOrEmpty() && queueItems.containsKey(uuid)) {
            val list = queueItems.keys.toMutableList()
            val index = list.indexOf(uuid)
            // This is a view of the copied key list, not of the map, so removing from queueItems
            // during the loop is allowed.
            val removeUuids = list.subList(0, index)
            for (itemId in removeUuids) {
                queueItems.remove(itemId)
            }
            AppDatabaseDaos.episodeQueueRepository.deleteByUUIDs(removeUuids)
        }
        return getQueueIds()
    }

    fun removeItemsAfter(uuid: String?): List<String> {
        ensureInitialized()
        if (!uuid.isNullOrEmpty() && queueItems.containsKey(uuid)) {
            val list = queueItems.keys.toMutableList()
            val index = list.indexOf(uuid)
            // Example: queue [a,b,c,d] and uuid b removes c and d; for the last uuid the range is
            // empty.
            val removeUuids = list.subList(index + 1, list.size)
            for (itemId in removeUuids) {
                queueItems.remove(itemId)
            }
            AppDatabaseDaos.episodeQueueRepository.deleteByUUIDs(removeUuids)
        }
        return getQueueIds()
    }

    fun removeItem(uuid: String?): List<String> {
        ensureInitialized()
        // When the in-memory queue is empty, the repository delete is skipped too.
        if (!uuid.isNullOrEmpty() && queueItems.isNotEmpty()) {
            queueItems.remove(uuid)
            AppDatabaseDaos.episodeQueueRepository.deleteByUUID(uuid)
        }
        return getQueueIds()
    }

    fun removeItems(uuids: List<String>?) {
        ensureInitialized()
        if (!uuids.isNullOrEmpty() && queueItems.isNotEmpty()) {
            // Removing keys from the key set removes their map entries.
            queueItems.keys.removeAll(uuids)
            AppDatabaseDaos.episodeQueueRepository.deleteByUUIDs(uuids)
        }
    }
}
