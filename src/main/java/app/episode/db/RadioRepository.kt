/*
 * Wraps one Room DAO from the app database in a singleton so callers can store radio programs,
 * change their subscribe flags and read them back as lists, LiveData or paging sources. The DAO is
 * opened once, when the object is first used, and every method goes through it. The save methods
 * give a show order to items that still hold -1 before writing them. Depending on the values the
 * DAO returns, they then queue item uuids with SyncQueues. The list methods either build raw SQL
 * against the Radio_R3 and RadioTags_R3 tables or pick one of a fixed set of DAO paging queries,
 * chosen by tag filter, sort option and direction.
 */
package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.episode.dao.PlaylistDao
import app.feed.dedup.TagFilter
import app.media.program.RadioProgram
import app.radio.RadioSortOrder
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import java.util.Locale
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

/**
 * 담당: 라디오 프로그램 Room CRUD 및 구독 상태 관리.
 */
object RadioRepository {
    /**
     * Opened when the object is first initialized, so the application context must already be
     * available then; every method below shares this single DAO.
     */
    private val radioDao: PlaylistDao = AppDatabase.open(PRApplication.getAppContext()).radioDao

    /**
     * Passes the flag straight to the DAO; the uuid is not checked here.
     */
    fun setSubscribed(radioUUID: String, subscribed: Boolean) {
        radioDao.setPlaylistVisible(radioUUID, subscribed)
    }

    /**
     * A null collection is a no-op. Otherwise each item's selected field is overwritten before the
     * write, so the caller's objects are changed as well.
     */
    fun updateRadioItems(radioItems: Collection<RadioProgram>?, subscribed: Boolean) {
        if (radioItems == null) return

        radioItems.forEach { item ->
            item.selected = subscribed
        }
        radioDao.insertPlaylistIds(radioItems)
    }

    fun updateUUIDsFlag(radioUUIDs: List<String>?, subscribed: Boolean) {
        // Null and empty lists return early, so the DAO is never called with an empty list.
        if (radioUUIDs.isNullOrEmpty()) return
        radioDao.setPlaylistsFlags(radioUUIDs, subscribed)
    }

    /**
     * Fills in missing show orders, writes the items with one of two DAO calls, then queues the
     * uuids for sync if at least one returned value is positive.
     */
    fun saveRadioItems(radioItems: Collection<RadioProgram>?, toSync: Boolean) {
        if (radioItems.isNullOrEmpty()) return

        run {
            // Each item holding -1 gets its own rising value. With start time T and three such
            // items, they receive T+1, T+2 and T+3, so they keep their input order when sorted by
            // show order. Items that already have an order are left alone and do not advance the
            // counter.
            var mockTime = System.currentTimeMillis()
            radioItems.forEach {
                if (it.getShowOrder() == -1L) {
                    mockTime += 1
                    it.setShowOrder(mockTime)
                }
            }
        }

        // toSync picks which DAO write is used; the result is scanned below for a positive value.
        val retValues = if (toSync) {
            radioDao.insertPlaylistIds(radioItems)
        } else {
            radioDao.insertPlaylists(radioItems)
        }

        var needToSync = false;
        // Stops at the first positive value. For results [-1, 0, 7], needToSync is set at the
        // third entry; if no value is positive, nothing is queued.
        for (v in retValues) {
            if (v > 0L) {
                needToSync = true
                break
            }
        }
        if (needToSync) {
            // The uuids of all items are queued, not only those whose write returned a positive
            // value.
            val uuidList = LinkedList<String>()
            radioItems.forEach { item->
                uuidList.add(item.uuid)
            }
            SyncQueues.addRadioAdds(uuidList)
        }
    }

    fun saveRadioItem(radioItem: RadioProgram, toSync: Boolean) {
        // Single-item form of saveRadioItems: a -1 show order becomes the current time, with no +1
        // stepping.
        if (radioItem.getShowOrder() == -1L) {
            radioItem.setShowOrder(System.currentTimeMillis())
        }

        val retValue = if (toSync) {
            radioDao.upsertPlaylistRow(radioItem)
        } else {
            radioDao.insertPlaylistRow(radioItem)
        }
        // Queues the uuid only when the item is selected and the DAO result is zero or more; a
        // negative result or an unselected item skips the sync queue.
        if (radioItem.selected && (retValue >= 0L)) {
            SyncQueues.addRadioAdds(listOf(radioItem.uuid))
        }
    }


    fun getRadioItemsByTag(tagUID: Long, sortOption: RadioSortOrder, sortDescending:Boolean): List<RadioProgram> {
        // Runs the raw-SQL query with no name filter.
        return queryRadioItems(tagUID, sortOption, sortDescending, null)
    }

