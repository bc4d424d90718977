/*
 * Declares the reads and writes on episode and podcast rows, keyed by String ids. Most reads are
 * page methods handing EpisodeDisplayItem pages to a Paging source. They come in a few argument
 * shapes: a search flag and text, with or without a mode first; a podcast uuid with paging limits;
 * or a sixteen-value filter set. The rest are list lookups, LiveData observers, raw-query runners
 * and updates, many of which take a caller-supplied timestamp.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.db.entity.Marker
import app.db.entity.Transfer
import app.db.playhistory.entity.ItemState
import app.episode.model.DescribedEpisode
import app.episode.model.Download
import app.episode.model.DownloadFile
import app.episode.model.DownloadStatus
import app.episode.model.EpisodeDetails
import app.episode.model.EpisodeDetails2
import app.episode.model.EpisodeDisplayItem
import app.episode.model.EpisodeExporter
import app.episode.model.EpisodeKey
import app.episode.model.EpisodeNameHolder
import app.episode.model.EpisodePodPair
import app.episode.model.EpisodeRef
import app.episode.model.EpisodeSummary
import app.episode.model.FeedEpisode
import app.episode.model.PlaylistEntry
import app.episode.model.QueueItem
import app.episode.model.StringPair
import app.episode.model.SyncEntry
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.ui.common.PageState

/**
 * DAO over the Episode_R4 table; EpisodeDaoImpl implements it.
 */
interface PodcastStore {
    fun findEpisodesByIds(list: List<String>): List<EpisodePodPair>

