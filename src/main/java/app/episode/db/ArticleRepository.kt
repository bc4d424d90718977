/*
 * Wraps one article dao in a singleton. It turns id lists into dao calls, raw SQL queries and
 * transactions, then queues sync work or refreshes the RSS widget. Many methods share the same
 * i/max loop, which splits a list into sub-lists of at most 990 ids so no single dao call gets
 * more. Public wrappers such as deleteArticles, setArticlesRead, upsertSyncArticles,
 * updateArticlesState and saveArticleModels run those loops inside AppDatabase.runInTransaction.
 * Only after the transaction returns do they notify the widget or the sync queue. Read methods
 * drop null entries from dao results, and queryArticleIds and getFeedIdsOfArticles also drop
 * duplicates.
 */
package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.sqlite.db.SimpleSQLiteQuery
import app.feed.model.Article
import app.feed.model.ArticleDetail
import app.feed.model.ArticleDraft
import app.feed.model.ArticleRef
import app.feed.model.ArticleSnapshot
import app.feed.model2.ItemSortKey
import app.feed.dedup.SortOrder
import app.feed.model3.EpisodeState
import app.feed.listing.ItemFilter
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater
import msa.apps.podcastplayer.app.widget.rss.WidgetItem
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.model.ArticleState
import msa.apps.podcastplayer.sync.parse.model.ArticleStateInternal
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList
import java.util.Locale

object ArticleRepository {
    /**
     * Resolved once, when the object is first used, from the application context. Transactions and
     * raw SQL reopen AppDatabase instead of going through this field.
     */
    private val articleDao = AppDatabase.open(PRApplication.Companion.context).textFeedItemsDao

    /**
     * Each chunk gets its own updateRssBatch call with true, EpisodeState.CLEARED and the current
     * time. No transaction is opened here; deleteArticles supplies one. An empty list makes no
     * call.
     */
    fun markArticlesClearedBatch(articleUUIDs: List<String>) {
        val size: Int = articleUUIDs.size
        var max = 0
        var i = 0
        // Id lists are handed to the dao 990 at a time.
        while (i < size) {
            // With 2000 ids, max becomes 990, then 1980, then 2970 coerced to 2000. The sub-lists
            // are therefore [0,990), [990,1980) and [1980,2000).
            max += 990
            max = max.coerceAtMost(size)
            // subList is a view of the caller's list, so that list must not change size while the
            // loop runs.
            val uuids: List<String> = articleUUIDs.subList(i, max)
            this.articleDao.updateRssBatch(
                uuids,
                true,
                EpisodeState.CLEARED,
                System.currentTimeMillis()
            )
            i = max
        }
    }