    /**
     * Builds one SQL string in one of three shapes chosen by tagUID: all subscribed radios,
     * subscribed radios with no RadioTags_R3 row, or subscribed radios joined to one tag's rows.
     * Each shape may then add a LIKE filter on radioName and always ends with an order by clause
     * for the sort option.
     */
    fun queryRadioItems(tagUID: Long, sortOption: RadioSortOrder, sortDescending:Boolean, query: String?): List<RadioProgram> {
        // The spaces around the word let it be appended directly after a column name.
        val sortDirection = if (sortDescending) " desc " else " asc "
        var sql: String
        if (tagUID == TagFilter.AllTags.code) {
            // All-tags shape: reads Radio_R3 alone, limited to subscribe=1.
            sql = String.format(
                Locale.US,
                "SELECT distinct * FROM %s where %s=%d ",
                "Radio_R3",
                "subscribe",
                1
            )
            // The text is wrapped in % on both sides and passed through sqlEscapeString, which
            // adds single quotes and doubles any quote inside. For query abc the clause becomes:
            // and radioName like '%abc%'.
            if (query != null && query.isNotEmpty()) {
                sql += String.format(
                    Locale.US, "  and %s like %s ", "radioName",
                    DatabaseUtils.sqlEscapeString("%$query%")
                )
            }
            // The when is exhaustive over the enum, so each sort option adds exactly one order by
            // clause; COLLATE NOCASE makes title order ignore letter case.
            sql += when (sortOption) {
                RadioSortOrder.BY_TITLE -> String.format(
                    Locale.US,
                    "  order by %s COLLATE NOCASE %s",
                    "radioName",
                    sortDirection
                )

                RadioSortOrder.BY_RECENT_PLAYED -> String.format(
                    Locale.US,
                    "  order by %s %s",
                    "timeStamp",
                    sortDirection
                )

                RadioSortOrder.BY_MANUAL ->
                    String.format(
                        Locale.US,
                        "  order by %s %s",
                        "showOrder",
                        sortDirection
                    )
            }
        } else if (tagUID == TagFilter.Untagged.code) {
            // Untagged shape: the left outer join keeps every radio, and the is-null test on
            // RadioTags_R3.radioUUID keeps only radios with no tag row. Columns are qualified
            // because both tables have radioUUID.
            sql = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s left outer join %s on %s.%s=%s.%s where %s.%s is null and %s.%s=%d ",
                "Radio_R3",
                "Radio_R3",
                "RadioTags_R3",
                "RadioTags_R3",
                "radioUUID",
                "Radio_R3",
                "radioUUID",
                "RadioTags_R3",
                "radioUUID",
                "Radio_R3",
                "subscribe",
                1
            )
            if (query?.isNotEmpty() == true) {
                // Same escaped filter as above, qualified with the table name because of the join.
                sql += String.format(
                    Locale.US,
                    "  and %s.%s like %s ",
                    "Radio_R3",
                    "radioName",
                    DatabaseUtils.sqlEscapeString("%$query%")
                )
            }
            sql += when (sortOption) {
                RadioSortOrder.BY_TITLE ->
                    String.format(
                        Locale.US,
                        "  order by %s.%s COLLATE NOCASE %s",
                        "Radio_R3",
                        "radioName",
                        sortDirection
                    )

                RadioSortOrder.BY_RECENT_PLAYED -> String.format(
                    Locale.US,
                    "  order by %s.%s %s",
                    "Radio_R3",
                    "timeStamp",
                    sortDirection
                )

                RadioSortOrder.BY_MANUAL -> String.format(
                    Locale.US,
                    "  order by %s.%s %s",
                    "Radio_R3",
                    "showOrder",
                    sortDirection
                )
            }
        } else {
            // Tag shape: an inner join through RadioTags_R3, limited to rows whose tagUUID equals
            // tagUID; distinct keeps each radio row only once.
            sql = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s, %s where %s.%s=%d and %s.%s=%s.%s and %s.%s=%d ",
                "Radio_R3",
                "Radio_R3",
                "RadioTags_R3",
                "RadioTags_R3",
                "tagUUID",
                tagUID,
                "RadioTags_R3",
                "radioUUID",
                "Radio_R3",
                "radioUUID",
                "Radio_R3",
                "subscribe",
                1
            )
            if (query?.isNotEmpty() == true) {
                sql += String.format(
                    Locale.US, "  and %s.%s like %s ", "Radio_R3",
                    "radioName", DatabaseUtils.sqlEscapeString("%$query%")
                )
            }
            sql += when (sortOption) {
                RadioSortOrder.BY_TITLE -> String.format(
                    Locale.US,
                    "  order by %s.%s COLLATE NOCASE %s",
                    "Radio_R3",
                    "radioName",
                    sortDirection
                )

                RadioSortOrder.BY_RECENT_PLAYED -> String.format(
                    Locale.US,
                    "  order by %s.%s %s",
                    "Radio_R3",
                    "timeStamp",
                    sortDirection
                )

                // Manual order in this shape reads the mapping row's showOrder, so each tag keeps
                // its own order; the other two shapes read Radio_R3.showOrder.
                RadioSortOrder.BY_MANUAL -> String.format(
                    Locale.US,
                    "  order by %s.%s %s",
                    "RadioTags_R3",
                    "showOrder",
                    sortDirection
                )
            }
        }
        // The query has no bind arguments; every value was formatted into the text above.
        return radioDao.getPlaylistsByQuery(androidx.sqlite.db.SimpleSQLiteQuery(sql))
    }

    fun getRadioFieldByUUID(radioUUID: String): String? {
        return radioDao.getPlaylistKey(radioUUID)
    }

    fun getRadioByUUID(radioUUID: String): RadioProgram? {
        return radioDao.getPlaylistByName(radioUUID)
    }

    fun getRadioLiveByUUID(radioUUID: String): LiveData<RadioProgram?> {
        // distinctUntilChanged drops an emission equal to the previous one, so observers react
        // only when the row actually changes.
        return Transformations.distinctUntilChanged(radioDao.observePlaylist(radioUUID))
    }

    fun getRadiosByUUIDs(radioUUIDs: List<String>?): List<RadioProgram>? {
        // Null or empty input gives null, not an empty list.
        if (radioUUIDs.isNullOrEmpty()) return null

        val itemList = LinkedList<RadioProgram>()
        val totalCount = radioUUIDs.size
        // Uuids are looked up in slices of at most 990, which keeps each call below SQLite's
        // long-standing 999 bound-variable limit. For 2000 uuids the slices are 0–990, 990–1980
        // and 1980–2000.
        val batchSize: Int = 990
        var fromIndex = 0
        var toIndex: Int
        while (fromIndex < totalCount) {
            toIndex = (fromIndex + batchSize).coerceAtMost(totalCount)
            itemList.addAll(radioDao.getPlaylistsByIds(radioUUIDs.subList(fromIndex, toIndex)))
            fromIndex = toIndex
        }
        return itemList
    }

    /** Uuids of the radios whose subscribe flag equals [subscribed]. */
    fun getRadioUUIDs(subscribed: Boolean): List<String> {
        // Null entries from the DAO are dropped.
        return radioDao.getPlaylistNames(subscribed).filterNotNull()
    }

    fun getSubscribedRadioUUIDs(): List<String> {
        // Gives the same result as getRadioUUIDs(true).
        val list = radioDao.getPlaylistNames(true)
        return list.filterNotNull()
    }

    fun getRadioDisplayNames(subscribed: Boolean): List<String> {
        val items = radioDao.getPlaylistsEnabled(subscribed)
        val itemList = ArrayList<String>()
        for (item in items) {
            // The first value of each pair is the name, with the second used when the first is
            // null or empty. Pairs where both are null or empty are skipped: ("", "Station A")
            // adds Station A, and (null, null) adds nothing.
            val name = if (item.first.isNullOrEmpty()) item.second else item.first
            if (name.isNullOrEmpty().not()) {
                itemList.add(name!!)
            }
        }
        return itemList
    }

    /**
     * Uses the same name rule as getRadioDisplayNames. subscribedOnly false reads every row
     * through getAllPlaylists instead of filtering by flag.
     */
    fun getRadioDisplayNamesLocal(subscribedOnly: Boolean): List<String> {
        val itemList = LinkedList<String>()
        val items = if (subscribedOnly) {
            radioDao.getPlaylistsEnabled(true)
        } else {
            radioDao.getAllPlaylists()
        }
        for (item in items) {
            val name = if (item.first.isNullOrEmpty()) item.second else item.first
            if (name.isNullOrEmpty().not()) {
                itemList.add(name!!)
            }
        }
        return itemList
    }

    fun getRadioLogoUrl(radioUUID: String): String? {
        return radioDao.getPlaylistTitle(radioUUID)
    }

    fun getRadioIdByUUID(radioUUID: String): Long {
        return radioDao.getPlaylistRowId(radioUUID)
    }

    fun getRadioUUIDsByQuery(query: String?): List<String> {
        // hasQuery is false for null or empty text and is passed with the raw text; the first
        // argument is always true.
        val hasQuery = query.isNullOrEmpty().not()
        return radioDao.getPlaylistIdsPage(true, hasQuery, query)
    }

    fun getRadioPagedList(tagUID: Long, sortOption: RadioSortOrder, sortDescending:Boolean): PagingSource<Int, RadioProgram> {
        return queryRadioPagedList(tagUID, sortOption, sortDescending, null)
    }

    /**
     * Picks one of eighteen fixed DAO paging queries: three tag-filter branches, times three sort
     * options, times two directions. No SQL is built here, so the filtering and ordering for each
     * case lies wholly in the DAO method called.
     */
    fun queryRadioPagedList(
        tagUID: Long,
        sortOption: RadioSortOrder,
        sortDescending: Boolean,
        query: String?
    ): PagingSource<Int, RadioProgram> {
        // Worked out once and passed, with the raw query, to every branch.
        val hasQuery = query.isNullOrEmpty().not()
        if (tagUID == TagFilter.AllTags.code) {
            return when (sortOption) {
                RadioSortOrder.BY_TITLE -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByGenre(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByName(true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_RECENT_PLAYED -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByTag(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByLabel(true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_MANUAL -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByLength(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByAuthor(true, hasQuery, query)
                    }
                }
            }
        } else if (tagUID == TagFilter.Untagged.code) {
            return when (sortOption) {
                RadioSortOrder.BY_TITLE -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByOrder(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByTitle(true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_RECENT_PLAYED -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByCount(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByFilter(true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_MANUAL -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByPriority(true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByRecent(true, hasQuery, query)
                    }
                }
            }
        } else {
            // Only this branch passes tagUID to the DAO.
            return when (sortOption) {
                RadioSortOrder.BY_TITLE -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByLimit(tagUID, true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByRank(tagUID, true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_RECENT_PLAYED -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByDate(tagUID, true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByDuration(tagUID, true, hasQuery, query)
                    }
                }

                RadioSortOrder.BY_MANUAL -> {
                    if (sortDescending) {
                        radioDao.pagePlaylistsByOffset(tagUID, true, hasQuery, query)
                    } else {
                        radioDao.pagePlaylistsByTime(tagUID, true, hasQuery, query)
                    }
                }
            }
        }
    }

    fun getRadioPagedListByName(query: String?): PagingSource<Int, RadioProgram> {
        val hasQuery = query.isNullOrEmpty().not()
        // The same DAO call as the all-tags, title-ascending case of queryRadioPagedList.
        return radioDao.pagePlaylistsByName(true, hasQuery, query)
    }

    fun hasRadios(): Boolean {
        // False when the DAO count is zero or below.
        return radioDao.getPlaylistCount() > 0
    }

    /**
     * Same steps as saveRadioItem with toSync true: set a default show order, upsert, then queue
     * the uuid if the item is selected and the result is not negative.
     */
    fun saveRadioItemAndSync(radioItem: RadioProgram) {
        if (radioItem.getShowOrder() == -1L) {
            radioItem.setShowOrder(System.currentTimeMillis())
        }
        val retValue = radioDao.upsertPlaylistRow(radioItem)
        if (radioItem.selected && (retValue >= 0)) {
            SyncQueues.addRadioAdds(listOf(radioItem.uuid))
        }
    }

    fun setRadioAudioEffects(radioUUID: String, audioEffects: String) {
        radioDao.updateAudioEffects(radioUUID, audioEffects)
    }

    fun setAllRadiosAudioEffects(audioEffects: String) {
        radioDao.updateAllAudioEffects(audioEffects)
    }

    fun setRadioOrder(radioUUID: String, order: Long) {
        radioDao.updateTimeStamp(radioUUID, order)
    }

    /**
     * Writes without touching selected or the show order and without queuing sync; null is a
     * no-op.
     */
    fun saveRadioItemsQuietly(items: Collection<RadioProgram>?) {
        if (items == null) return
        radioDao.insertPlaylistIds(items)
    }

    /**
     * Single-item form of the above: an upsert with no show-order default and no sync queueing.
     */
    fun saveRadioItemQuietly(item: RadioProgram?) {
        if (item == null) return
        radioDao.upsertPlaylistRow(item)
    }

    fun setRadioPlayedTime(uuid: String, lastVisit: String, lastPlayed: Long) {
        // The current time is passed as an extra argument alongside the caller's values;
        // setRadioUpdatedTime below does the same.
        radioDao.updatePlaylistRange(uuid, lastVisit, lastPlayed, System.currentTimeMillis())
    }

    fun setRadioUpdatedTime(uuid: String, name: String) {
        radioDao.updatePlaylistName(uuid, name, System.currentTimeMillis())
    }

    /** Sets the audio effects of every radio station. */
    fun updateAudioEffects(audioEffects: String) = radioDao.updateAllAudioEffects(audioEffects)
}