    /**
     * The three-argument page methods take a mode, a Boolean and nullable search text. The mode is
     * an EpisodeState here and in pageEpisodesByChannel, pageAllEpisodes, pageSearchResults and
     * others, and an Int in pageNewEpisodes, pageEpisodesByPlayed and others. Since the types
     * repeat exactly, a call routed to the wrong method still compiles.
     */
    fun pageEpisodesBySort(state: EpisodeState, searchFlag: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun getEpisodeUrlsByPodUuid(podId: String?): List<StringPair>

    fun filterPodcastsByTag(podcastKey: List<String>, episodeType: FeedType): List<String>

    fun resolveFeedKey(episodeKey: String?, podCastKey: String?): String?

    fun pageNewEpisodesAscending(count: Int, searchFlag: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun normalizeUrl(feedKey: String?): String?

    fun deleteEpisodesByIds(episodeKeys: List<String>)

    /**
     * rawQueryEpisode, listRawEpisodes, countRawEpisodes and listRawIds run a SupportSQLiteQuery
     * that the caller builds and binds; only rawQueryEpisode declares a nullable result.
     */
    fun rawQueryEpisode(sqLiteQuery: SupportSQLiteQuery): PageState?

    fun updateEpisodeState(uuid: String?, downloadStatus: DownloadStatus, state: Boolean, updatedAt: Long)

    /**
     * observeFeedState and the other observe methods return LiveData, so the value reaches
     * observers registered on it instead of coming back from the call; observeEpisodeChapters and
     * observeEpisode declare nullable values.
     */
    fun observeFeedState(uuid: String?): LiveData<PlaylistEntry>

    fun filterNamesByPrefix(status: String?, names: List<String>): List<String>

    fun hasPodcast(episode: String?): Boolean

    fun saveRecords(codes: List<EpisodeRef>)

    /**
     * Ten sixteen-argument page methods share one type sequence: this one plus
     * pageEpisodesArchived, pageEpisodesComplex, pageEpisodesSorted, pageAllMatches,
     * pageEpisodesByLatest, pageEpisodesByPlayDate, pageEpisodesByCategoryAll,
     * pageEpisodesInPodcastAll and pageEpisodesExtra. The sequence is an Int, a List of Strings,
     * six Ints, a Long, three Ints, a Long, two Ints and a nullable String. Names at the same
     * position differ between the methods, and because nearly every position is an Int, a value in
     * the wrong slot still compiles, so check each call against its own declaration.
     */
    fun pageEpisodesFiltered(surrogate: Int, subscribed: List<String>, verticalField: Int, primaryId: Int, newPodcastList: Int, oldPodcastList: Int, imageId: Int, sortImage: Int, contentId: Long, position: Int, starter: Int, languageCode: Int, result: Long, indexed: Int, culturalId: Int, expectedResult: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Takes one podcast uuid with a list of episode ids, the same shape as restoreRemovedEpisodes.
     */
    fun markEpisodesRemoved(podUUID: String?, episodeUUIDs: List<String>)

    fun removeEpisodesByIds(episodeIds: List<String>)

    fun pageEpisodesByPlayedAscending(minProgress: Int, searchType: Boolean, search: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageNewEpisodes(minProgress: Int, searchType: Boolean, search: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * updateEpisodesPlayTime, updateEpisodeDates and filterIdsByLimit take lists whose elements
     * may be null, unlike the other String list parameters here.
     */
    fun updateEpisodesPlayTime(episodeUuids: List<String?>, playProgress: Int, playedTime: Long, mostRecent: EpisodeState, timeStamp: Long)

    /**
     * Four per-podcast page methods take six arguments: a uuid, an episode filter, a played
     * percentage, a maximum count, a Boolean and search text. The other three are
     * pageEpisodesByDate, pageEpisodesByTagged and pageEpisodesByDownloadedAt.
     * pageEpisodesByKeyword, pageEpisodesByStatus, pageEpisodesByQueue and pageEpisodesByLabel
     * drop the episode filter. pageEpisodesInPodcast, pageEpisodesByFeed, pageEpisodesByCondition
     * and pageEpisodesByLetter also drop the played percentage.
     */
    fun pageEpisodesByTag(uuid: String?, episodeFilter: Int, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Ten page methods take only a Boolean and nullable search text, among them
     * pageQueuedEpisodes, pageFavorites, pageRecentEpisodes, pageTopEpisodes and
     * pageAllEpisodesOrdered.
     */
    fun pageDownloadedEpisodes(searchEnabled: Boolean, searchText: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageQueuedEpisodes(searchEnabled: Boolean, searchText: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Parameters named in seconds, such as maxPubDateInSecond, pubDateInSeconds and
     * cutoffInSeconds, sit beside timestamps like the System.currentTimeMillis value that
     * EpisodeFavorites passes, which counts milliseconds and is a thousand times larger for the
     * same moment.
     */
    fun listEpisodeIdsSince(podUUID: String?, minPlayProgress: Int, maxPubDateInSecond: Long): List<String>

    /**
     * updatePodcastTimestamps, updatePodcastSync, updatePodcastFull and updatePodcastOptions all
     * take a nullable uuid, a progress Int, a playedTime Long and an updatedAt Long. Sync adds an
     * EpisodeState, Options adds favorite and hide, and Full adds all three. The two Longs can be
     * swapped without a compile error.
     */
    fun updatePodcastTimestamps(uuid: String?, playProgress: Int, playedTime: Long, updatedAt: Long)

    fun observePodcastInfo(episodeUUID: String?): LiveData<EpisodeExporter>

    fun pageEpisodesByKeyword(uuid: String?, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listEpisodesByPodcast(uuid: String?): List<DescribedEpisode>

    fun countEpisodesInPodcast(uuid: String?, excludeProgress: Int): Int

    fun pageEpisodesArchived(subscribed: Int, podUUID: List<String>, favorite: Int, noteFilter: Int, chapterFilter: Int, downloadStateFilter: Int, mediaFilter: Int, dateFilter: Int, dateFrom: Long, timeFilter: Int, markFilter: Int, markUpperFilter: Int, durationFilter: Long, durationModeFilter: Int, searchTypeFilter: Int, searchExpression: String?): PagingSource<Int, EpisodeDisplayItem>

    fun getPodcastTitle(episodeId: String?): String?

    fun updatePodcastSync(uuid: String?, playProgress: Int, playedTime: Long, state: EpisodeState, updatedAt: Long)

    /**
     * Takes the Int position before the seconds Long, whereas listEpisodeIdsAfter takes its
     * seconds Long before its Int progress.
     */
    fun findEpisodeIdAtTime(podUuid: String?, position: Int, pubDateInSeconds: Long): String?

    fun listAllPodcastUrls(): List<String>

    fun setPodcastHidden(podcastId: String?, toHide: Boolean, timeStamp: Long)

    /**
     * Takes the same values as updatePodcastSync, but with a list of ids in place of one uuid.
     */
    fun updateEpisodesSync(uuids: List<String>, playedPercentage: Int, playedTime: Long, state: EpisodeState, updatedAt: Long)

    fun updatePodcastFull(uuid: String?, playProgress: Int, playedTime: Long, state: EpisodeState, favorite: Boolean, hide: Int, updatedAt: Long)

    fun updateEpisodeDates(episodeUuidList: List<String?>, playProgress: Int, caretPosition: Long, timeStamp: Long)

    fun pageEpisodesInPodcast(uuid: String?, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Four lookups return a nullable FeedEpisode: this one by podcast uuid, episode uuid and guid,
     * and findPodcastByUrl, findPodcastByKey and findPodcastByUrlOrTitle by one string each.
     */
    fun findEpisodeByUrl(podUuid: String?, episodeUuid: String?, guid: String?): FeedEpisode?

    fun insertEpisode(episode: FeedEpisode)

    fun getFeedLastUpdate(episodeUuid: String?): Long

    fun listPodcastIds(favorite: Boolean): List<String>

    fun listEpisodeTitles(podUuid: String?): List<String>

    fun getLastModified(episodeUuid: String?): Long

    fun pageEpisodesSimple(maxProg: Int, hide: Boolean, search: String?): PagingSource<Int, EpisodeDisplayItem>

    fun findEpisodeById(podEpiId: String?): SyncEntry?

    fun pageEpisodesByDate(uuid: String?, episodeFilter: Int, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesComplex(subscribeMode: Int, subscribeList: List<String>, favoriteMode: Int, noteMode: Int, chapterMode: Int, downloadMode: Int, mediaMode: Int, pubdateMode: Int, pubdateVal: Long, playstateMode: Int, bufferVal1: Int, bufferVal2: Int, bufferVal3: Long, durationMode: Int, queryMode: Int, queryTerms: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listAllEpisodeIds(): List<String>

    fun findPodcastByUrl(uuid: String?): FeedEpisode?

    fun listEpisodeSummariesByIds(episodeGUIDs: List<String>): List<EpisodeSummary>

    fun pageEpisodesByChannel(status: EpisodeState, i: Boolean, str: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageChannelItems(i: Boolean, str: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listEpisodeSummaries(str: String?): List<EpisodeDetails>

    fun observeEpisodeChapters(str: String?): LiveData<QueueItem?>

    fun pageEpisodesByCount(maxProg: Int, search: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageAllEpisodes(mostRecent: EpisodeState, search: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun deleteEpisodeBySource(itemStatus: EpisodeState)

    fun pageFavorites(i: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listRawEpisodes(query: SupportSQLiteQuery): List<EpisodeDisplayItem>

    fun filterUnknownIds(episodeIds: List<String>): List<String>

    fun updateEpisodeUrl(id: String?, oldUrl: String?, albumUpdateTime: Long)

    fun updateEpisodeCount(albumId: String?, count: Int)

    fun countPodcastEpisodes(podId: String?): Int

    fun updateEpisodeProgress(progress: String?, playedSeconds: Int, albumId: EpisodeState, newStatus: Long)

    fun setEpisodesArchived(episodeIds: List<String>, archived: Boolean, timeStamp: Long)

    fun pageSearchResults(status: EpisodeState, inclusive: Boolean, terms: String?): PagingSource<Int, EpisodeDisplayItem>

    fun countRawEpisodes(query: SupportSQLiteQuery): Long

    fun listEpisodeIdsInPodcast(albumType: String?, totalCountExpected: Int, pageSize: Long): List<String>

    fun deleteEpisodesOlderThan(episodeCount: Int)

    fun pageEpisodesSorted(subscribedOnly: Int, podUUIDs: List<String>, favoriteFilter: Int, userNotesFilter: Int, userChaptersFilter: Int, downloadFilter: Int, mediaTypeFilter: Int, pubDateFilter: Int, pubDateSinceInSecond: Long, playStateFilter: Int, playProgressLow: Int, playProgressHigh: Int, durationInSeconds: Long, durationFilter: Int, searchFilter: Int, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun observeEpisodeCount(eid: String?): LiveData<EpisodeKey>

    fun pageEpisodesByStatus(uuid: String?, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun getEpisodeUrl(uuid: String?): String?

    fun getEpisodeTitle(title: String?, state: Int): String?

    fun pageEpisodesByCategory(state: EpisodeState, searchTitle: Boolean, category: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByFeed(uuid: String?, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Takes any Collection of FeedEpisode and returns a List of Long, while insertEpisode takes a
     * single one and returns nothing.
     */
    fun insertPodcasts(items: Collection<FeedEpisode>): List<Long>

    fun findPodcastsByIds(uuid: List<String>): List<FeedEpisode>

    fun listEpisodeUrls(podUUID: String?): List<String>

    fun pageAllMatches(subscribed: Int, podDescInfoList: List<String>, hasLiked: Int, hasNotes: Int, hasPPC: Int, downloadedStatus: Int, hiddenTypes: Int, showWithAnyStatus: Int, is24hours: Long, episodeExists: Int, is0Min: Int, playedStatus: Int, episodeIsDone: Long, isAny: Int, listNum: Int, textFilter: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * setPodcastState and updatePodcastImage take only a uuid and a state, with no timestamp.
     */
    fun setPodcastState(podUUID: String?, state: DownloadStatus)

    fun pageEpisodesByFeedSort(state: EpisodeState, subscribed: Boolean, filterText: String?): PagingSource<Int, EpisodeDisplayItem>

    fun deleteEpisodeRecords(upserts: List<EpisodeDetails2>)

    fun renameEpisode(uuid: String?, episodeTitle: String?)

    fun pageRecentEpisodes(searchMode: Boolean, searchTerm: String?): PagingSource<Int, EpisodeDisplayItem>

    fun countEpisodesOfPodcast(podcastUuid: String?): Int

    fun pageExpiredEpisodes(searchMode: Boolean, searchTerm: String?): PagingSource<Int, EpisodeDisplayItem>

    fun countEpisodesByUrl(podcastUuid: String?): Int

    fun getPodcastImage(_id: String?): String?

    fun pageEpisodesByQueue(uuid: String?, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByPlayed(progress: Int, searchMode: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun setPodcastOrder(podUuid: String?, order: Int)

    fun filterListenedIds(ids: List<String>, isFavorite: Boolean): List<String>

    fun pageEpisodesByTagged(uuid: String?, episodeFilter: Int, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageTopEpisodes(searchMode: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun setPodcastTimestamp(podId: String?, timestamp: Long)

    fun listRawIds(query: SupportSQLiteQuery): List<String>

    fun getPodcastDescription(episodeId: String?): String?

    fun listAllPodcastNames(): List<String>

    /**
     * listPodcastExtras and listPodcastsPaged both return Marker rows; listPodcastsPaged adds a
     * playProgress Int after the id list.
     */
    fun listPodcastExtras(ids: List<String>): List<Marker>

    fun pageEpisodesByLatest(subscribed: Int, subIds: List<String>, favOnly: Int, notes: Int, chapters: Int, downloaded: Int, mediaType: Int, lux: Int, luxValue: Long, fileSize: Int, fileSizeValue: Int, durMin: Int, durMinValue: Long, durMax: Int, durMaxValue: Int, filterText: String?): PagingSource<Int, EpisodeDisplayItem>

    fun updatePodcastOptions(uuid: String?, playProgress: Int, playedTime: Long, favorite: Boolean, hide: Int, updatedAt: Long)

    fun listEpisodeChannels(podId: String?): List<ItemState>

    fun pageEpisodesByDownload(status: EpisodeState, durationFilter: Boolean, keyword: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Returns EpisodeSummary rows for a list of ids, the same type that listEpisodeSummariesByIds
     * returns.
     */
    fun listChannelsByIds(uuidList: List<String>): List<EpisodeSummary>

    fun listPodcastBriefs(ids: List<String>): List<Transfer>

    fun listEpisodeIdsByPodcast(podId: String?, publishedAfter: Long): List<String>

    /**
     * The podcast-scoped id lists order their bounds differently: listEpisodeIdsSince and
     * listEpisodeIdsPrior put the Int before the Long, while this method puts the Long first, so
     * each call has to follow its own declaration.
     */
    fun listEpisodeIdsPaged(podId: String?, lastTime: Long, cutoff: Int, limitCount: Int): List<String>

    fun pageEpisodesByPodcastOrder(durationFilter: Boolean, keyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun restoreRemovedEpisodes(podId: String?, newIds: List<String>)

    fun pageSubscribedPodcasts(progressLimit: Int, searchMode: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listEpisodeIdsPrior(podUuid: String?, progressLimit: Int, cutoffInSeconds: Long, filterMode: Int): List<String>

    /**
     * deleteEpisodesByIds, removeEpisodesByIds, deletePodcastsByIds and deleteQueue take id lists,
     * while deletePodcastByUrl takes a single string.
     */
    fun deletePodcastsByIds(ids: List<String>)

    /**
     * name and filePath are adjacent nullable Strings, so swapping them compiles; the last
     * argument is nullable.
     */
    fun updatePodcastAll(name: String?, filePath: String?, archived: Boolean, bookmark: Int, size: Long, status: EpisodeState, title: String?, podUuid: Boolean, noteIdList: DownloadStatus?)

    fun listAllPodcastIdsDistinct(): List<String>

    fun pageEpisodesByDownloadedAt(uuid: String?, episodeFilter: Int, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun updateEpisodeAudio(entryId: String?, queryText: String?, timeStamp: Long)

    fun pageEpisodesByLabel(uuid: String?, playedPercentage: Int, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun updatePodcastImage(podUuid: String?, status: EpisodeState)

    fun pageEpisodesByPlayDate(subscribed: Int, podLimits: List<String>, favLimit: Int, notesLimit: Int, userChapters: Int, downloadLimit: Int, videoLimit: Int, dateLimit: Int, nDaysAgoSeconds: Long, progressLimit: Int, progressTimePast24H: Int, progressTimePast24H2: Int, minDurationInSecond: Long, durationLimit: Int, tatoosLimit: Int, keywords: String?): PagingSource<Int, EpisodeDisplayItem>

    fun getPodcastDuration(episodeUuid: String?): Long

    fun listChaptersOfEpisode(podUuid: String?, limit: Int): List<DownloadFile>

    fun updateFeedLinks(downloads: List<Download>)

    fun pageEpisodesByStatusSort(state: EpisodeState, filterEnabled: Boolean, searchText: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listPodcastLinks(podUuid: String?): List<String>

    fun filterIdsByLimit(podUuids: List<String?>, maxPlayProgress: Int): List<String>

    fun deleteQueue(podUuids: List<String>)

    fun deletePodcastByUrl(url: String?)

    fun pageEpisodesByCategoryAll(subscribedOnly: Int, podUuids: List<String>, favoriteFilter: Int, userNotesFilter: Int, userChaptersFilter: Int, downloadFilter: Int, mediaTypeFilter: Int, pubDateFilter: Int, pubDateAfter: Long, playStateFilter: Int, lowProgress: Int, highProgress: Int, durationSeconds: Long, durationFilter: Int, searchEnabled: Int, searchText: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * FeedType is the first argument here, but the last one in filterPodcastsByTag and
     * getPodUUIDByEpisodeUUID.
     */
    fun getEpisodeUUIDsOfType(feedType: FeedType, episodeUuids: List<String>): List<String>

    fun pageEpisodesByCondition(uuid: String?, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun getTruncatedTitle(podUuid: String?, maxProgress: Int): String?

    fun listEpisodeSettings(podUUID: String?): List<EpisodeNameHolder>

    fun pageEpisodesByRank(searchFilter: Boolean, keyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun findPodcastByKey(podcastFK: String?): FeedEpisode?

    fun pageEpisodesInPodcastAll(podSubscribeFilter: Int, tagUuidList: List<String>, filterByFavoriteMode: Int, filterByNotes: Int, filterByChapters: Int, notDownloadedItemsFilterMode: Int, mediaFilterMode: Int, timePeriodFilterMode: Int, filterPeriodRelativeToCurrent: Long, playedStateFilterMode: Int, playedPercentMinimum: Int, playedPercentMaximum: Int, currentTimeStamp: Long, durationCategoryFilterMode: Int, searchEpisodesMode: Int, searchQuery: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByName(state: EpisodeState, searchEpisodesMode: Boolean, searchQuery: String?): PagingSource<Int, EpisodeDisplayItem>

    /**
     * Takes two adjacent EpisodeState values, so passing them in the wrong order still compiles.
     */
    fun updatePodcastLinks(tagUuid: String?, notPlayed: EpisodeState, everPlayed: EpisodeState)

    fun findPodcastByUrlOrTitle(keyword: String?): FeedEpisode?

    fun pageEpisodesExtra(notShowHiddenPods: Int, podUuids: List<String>, isFavorite: Int, isUserNotesNotNull: Int, isChapterRelated: Int, downloadState: Int, mediaType: Int, keyPublishDate: Int, pubDateInSecond: Long, keyDuration: Int, durationShorterThan: Int, durationLongerThan: Int, durationTimeInSeconds: Long, keyPlayProgress: Int, searchIncomplete: Int, keyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listEpisodeIdsAfter(podUuid: String?, pubDateInSecond: Long, playProgress: Int, count: Int): List<String>

    fun getPodUUIDByEpisodeUUID(episodeUuid: String?, feedType: FeedType): String?

    fun observeEpisodeStatus(episodeUuid: String?): LiveData<FeedEpisode>

    /**
     * EpisodeFavorites.setFavorite calls this with an episode uuid, 1 or 0 for the favorite mark,
     * and System.currentTimeMillis; setFavorites repeats the call once for each uuid in its list.
     */
    fun updateEpisodeTimestamp(episodeId: String?, playedTime: Int, date2: Long)

    fun pageAllEpisodesOrdered(all: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun listEpisodeTitlesByPodcast(podcast: String?, menuId: Int): List<String>

    fun pageEpisodesFinal(listId: Int, menuId: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByPriorityAscending(status: Int, searchType: Boolean, keywords: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByLetter(uuid: String?, maxResults: Int, showKeyword: Boolean, searchKeyword: String?): PagingSource<Int, EpisodeDisplayItem>

    fun pageEpisodesByFilter(mode: EpisodeState, searchType: Boolean, keywords: String?): PagingSource<Int, EpisodeDisplayItem>

    fun observeEpisode(id: String?): LiveData<EpisodeExporter?>

    fun listPodcastsPaged(podUuids: List<String>, playProgress: Int): List<Marker>

    /**
     * Takes the Int before the id list, while filterIdsByLimit and listPodcastsPaged take it after
     * the list.
     */
    fun listIdsByOrder(playProgress: Int, ids: List<String>): List<String>

    fun countEpisodesForIds(podUuids: List<String>): Long

    fun listEpisodeIdsLimited(podUuid: String?, playProgress: Int, numProgress: Int): List<String>

    /**
     * Has the Int, Boolean and nullable String shape of the other Int-mode three-argument page
     * methods, including pageEpisodesByPriorityAscending.
     */
    fun pageEpisodesByPriority(epProgress: Int, epUnplayed: Boolean, query: String?): PagingSource<Int, EpisodeDisplayItem>
}