    fun updateReadStatesBatch(
        articleUUIDs: List<String>,
        isRead: Boolean
    ) {
        val size: Int = articleUUIDs.size
        var max = 0
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val uuids: List<String> = articleUUIDs.subList(i, max)
            // The two states use different dao calls. Read passes EpisodeState.CLEARED with the
            // flag and time; unread passes only the flag and time.
            if (isRead) {
                this.articleDao.updateRssStatus(
                    uuids,
                    isRead,
                    EpisodeState.CLEARED,
                    System.currentTimeMillis()
                )
            } else {
                this.articleDao.updateRssItems(uuids, isRead, System.currentTimeMillis())
            }
            i = max
        }
    }

    fun applySyncItemsToDb(items: Collection<ArticleState>) {
        for (note in items) {
            // Entries with a null articleUUID are skipped. The rest update one row each, and
            // isFavorite is written in both branches.
            val guid: String = note.articleUUID ?: continue
            if (note.isRead) {
                this.articleDao.updateRssFlags(
                    guid, note.isRead,
                    EpisodeState.CLEARED, note.isFavorite, System.currentTimeMillis()
                )
            } else {
                this.articleDao.updateRssRead(
                    guid, note.isRead,
                    note.isFavorite, System.currentTimeMillis()
                )
            }
        }
    }

    fun setArticlesReadFlagEach(articleUUIDs: List<String>, isRead: Boolean) {
        // Ids are handled one at a time with no chunking. setArticleReadState catches its own
        // exceptions, so one failing id does not stop the rest.
        for (id in articleUUIDs) {
            setArticleReadState(id, isRead)
        }
    }

    fun insertArticleBatch(articles: List<Article>) {
        for (a in articles) {
            // Each insert has its own try, so a failing row is printed and skipped. Because the
            // exception is caught here, it never reaches the runInTransaction in
            // saveArticleModels.
            try {
                this.articleDao.insertRssFeed(
                    a.getUuid(), a.getTitle(), a.getLink(), a.getSummary(),
                    a.getFetchTime(), a.getText(), a.getAuthor()
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Chunks by feed id and appends the non-null results to the caller's list; fetchArticleUUIDs
     * returns that list.
     */
    fun appendArticlesForFeeds(
        feedUUIDs: List<String>,
        uuidList: MutableList<String>
    ) {
        val size: Int = feedUUIDs.size
        var max = 0
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val uuids: List<String> = this.articleDao.listRssHeaders(feedUUIDs.subList(i, max))
            uuidList.addAll(uuids.filterNotNull())
            i = max
        }
    }

    fun hasDescription(description: String?): Boolean {
        // Null or empty input returns false without a query. Otherwise the result is true only
        // when getRssLink returns a non-empty string.
        if (description == null || description.isEmpty()) return false
        val link: String? = this.articleDao.getRssLink(description)
        return !(link == null || link.isEmpty())
    }

    fun deleteArticles(articleIds: List<String>?) {
        if (articleIds == null || articleIds.isEmpty()) return
        val db = AppDatabase.open(PRApplication.Companion.context)
        // The widget is notified after the transaction finishes, and only when there were ids to
        // process.
        db.runInTransaction(Runnable { markArticlesClearedBatch(articleIds) })
        RssWidgetUpdater.sendRssFetched()
    }

    fun removeArticlesFromFeed(feedId: String, articleUUIDs: List<String>) {
        val size: Int = articleUUIDs.size
        var max = 0
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val chunk: List<String> = articleUUIDs.subList(i, max)
            // Every chunk is scoped to the same feedId. There is no transaction or widget
            // notification here.
            this.articleDao.deleteRssEntries(feedId, chunk)
            i = max
        }
    }

    fun deleteFeedArticles(feedId: String) {
        this.articleDao.deleteRssByUrl(feedId)
        RssWidgetUpdater.sendRssFetched()
    }

    /**
     * All chunks run first, then a single widget notification follows.
     */
    fun deleteArticlesOfFeeds(feedIds: List<String>) {
        val size: Int = feedIds.size
        var max = 0
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val chunk: List<String> = feedIds.subList(i, max)
            this.articleDao.deleteRssItems(chunk)
            i = max
        }
        RssWidgetUpdater.sendRssFetched()
    }

    fun setFeedLastUpdate(feedId: String, lastUpdate: Long) {
        this.articleDao.updateRssTime(feedId, lastUpdate)
        RssWidgetUpdater.sendRssFetched()
    }

    fun deleteFeedEntries(feedId: String?) {
        // A null id is ignored. Unlike deleteFeedArticles, this method sends no widget
        // notification.
        if (feedId == null) return
        this.articleDao.deleteRssFeed(feedId)
    }

    fun hideArticles(feedId: String, articleUUIDs: List<String>) {
        val size: Int = articleUUIDs.size
        var max = 0
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val uuids: List<String> = articleUUIDs.subList(i, max)
            this.articleDao.hideRssItems(feedId, uuids)
            i = max
        }
    }

    fun saveMobilizedContent(articleId: String, mobilizedHtml: String, readerModeURL: Boolean) {
        this.articleDao.setRssItemFlag(articleId, mobilizedHtml, readerModeURL)
    }

    fun setArticleRead(articleUUID: String, isRead: Boolean) {
        // The sync queue gets the id after the row update. No widget notification is sent.
        this.articleDao.setRssRead(articleUUID, isRead, System.currentTimeMillis())
        SyncQueues.addTextFeedItem(articleUUID)
    }

    /** Stars or unstars one article and queues it for sync. */
    fun setArticleFavorite(articleUUID: String, favorite: Boolean) {
        // Goes around the dao with bound arguments. The flag is stored as 1 or 0 and timeStamp as
        // the current time.
        AppDatabase.open(PRApplication.Companion.context).openHelper.writableDatabase.execSQL(
            "UPDATE TextFeedItems_R3 SET favorite = ?, timeStamp = ? WHERE entryId = ?",
            arrayOf<Any>(if (favorite) 1 else 0, System.currentTimeMillis(), articleUUID)
        )
        SyncQueues.addTextFeedItem(articleUUID)
    }

    fun setArticlesRead(articleUUIDs: List<String>?, isRead: Boolean) {
        if (articleUUIDs == null || articleUUIDs.isEmpty()) return
        val db = AppDatabase.open(PRApplication.Companion.context)
        db.runInTransaction(Runnable { updateReadStatesBatch(articleUUIDs, isRead) })
        // Sync queueing and the widget refresh run only after the whole batched update has
        // committed.
        SyncQueues.addTextFeedItems(articleUUIDs)
        RssWidgetUpdater.sendRssFetched()
    }

    fun upsertSyncArticles(models: Collection<ArticleState>?) {
        if (models == null || models.isEmpty()) return
        val db = AppDatabase.open(PRApplication.Companion.context)
        // Applies sync states inside one transaction, then refreshes the widget.
        db.runInTransaction(Runnable { applySyncItemsToDb(models) })
        RssWidgetUpdater.sendRssFetched()
    }

    fun setArticleReadState(articleUUID: String, isRead: Boolean) {
        try {
            // Read calls updateRssFeedState(id, 1, CLEARED); unread calls setRssCount(id, 0). Any
            // exception is printed and swallowed, so callers never see a failure.
            if (isRead) this.articleDao.updateRssFeedState(
                articleUUID,
                1,
                EpisodeState.CLEARED
            ) else this.articleDao.setRssCount(articleUUID, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun updateArticlesState(articleUUIDs: List<String>?, isRead: Boolean) {
        if (articleUUIDs == null || articleUUIDs.isEmpty()) return
        val db = AppDatabase.open(PRApplication.Companion.context)
        db.runInTransaction(Runnable { setArticlesReadFlagEach(articleUUIDs, isRead) })
        RssWidgetUpdater.sendRssFetched()
    }

    fun saveArticleModels(articles: List<Article>?) {
        if (articles == null || articles.isEmpty()) return
        // Inserts row by row within a single transaction. No widget or sync follow-up is sent.
        AppDatabase.open(PRApplication.Companion.context)
            .runInTransaction(Runnable { insertArticleBatch(articles) })
    }

    fun insertNewArticles(articles: List<Article>?): List<Article>? {
        // Returns null for null or empty input. Otherwise it returns only the articles the dao
        // reports as inserted.
        if (articles == null || articles.isEmpty()) return null
        val resultList: MutableList<Article> = ArrayList(articles.size)
        val currentTime = System.currentTimeMillis()
        var insertSeq = currentTime
        for (item in articles) {
            // Articles whose progress is -1 get consecutive values starting at the current time.
            // With time 1000 and three such articles, they get 1000, 1001 and 1002. Every article,
            // changed in place, gets syncTime 1000.
            if (item.getProgress() == -1L) {
                item.setProgress(insertSeq++)
            }
            item.setSyncTime(currentTime)
        }
        val insertResultIds: List<Long> =
            this.articleDao.insertRssBatch(articles)
        // Ids are paired with articles by position, so insertRssBatch must return one id per
        // article in input order.
        val iit: Iterator<Long> = insertResultIds.iterator()
        var i = 0
        while (iit.hasNext()) {
            val id = iit.next()
            val idx = i++
            // -1 marks a row that was not inserted
            if (id != -1L) {
                resultList.add(articles[idx])
            }
        }
        return resultList
    }

    fun markFeedArticlesCleared(feedId: String) {
        this.articleDao.setRssState(feedId, EpisodeState.CLEARED)
    }

    /**
     * Builds a raw query for ids in one feed. The feed id and search term are escaped with
     * sqlEscapeString, which also quotes them.
     */
    fun queryArticleIds(
        fId: String, articleDisplayFilter: ItemFilter,
        includeReadItemsUp: Boolean,
        sortOption: SortOrder, searchTerm: String?
    ): List<String> {
        var searchQuery = ""
        if (!searchTerm.isNullOrEmpty()) {
            // The term is wrapped in % before escaping, so it matches anywhere in entryTitle or
            // description.
            val local = DatabaseUtils.sqlEscapeString("%" + searchTerm + "%")
            searchQuery = String.format(
                Locale.US, " and (%s like %s or %s like %s) ",
                "entryTitle", local,
                "description", local
            )
        }

        val orderClause: String
        // Only AllItems with includeReadItemsUp sorts unread rows (read = 0) first.
        // sortOption.sqlOrder applies to both pubDateInSecond and showOrder, so showOrder breaks
        // date ties in the same direction.
        if (articleDisplayFilter == ItemFilter.AllItems && includeReadItemsUp) {
            orderClause =
                "read = 0 desc, pubDateInSecond " + sortOption.sqlOrder + ", showOrder " + sortOption.sqlOrder
        } else {
            orderClause =
                "pubDateInSecond " + sortOption.sqlOrder + ", showOrder " + sortOption.sqlOrder
        }

        val feedIdArg = DatabaseUtils.sqlEscapeString(fId)
        var sql: String? = null
        // Every branch excludes rows with hide set. Unreads adds read=0 and Favorites adds
        // favorite=1.
        when (articleDisplayFilter) {
            ItemFilter.AllItems -> sql = String.format(
                Locale.US, "SELECT %s FROM %s  where %s=%s and %s=0 %s order by %s",
                "entryId", "TextFeedItems_R3",
                "feedId", feedIdArg,
                "hide", searchQuery, orderClause
            )

            ItemFilter.Unreads -> sql = String.format(
                Locale.US, "SELECT %s FROM %s where %s=%s and %s=0 and %s=0 %s order by %s",
                "entryId", "TextFeedItems_R3",
                "feedId", feedIdArg,
                "read", "hide", searchQuery, orderClause
            )

            ItemFilter.Favorites -> sql = String.format(
                Locale.US, "SELECT %s FROM %s where %s=%s and %s=1 and %s=0 %s order by %s",
                "entryId", "TextFeedItems_R3",
                "feedId", feedIdArg,
                "favorite", "hide", searchQuery, orderClause
            )
        }
        val uuids: MutableList<String> =
            this.articleDao.listRssRaw(SimpleSQLiteQuery(sql))
        // Nulls are dropped, and distinct keeps the first occurrence of each id in SQL order.
        return uuids.filterNotNull().distinct()
    }

    /** Articles carrying a user state (read or favorite), queued on a full sync. */
    fun getArticleIdsToSync(): List<String> {
        return this.articleDao.listRssRaw(SimpleSQLiteQuery("SELECT entryId FROM TextFeedItems_R3 WHERE read = 1 OR favorite = 1")).filterNotNull()
    }

    fun getAllArticleIds(): List<String> {
        return this.articleDao.listAllRss()
    }

    fun getFeedArticleIdsSince(feedId: String, cutoff: Long): List<String> {
        val uuids: MutableList<String> =
            this.articleDao.listRssNames(feedId, cutoff)
        return uuids.filterNotNull()
    }

    fun getArticleIdsBefore(feedId: String, cutoff: Long): List<String> {
        val uuids: MutableList<String> =
            this.articleDao.listRssSince(feedId, cutoff)
        return uuids.filterNotNull()
    }

    fun getFeedFavoriteIds(feedId: String, since: Long): List<String> {
        val uuids: MutableList<String> =
            this.articleDao.listRssIdsByDate(feedId, since)
        return uuids.filterNotNull()
    }

    fun getFeedDownloadedIds(feedId: String, since: Long): List<String> {
        val uuids: MutableList<String> =
            this.articleDao.listRssTitles(feedId, since)
        return uuids.filterNotNull()
    }

    fun observeEpisode(episodeUUID: String): LiveData<ArticleDraft?> {
        val rawLiveData: LiveData<ArticleDraft?> =
            this.articleDao.observeRssFeed(episodeUUID)
        // Repeated emissions equal to the previous value are suppressed.
        return Transformations.distinctUntilChanged(rawLiveData)
    }

    fun getArticleByUUID(articleUUID: String): ArticleSnapshot? {
        // Returns null when the dao finds no row; otherwise the row is wrapped in ArticleSnapshot.
        val latest = this.articleDao.getRssItem(articleUUID) ?: return null
        return ArticleSnapshot(latest)
    }

    /**
     * Fetch sync models keyed by guid.
     */
    fun getSyncModelsMap(articleGUIDs: List<String>): MutableMap<String, ArticleState> {
        val size = articleGUIDs.size
        var max = 0
        var i = 0
        // Rows from every chunk are gathered before mapping.
        val merged: MutableList<ArticleStateInternal> =
            LinkedList()
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            merged.addAll(
                this.articleDao.listParseRssItems(
                    articleGUIDs.subList(
                        i,
                        max
                    )
                )
            )
            i = max
        }
        val result: MutableMap<String, ArticleState> = HashMap()
        for (row in merged) {
            val mapped = ArticleState(row)
            // If two rows share an articleGUID, the later one replaces the earlier in the map.
            result.put(mapped.articleGUID, mapped)
        }
        return result
    }

    /**
     * Fetch sync models for a list of article UUIDs, skipping rows without a guid.
     */
    fun getSyncModels(articleUUIDs: List<String>): MutableList<ArticleState> {
        val size = articleUUIDs.size
        var max = 0
        var i = 0
        val raw: MutableList<ArticleStateInternal> =
            LinkedList<ArticleStateInternal>()
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            raw.addAll(this.articleDao.listParseRss(articleUUIDs.subList(i, max)))
            i = max
        }
        val result: MutableList<ArticleState> = LinkedList()
        for (row in raw) {
            if (row.articleGUID.isEmpty()) continue
            result.add(ArticleState(row))
        }
        return result
    }

    /**
     * Entries of a feed mapped to their uuid, in dao order; entries without one are left out.
     */
    fun getFeedArticleMap(feedId: String): LinkedHashMap<ArticleRef, String> {
        val snapshots: List<ArticleRef> =
            this.articleDao.listRssEntries(feedId)
        // LinkedHashMap keeps dao order. An ArticleRef equal to an earlier one replaces the value
        // but keeps its original position.
        val map: LinkedHashMap<ArticleRef, String> = LinkedHashMap()
        for (snapshot in snapshots) {
            val uuid = snapshot.getUuid()
            if (uuid != null) map.put(snapshot, uuid)
        }
        return map
    }

    fun getArticleIdsByFeed(feedId: String): List<String> {
        val uuids: MutableList<String> =
            this.articleDao.listRssBySource(feedId)
        return uuids.filterNotNull()
    }

    /**
     * Chunks the uuid list and returns non-null listRssLinks results in chunk order, despite the
     * nullable element type.
     */
    fun getArticleIdsForUuids(uuids: List<String>): List<String?> {
        val size = uuids.size
        var max = 0
        var i = 0
        val existing: MutableList<String?> =
            LinkedList<String?>()
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            val rows: MutableList<String?> =
                this.articleDao.listRssLinks(uuids.subList(i, max))
            existing.addAll(rows.filterNotNull())
            i = max
        }
        return existing
    }

    /** Uuids of the feed's articles that are hidden (no longer in the feed). */
    fun getHiddenArticleIds(feedId: String): List<String> {
        // The feed id is bound as an argument rather than formatted into the SQL.
        return this.articleDao.listRssRaw(
            SimpleSQLiteQuery("SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ? AND hide = 1", arrayOf(feedId))
        ).filterNotNull()
    }

    /** Ids of the feeds the given articles belong to. */
    fun getFeedIdsOfArticles(articleUUIDs: List<String>): List<String> {
        val result = LinkedList<String>()
        for (chunk in articleUUIDs.chunked(990)) {
            // Builds one ? placeholder per id in the chunk and binds the chunk as arguments.
            // chunked(990) gives the same limit as the manual loops.
            val sql = "SELECT DISTINCT feedId FROM TextFeedItems_R3 WHERE entryId IN (" + chunk.joinToString(",") { "?" } + ")"
            result.addAll(this.articleDao.listRssRaw(SimpleSQLiteQuery(sql, chunk.toTypedArray())).filterNotNull())
        }
        // DISTINCT applies within one chunk only, so a feed found in several chunks is
        // de-duplicated again here.
        return result.distinct()
    }

    fun getLatestArticle(feedId: String): Article? {
        return this.articleDao.getRssFeed(feedId)
    }

    fun getArticleCount(fId: String?): Int {
        // A null or empty id returns 0 without a query.
        if (fId == null || fId.isEmpty()) return 0
        return this.articleDao.countRssItems(fId)
    }

    /**
     * Count per feed id; ids without rows map to 0.
     */
    fun countArticlesByFeed(idList: Collection<String?>?): MutableMap<String?, Int?> {
        // Null or empty input returns an empty map.
        if (idList == null || idList.isEmpty()) return HashMap<String?, Int?>()
        // Works on a copy, so the removeAll below never touches the caller's collection.
        val mutableSet: MutableList<String?> =
            LinkedList(idList)
        val size = mutableSet.size
        val merged: MutableList<ItemSortKey> =
            LinkedList<ItemSortKey>()
        var i = 0

        var max = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            merged.addAll(this.articleDao.listRssSummaries(mutableSet.subList(i, max)))

            i = max
        }
        val result: MutableMap<String?, Int?> = HashMap()
        for (counter in merged) {
            // Rows with a null key are skipped. The row's position becomes the count value.
            val key = counter.key ?: continue
            result.put(key, counter.position)
        }
        // For ids [a, b, c] where the dao returns a→3 and c→1, removing found keys leaves b, which
        // is then mapped to 0. removeAll drops every duplicate of a found id.
        mutableSet.removeAll(result.keys)
        for (key in mutableSet) {
            result.put(key, 0)
        }
        return result
    }

    /**
     * Paginated list of articles for a feed, filtered by display filter and sort order.
     */
    fun getArticlePagingList(
        feedId: String, articleDisplayFilter: ItemFilter,
        includeReadItemsUp: Boolean,
        sortOption: SortOrder, searchTerm: String?
    ): PagingSource<Int, ArticleDetail> {
        val hasSearch = !searchTerm.isNullOrEmpty()
        val filterValue = articleDisplayFilter.value
        // Picks one of four paging queries. AllItems with includeReadItemsUp uses the two queries
        // without filterValue; other cases pass filterValue. NewToOld chooses pageRssItems or
        // pageRssSearch, and any other sort chooses pageRssByFeed or pageRssFilter. hasSearch is
        // true only for a non-null, non-empty term.
        return if (ItemFilter.AllItems == articleDisplayFilter && includeReadItemsUp) {
            if (SortOrder.NewToOld == sortOption) this.articleDao.pageRssItems(
                feedId, hasSearch,
                searchTerm
            )
            else this.articleDao.pageRssByFeed(
                feedId, hasSearch,
                searchTerm
            )
        } else {
            if (SortOrder.NewToOld == sortOption) this.articleDao.pageRssSearch(
                feedId, filterValue, hasSearch,
                searchTerm
            )
            else this.articleDao.pageRssFilter(
                feedId, filterValue, hasSearch,
                searchTerm
            )
        }
    }

    fun fetchArticleUUIDs(feedIds: List<String>): List<String> {
        val articleUUIDs: MutableList<String> = LinkedList()
        val db = AppDatabase.open(PRApplication.Companion.context)
        // The list is filled inside the transaction and returned after it commits.
        db.runInTransaction(Runnable { appendArticlesForFeeds(feedIds, articleUUIDs) })
        return articleUUIDs
    }

    fun getFeedArticleUUIDs(feedId: String): List<String> {
        val uuids: MutableList<String> = this.articleDao.listRssIds(feedId)
        return uuids.filterNotNull()
    }

    /** Articles for the RSS widget. */
    fun getWidgetArticles(limit: Int): List<WidgetItem> {
        val items: MutableList<WidgetItem> =
            this.articleDao.listRssWidgetsPaged(limit)
        // Null entries from the dao are removed before returning.
        return items.filterNotNull()
    }

    /** Articles for the RSS widget from the given feeds. */
    fun getWidgetArticlesForFeeds(feedIds: List<String>, limit: Int): List<WidgetItem> {
        val items: MutableList<WidgetItem> =
            this.articleDao.listRssWidgets(feedIds, limit)
        return items.filterNotNull()
    }

    fun getFeedArticleCount(fId: String?): Int {
        // A null or empty id returns 0 without a query.
        if (fId == null || fId.isEmpty()) return 0
        return this.articleDao.countRssRead(fId)
    }

    /**
     * Count per feed id; ids without rows map to 0.  A single id is
     * counted through [getFeedArticleCount].
     */
    fun countArticlesByFeeds(idList: Collection<String?>): MutableMap<String?, Int?> {
        val ids: MutableList<String?> = LinkedList(idList)
        val result: MutableMap<String?, Int?> = HashMap()
        // A single id goes through getFeedArticleCount. Several ids, or none, go to listRssDetails
        // in one call without chunking, and missing ids are then filled with 0.
        if (ids.size == 1) {
            val id = ids[0]
            val count = getFeedArticleCount(id)
            result.put(id, count)
        } else {
            val counters: List<ItemSortKey> =
                this.articleDao.listRssDetails(ids)
            for (counter in counters) {
                val key = counter.key ?: continue
                result.put(key, counter.position)
            }
            ids.removeAll(result.keys)
            for (id in ids) {
                result.put(id, 0)
            }
        }
        return result
    }
}
