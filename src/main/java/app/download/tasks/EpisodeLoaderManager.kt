/*
 * Refreshes one podcast's episodes, either from its remote feed or by scanning a local folder, and
 * writes the results to the app database. refreshPodcast clears the feed* fields and calls
 * updatePodcast, which sends virtual podcasts to fetchEpisodes and all others to checkForUpdates.
 * Both entry points claim the podcast's id in the shared companion set, so only one update runs
 * per podcast at a time across all instances. The remote path reconciles podcast fields with
 * directory lookups and may seed episodes from the server. It then parses the feed through
 * fetchFeedFromUrls and parseFeed, stores episodes with saveNewEpisodes followed by
 * processNewEpisodes, and recomputes the counts. The feed* fields are instance state written
 * during a remote fetch and read back through the public properties, so they describe the most
 * recent fetch made on this instance.
 */
package app.download.tasks

import app.episode.model.durationMs
import android.content.Context
import app.db.entity.Podcast
import app.download.comparators.FeedParseException
import app.download.comparators.FeedParser
import app.download.comparators.FeedInfo
import app.download.comparators.VirtualPodBuilder
import app.download.comparators.YouTubePodSource
import app.episode.model.DownloadStatus
import app.episode.model.FeedEpisode
import app.feed.dedup.Authentication
import app.feed.dedup.SourceType
import app.feed.dedup.ToggleState
import app.feed.dedup.UniqueCriteria
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.feed.model3.EpisodeState
import app.ids.AppSettingsManager
import app.network.PodcastServerApi
import app.playqueue.UpNextQueue
import app.podcast.subscription.PodcastHelper
import app.sync.error.AppException
import app.task.AppCoroutineScope
import app.ui.common.ArtworkSize
import app.util3.NetworkState
import app.util3.SnackbarUtil
import app.util3.UserAgentProvider
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.fcm.FcmTopicManager
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.LinkedList
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class EpisodeLoaderManager {

    /**
     * Feed metadata copied from the parser once one is built. refreshPodcast resets all of these
     * to null before each refresh, so they stay null when no parser is created.
     */
    private var feedTitle: String? = null
    private var feedDescription: String? = null
    private var feedImageUrl: String? = null
    private var feedAuthor: String? = null
    private var feedWebsiteUrl: String? = null
    private var feedCategories: Set<String>? = null
    /**
     * Set only when the parser is a FeedParser, so it stays false for the YouTube source.
     */
    private var feedFetchFailed: Boolean = false

    /**
     * Remote update path. Returns null when no parser could be built or a FeedParseException is
     * thrown; otherwise returns the episodes stored in this call, with any server-seeded episodes
     * placed first.
     */
    private fun fetchPodcastFromWebImpl(
        podcast: Podcast,
        feedUrlParam: String?
    ): List<FeedEpisode>? {
        // feedUrl may be replaced by directory results below, while feedUrlParam keeps the
        // caller's value so the two can be compared and the old URL reported.
        var feedUrl = feedUrlParam
        val podcastId = podcast.podUuid
        val daoFacade = AppDatabaseDaos
        val feedSettings = daoFacade.podcastSettingsRepository.getOrCreateSettings(podcastId)
        // Passed to every feed fetch and later applied to the play URLs of pending download tasks.
        val authentication = feedSettings.toOpmlFields()
        val podcastType = podcast.type
        // changed makes the podcast row get saved even when parsing fails; feedUpdated forces a
        // second parse after the URL has been replaced.
        var changed = false
        var feedUpdated = false

        // No itunesId yet. Look the podcast up by its directoryId when present, otherwise by feed
        // URL. Only the directoryId lookup replaces the URL.
        if (podcast.itunesId.isNullOrEmpty()) {
            if (podcast.type == SourceType.Podcast) {
                var itunesPod: Podcast? = null
                try {
                    val rid = podcast.directoryId
                    if (rid.isNullOrEmpty()) {
                        itunesPod = PodcastDirectory.lookupFirst(podcast.url)
                    } else {
                        itunesPod = PodcastDirectory.fetchById(rid)
                        if (itunesPod != null) {
                            changed = true
                            feedUpdated = true
                            feedUrl = itunesPod.url
                            podcast.url = itunesPod.url
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (itunesPod != null) {
                    // Each field is copied only when it differs, so changed becomes true only on a
                    // real difference. Artwork is copied whenever imageUrl is null.
                    if (itunesPod.itunesId != podcast.itunesId) {
                        podcast.itunesId = itunesPod.itunesId
                        changed = true
                    }
                    if (itunesPod.totalSize != podcast.totalSize) {
                        podcast.totalSize = itunesPod.totalSize
                        changed = true
                    }
                    if (itunesPod.rating != podcast.rating) {
                        podcast.rating = itunesPod.rating
                        changed = true
                    }
                    if (itunesPod.lastDownloadTime != podcast.lastDownloadTime) {
                        podcast.lastDownloadTime = itunesPod.lastDownloadTime
                        changed = true
                    }
                    if (itunesPod.link != podcast.link) {
                        podcast.link = itunesPod.link
                        changed = true
                    }
                    if (itunesPod.extraId != podcast.extraId) {
                        podcast.extraId = itunesPod.extraId
                        changed = true
                    }
                    if (podcast.imageUrl == null) {
                        podcast.artworkUrl = itunesPod.artworkUrl
                        podcast.hdArtworkUrl = itunesPod.hdArtworkUrl
                        changed = true
                    }

                    // The id is read into a local before launching. Failures of the background
                    // server call are printed and do not affect this update.
                    val itunesId = itunesPod.itunesId
                    AppCoroutineScope.runInBackground {
                        try {
                            PodcastServerApi.updatePodcast(itunesId)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (podcast.type == SourceType.Podcast) {
            // Load latest url from the podcast directory
            var found = false
            // itunesId is known, so first try a directory id parsed from the caller's URL. A hit
            // sets podcast.url and raises both flags but leaves feedUrl unchanged.
            val rid = Podcast.FACTORY.parseDirectoryId(feedUrlParam)
            var itunesPod: Podcast? = null
            if (!rid.isNullOrEmpty()) {
                try {
                    itunesPod = PodcastDirectory.fetchById(rid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (itunesPod != null) {
                    feedUpdated = true
                    changed = true
                    podcast.url = itunesPod.url
                }
            }
            // Falls back to looking the podcast up by itunesId only when the directory-id lookup
            // produced nothing.
            if (itunesPod == null) {
                try {
                    itunesPod = PodcastDirectory.lookupWithArtwork(podcast.itunesId)
                } catch (e: Exception) {
                    // found is set only when this lookup throws, and it then blocks the field copy
                    // below.
                    found = true
                    e.printStackTrace()
                }

            }

            try {
                if (!found && itunesPod != null) {
                    if (itunesPod.totalSize != podcast.totalSize) {
                        podcast.totalSize = itunesPod.totalSize
                        changed = true
                    }
                    if (itunesPod.rating != podcast.rating) {
                        podcast.rating = itunesPod.rating
                        changed = true
                    }
                    if (itunesPod.lastDownloadTime != podcast.lastDownloadTime) {
                        podcast.lastDownloadTime = itunesPod.lastDownloadTime
                        changed = true
                    }
                    if (itunesPod.link != podcast.link) {
                        podcast.link = itunesPod.link
                        changed = true
                    }
                    if (itunesPod.extraId != podcast.extraId) {
                        podcast.extraId = itunesPod.extraId
                        changed = true
                    }
                    if (podcast.imageUrl == null) {
                        podcast.artworkUrl = itunesPod.artworkUrl
                        podcast.hdArtworkUrl = itunesPod.hdArtworkUrl
                        changed = true
                    }
                    // When the directory URL differs from the caller's URL, the directory URL is
                    // adopted and the old URL is reported to the server in the background.
                    // feedUpdated then causes a second parse.
                    if (feedUrlParam != itunesPod.url) {
                        feedUpdated = true
                        feedUrl = itunesPod.url
                        podcast.url = itunesPod.url
                        val tempFeedUrl = feedUrlParam
                        AppCoroutineScope.runInBackground {
                            val id = podcast.itunesId
                            try {
                                PodcastServerApi.reportPodcast(id, tempFeedUrl)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }

                    }

                    // Runs only when itunesId is non-empty; I/O errors are printed.
                    AppCoroutineScope.runInBackground {
                        val itunesId = podcast.itunesId
                        if (!itunesId.isNullOrEmpty()) {
                            try {
                                PodcastServerApi.updatePodcast(itunesId)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Subscribe podcast updates.
        val serverSub = podcast.resolvedId
        if (podcast.subscribed && serverSub != null) {
            FcmTopicManager.subscribeTopicAsync(serverSub)
        }

        var episodeList: List<FeedEpisode>? = null

        // Server seeding applies only to SourceType.Podcast. When nothing is stored yet, the full
        // server list is marked NEW, saved and kept in episodeList, but that list is returned only
        // if the feed also yields episodes.
        if (podcast.type == SourceType.Podcast) {
            if (!daoFacade.episodeQueries.hasEpisodes(podcastId)) {
                episodeList = PodcastServerApi.fetchEpisodesByPid(podcast.itunesId, 0L)

                if (!episodeList.isNullOrEmpty()) {
                    for (e in episodeList) {
                        e.setCleanState(EpisodeState.NEW)
                    }

                    saveNewEpisodes(podcast, podcastId, episodeList, true)
                    episodeList = processNewEpisodes(episodeList, podcastId, podcast.needsResolution())

                    // Stored episode states are applied with updateEpisodes. Unlike the later feed
                    // path, they are not deleted here.
                    val states = daoFacade.episodeDbHelper.getEpisodesByPodUUID(podcastId) ?: emptyList()
                    if (states.isNotEmpty()) {
                        daoFacade.episodeQueries.updateEpisodes(states)
                    }
                }
            } else if (!podcast.subscribed) {
                // Unsubscribed podcast with stored episodes: server episodes whose guid is already
                // stored are skipped. saveNewEpisodes gets false, so lastEpisodePubDate is left
                // alone.
                episodeList = PodcastServerApi.fetchEpisodesByPid(podcast.itunesId, 0L)
                if (!episodeList.isNullOrEmpty()) {
                    val ignoredEpisodes = daoFacade.episodeQueries.getGuids(podcastId)
                    val newEpisodes = LinkedList<FeedEpisode>()
                    for (e in episodeList) {
                        if (ignoredEpisodes.contains(e.getEpisodeGuid())) {
                            continue
                        }
                        e.setCleanState(EpisodeState.NEW)
                        newEpisodes.add(e)
                    }

                    if (newEpisodes.isNotEmpty()) {
                        saveNewEpisodes(podcast, podcastId, newEpisodes, false)
                        episodeList = processNewEpisodes(newEpisodes, podcastId, podcast.needsResolution())
                    }
                }
            }
        }

        // Get the latest episode's publication date
        var latestEpisodeDate: Long = -1
        var savedEpisodeId: String? = null
        val latestEpisode = daoFacade.episodeQueries.getLatestEpisode(podcastId)
        if (latestEpisode != null) {
            latestEpisodeDate = latestEpisode.durationMs
            if (latestEpisodeDate > 0) {
                savedEpisodeId = latestEpisode.getEpisodeUuid()
            }
        }
        // Example: -1 passes through unchanged, while a value five days ahead becomes the current
        // time. The result is the newestDate given to the parser.
        val pubTimestamp = clampToNow(latestEpisodeDate)

        var feedParser: FeedInfo? = null

        // This code path is for podcast feed and YouTube feed
        if (podcastType == SourceType.YouTube) {
            // Any constructor exception leaves feedParser null, which leads to the save-only exit
            // below.
            feedParser = try {
                YouTubePodSource(podcastId, feedUrl, pubTimestamp)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        } else {
            // parse as a podcast feed
            var success = false
            try {
                // fetchFeedFromUrls catches ordinary fetch errors and returns null, so success
                // stays true for a null result. The URL is cleared only when an exception escapes
                // it. A FeedParseException ends the update without saving podcast changes.
                feedParser = fetchFeedFromUrls(
                    podcastId,
                    feedUrl,
                    pubTimestamp,
                    authentication,
                    podcastType,
                    feedSettings.detectRule,
                    latestEpisode != null
                )
                success = true
            } catch (ex: FeedParseException) {
                return null
            } catch (e: Exception) {
                // handled below
            }
            if (!success) {
                try {
                    // Remove rss url from the podcast.
                    changed = true
                    podcast.url = null

                    // Uses the local feedUrl because podcast.url has just been cleared. Changing
                    // podcast.type affects only the stored row; the podcastType local used later
                    // in this call stays as it was.
                    if (feedUrl != null && feedUrl.startsWith("http://gdata.youtube.com/")) {
                        // now set the type to YouTube link
                        podcast.type = SourceType.YouTube
                    }
                    feedParser = null

                } catch (e: Exception) {
                    e.printStackTrace()
                    feedParser = null
                }

            }
        }

        // The second parse replaces any first result, even a valid one. If it fails with a
        // non-parse exception, the URL is cleared and feedParser keeps its first value.
        if (feedUpdated) {
            // try again after link update
            try {
                feedParser = fetchFeedFromUrls(
                    podcastId,
                    feedUrl,
                    pubTimestamp,
                    authentication,
                    podcastType,
                    feedSettings.detectRule,
                    latestEpisode != null
                )
            } catch (ex: FeedParseException) {
                return null
            } catch (e: Exception) {
                try {
                    // Remove rss url from the podcast.
                    changed = true
                    podcast.url = null

                    if (feedUrl != null && feedUrl.startsWith("http://gdata.youtube.com/")) {
                        // now set the type to YouTube link
                        podcast.type = SourceType.YouTube
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

        }

        // If the feed is not parsable with any of above parsers, just save the changes made.
        if (feedParser == null) {
            // Subscribed is re-derived from whether the podcast row exists; maxEpisodes becomes
            // the current time when subscribed and 0 otherwise. Returns null even when server
            // episodes were stored above.
            if (changed) {
                val obviouslySubscribed = daoFacade.podcastRepository.existsPodcast(podcast.podUuid)
                if (podcast.subscribed != obviouslySubscribed) {
                    podcast.subscribed = obviouslySubscribed
                    podcast.maxEpisodes = if (obviouslySubscribed) System.currentTimeMillis() else 0L
                }

                daoFacade.podcastRepository.updatePodcast(podcast)
            }

            return null
        }

        // For YouTube the filter flag is always false, whatever the stored setting is.
        val existingEpisodes = daoFacade.episodeQueries.getEpisodeTitleMap2(podcastId)
        val playbackToggle =
            if (podcastType == SourceType.YouTube) ToggleState.DISABLED else feedSettings.playbackToggle
        var allEpisodes: List<FeedEpisode>? =
            feedParser.getEpisodesFiltered(existingEpisodes, playbackToggle != ToggleState.DISABLED)

        // The updated episodes drive the upsert and the rewriting of download URLs below. Orphaned
        // ids, with nulls dropped, are pruned only when playback is DISABLED.
        val updatedEpisodeList = feedParser.getEpisodes()
        val orphanedBases = feedParser.getOrphanedBases().filterNotNull().toMutableList()

        val usedGuids = feedParser.getUsedGuids()


        feedTitle = feedParser.getTitle()
        feedDescription = feedParser.getDescription()
        feedImageUrl = feedParser.getImageUrl()
        feedAuthor = feedParser.getAuthor()
        feedWebsiteUrl = feedParser.getWebsiteUrl()
        // The categories property is filled from getFundingUrls, with nulls dropped.
        feedCategories = feedParser.getFundingUrls().filterNotNull().toSet()
        if (feedParser is FeedParser) {
            feedFetchFailed = feedParser.isFetchFailed
        }

        // Check the replacement url.
        val newfeedUrl = feedParser.getNewFeedUrl()
        if (newfeedUrl != null) {
            if (newfeedUrl != feedUrl) {
                // We got a possible replacement feed url, now check if the feed is complete
                val completeParser = app.podcast.feed.FeedParser.isFeedComplete(
                    newfeedUrl,
                    authentication
                )
                if (completeParser) {
                    podcast.url = newfeedUrl
                }
            }
        }

        // Nothing new: keep the stored latest date and episode id, but only when the clamped date
        // is positive.
        if (allEpisodes == null || allEpisodes.isEmpty()) {
            if (pubTimestamp > 0L) {
                podcast.lastEpisodePubDate = pubTimestamp
                if (savedEpisodeId != null) {
                    podcast.currentEpisodeId = savedEpisodeId
                }
            }
        } else {
            // Try to match remote open episode index id to the newly parsed episodes
            if (!serverSub.isNullOrEmpty()) {
                val guids = LinkedList<String>()
                for (e in allEpisodes) {
                    if (e.getEpisodeGuid() != null) {
                        guids.add(e.getEpisodeGuid()!!)
                    }
                }
                val guidMap = PodcastServerApi.fetchEpisodeGuidMap(serverSub, guids)
                if (!guidMap.isNullOrEmpty()) {
                    for (episode in allEpisodes) {
                        val uuid = guidMap[episode.getEpisodeGuid()]
                        if (uuid != null) {
                            episode.setUuid(uuid.toString())
                        }
                    }
                }
            }

            // The order matters. saveNewEpisodes sets the latest date and id and merges sync state
            // in memory, processNewEpisodes writes the episodes, and then stored states are
            // applied and deleted.
            saveNewEpisodes(podcast, podcastId, allEpisodes, true)
            var retEpisodes: List<FeedEpisode> =
                processNewEpisodes(allEpisodes, podcastId, podcast.needsResolution()) ?: emptyList()
            val states = daoFacade.episodeDbHelper.getEpisodesByPodUUID(podcastId) ?: emptyList()
            if (states.isNotEmpty()) {
                daoFacade.episodeQueries.updateEpisodes(states)
                daoFacade.episodeDbHelper.deleteByPodUUID(podcastId)
            }
            // Server-seeded episodes come first. Example: 3 seeded plus 2 from the feed returns 5.
            if (episodeList != null)
                retEpisodes = episodeList + retEpisodes
            allEpisodes = retEpisodes
        }

        // Reads the toggle straight from settings, so the YouTube override above does not apply
        // here. Orphans that have download entries or playlist items are kept; the rest are
        // removed, and the podcast is marked subscribed.
        if (feedSettings.playbackToggle == ToggleState.DISABLED) {
            orphanedBases.removeAll(daoFacade.downloadDbHelper.getEpisodeUUIDsForIds(orphanedBases))
            orphanedBases.removeAll(daoFacade.playlistDbHelper.getPlaylistItemUUIDs(podcastId))
            daoFacade.episodeQueries.removeEpisodesFromPodcast(podcastId, orphanedBases)

            if (!usedGuids.isNullOrEmpty()) {
                daoFacade.episodeQueries.updateEpisodesForPodcast(podcastId, ArrayList(usedGuids))
            }
            daoFacade.podcastRepository.setPodcastsSubscribed(listOf(podcastId), true)
        }

        if (updatedEpisodeList.isNotEmpty()) {
            daoFacade.episodeQueries.upsertEpisodes(updatedEpisodeList)

            val facade = DownloadDatabase.database
            val downloadTaskDao = facade.downloadTaskDao()
            // Point pending download tasks at the updated episode urls
            facade.runInTransaction {
                for (updatedEpisode in updatedEpisodeList) {
                    var url = updatedEpisode.getPlayUrl() ?: continue
                    if (authentication != null) {
                        url = authentication.applyToUrl(url)
                    }
                    downloadTaskDao.updateUri(updatedEpisode.getEpisodeUuid(), url)
                }
            }
        }

        // Counts are re-read from the database after every write above, so they include this
        // update's inserts and removals.
        val updateTime = System.currentTimeMillis()
        podcast.lastUpdateTime = updateTime
        podcast.lastCheckedTime = updateTime
        val episodeCount = daoFacade.episodeQueries.countEpisodesByPodUUID(podcastId)
        val unreadCount = daoFacade.episodeQueries.getEpisodeCount2(podcastId)
        podcast.episodeCount = episodeCount
        podcast.newEpisodeCount = unreadCount
        val obviouslySubscribed = daoFacade.podcastRepository.existsPodcast(podcast.podUuid)
        if (podcast.subscribed != obviouslySubscribed) {
            podcast.subscribed = obviouslySubscribed
            podcast.maxEpisodes = if (obviouslySubscribed) System.currentTimeMillis() else 0L
        }

        // A non-empty feed image replaces the artwork and clears hdArtworkUrl, unless imageUrl
        // already equals hdArtworkUrl ignoring case.
        if (feedImageUrl?.isNotEmpty() == true) {
            if (podcast.imageUrl == null || !podcast.imageUrl!!.equals(podcast.hdArtworkUrl, ignoreCase = true)) {
                podcast.artworkUrl = feedImageUrl
                podcast.hdArtworkUrl = null
            }
        }

        daoFacade.podcastRepository.updatePodcast(podcast)
        return allEpisodes
    }

    /**
     * Fetches the feed of the podcast unless an update check for it is already running.
     */
    fun checkForUpdates(
        appContext: Context,
        podcast: Podcast, feedUrlParam: String?,
        cancelOnNoWifi: Boolean
    ): List<FeedEpisode>? {
        // With the wifi-only setting and no wifi, returns null; the warning is shown only when
        // cancelOnNoWifi is true.
        val feedSettings = AppSettingsManager.instance
        if (feedSettings.isFeedUpdateWifiOnly && !NetworkState.isWifiConnected) {
            if (cancelOnNoWifi) {
                SnackbarUtil.showWarning(appContext.getString(R.string.no_wifi_available))
            }
            return null
        }

        val podcastId = podcast.podUuid
        // add returns false while another call holds this id. The id is removed in finally even if
        // the fetch throws, and fetchEpisodes shares the same set.
        if (!inProgressUpdates.add(podcastId)) {
            Logger.v("Already doing the update check for podcast: $podcastId, ${podcast.title}")
            return null
        }

        try {
            return fetchPodcastFromWebImpl(podcast, feedUrlParam)
        } finally {
            inProgressUpdates.remove(podcastId)
        }
    }


    /**
     * Scans the local folder of the podcast unless an update check for it is already running.
     */
    fun fetchEpisodes(
        appContext: Context,
        podcast: Podcast
    ): List<FeedEpisode>? {
        // Uses the same in-progress set as checkForUpdates, so a folder scan and a feed check for
        // one podcast exclude each other.
        val podcastId = podcast.podUuid
        if (!inProgressUpdates.add(podcastId)) {
            Logger.v("Already doing the update check for podcast: $podcastId, ${podcast.title}")
            return null
        }

        try {

            return fetchEpisodesFromLocalFolder(appContext, podcast);
        } finally {
            inProgressUpdates.remove(podcastId)
        }
    }

    /**
     * Update podcast and add latest episode to the podcast.
     * Returns the number of episodes found, or -1 on failure.
     */
    fun refreshPodcast(appContext: Context, podcast: Podcast?, feedUrl: String?): Int {
        // A null podcast or URL returns -1 before the fields are reset. A skipped update, such as
        // no wifi or one already running, returns 0 rather than -1.
        if (podcast == null) return -1
        if (feedUrl == null) return -1
        feedTitle = null
        feedDescription = null
        feedImageUrl = null
        feedAuthor = null
        feedWebsiteUrl = null
        feedCategories = null
        feedFetchFailed = false

        val archived = podcast.archived
        try {
            return updatePodcast(
                appContext,
                podcast,
                feedUrl,
                archived,
                podcast.type ?: SourceType.Podcast
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return -1
    }

    /**
     * Returns the number of episodes returned by the fetch. Tagging and download selection run
     * only for a subscribed, non-archived podcast with at least one episode.
     */
    private fun updatePodcast(
        appContext: Context, podcast: Podcast, feedUrl: String,
        archived: Boolean, podcastType: SourceType
    ): Int {

        val episodeList: List<FeedEpisode>?
        if (podcastType.isVirtualPodcast()) {
            // Update/Create podcast from local folder path
            episodeList = fetchEpisodes(appContext, podcast)
        } else {
            episodeList = checkForUpdates(appContext, podcast, feedUrl, true)
        }

        if (episodeList.isNullOrEmpty() || archived || !podcast.subscribed) {
            // nothing more to do
            return episodeList?.size ?: 0
        }

        // get current podcast settings
        val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcast.podUuid)

        // Runs with settings read after the fetch, so any settings the fetch created are the ones
        // used.
        PodcastHelper.addEpisodesToTags(podcast, settings, episodeList)

        PodcastHelper.getEpisodeUUIDsToDownload(podcast.podUuid, podcastType)

        return episodeList.size
    }

    /**
     * Returns null when the podcast has no folder path. The builder gets the stored episode keys
     * so it can report unmatched uuids, which are fully deleted.
     */
    private fun fetchEpisodesFromLocalFolder(
        appContext: Context,
        podcast: Podcast
    ): List<FeedEpisode>? {
        var episodeList: List<FeedEpisode>?
        val podcastId = podcast.podUuid
        val podcastType = podcast.type

        val feedPath = podcast.url ?: return null

        val feedSettings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcastId)
        val existingEpisodes = AppDatabaseDaos.episodeQueries.getEpisodeTitleMap(podcastId)

        val builder =
            VirtualPodBuilder(appContext, feedPath, existingEpisodes.keys, feedSettings.metadataSource)
        val isChannel = podcastType == SourceType.VirtualPodcastReadSubDirectory

        episodeList = builder.loadEpisodes(appContext, isChannel, podcastId)

        if (episodeList != null) {
            val removed = builder.getUnmatchedUuids()
            if (!removed.isNullOrEmpty()) {
                deleteEpisodes(removed)
            }

            // The builder items are written with updateEpisodeDescriptions only when there are
            // any.
            val downloadTable = builder.getItems()
            if (downloadTable.isNotEmpty()) {
                // save download medias
                AppDatabaseDaos.episodeQueries.updateEpisodeDescriptions(downloadTable)
            }
        }

        // Starts from the stored latest value. When episodes were loaded, it is replaced by the
        // last episode's clamped value, with 0 turned into the current time. A non-positive result
        // leaves lastEpisodePubDate unchanged.
        var newEpisodeDate: Long = -1

        val latestEpisode = AppDatabaseDaos.episodeQueries.getLatestEpisode(podcastId)

        if (latestEpisode != null) {
            newEpisodeDate = latestEpisode.durationMs
        }

        if (episodeList != null && episodeList.isNotEmpty()) {
            // Example: a last value of 0 gives the current time, while a value a week ahead is
            // also clamped to the current time.
            newEpisodeDate = clampToNow(episodeList.last().getDurationMs())
            if (newEpisodeDate == 0L)
                newEpisodeDate = System.currentTimeMillis()
            // Sorting is always requested here, unlike the remote path, which uses
            // needsResolution.
            episodeList = processNewEpisodes(episodeList, podcastId, true)
        }

        if (newEpisodeDate > 0L) {
            podcast.lastEpisodePubDate = newEpisodeDate
        }

        podcast.lastCheckedTime = System.currentTimeMillis()

        // Counts are read after the inserts and deletions above.
        val episodeCount = AppDatabaseDaos.episodeQueries.countEpisodesByPodUUID(podcastId)
        val unreadCount = AppDatabaseDaos.episodeQueries.getEpisodeCount2(podcastId)
        val updateDate = System.currentTimeMillis()
        podcast.lastUpdateTime = updateDate
        podcast.lastCheckedTime = updateDate
        podcast.episodeCount = episodeCount
        podcast.newEpisodeCount = unreadCount

        AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
        return episodeList
    }

    /**
     * Stores the episodes in the database and returns the stored ones.
     */
    @Synchronized
    fun processNewEpisodes(
        items: List<FeedEpisode>?, podUUID: String,
        sortEpisodes: Boolean
    ): List<FeedEpisode>? {
        var added: List<FeedEpisode>? = null
        if (items != null) {
            val facade = AppDatabaseDaos
            val settings = facade.podcastSettingsRepository.getOrCreateSettings(podUUID)
            val queueLevel = settings.trimLevel
            for (episode in items) {
                if (episode.title2.isNullOrEmpty()) {
                    episode.setPodUuid(podUUID)
                }
                episode.setQueueLevel(queueLevel)
            }

            try {
                // A save exception is printed and leaves the result null. Sorting still runs
                // afterwards.
                added = facade.episodeQueries.saveNewEpisodes(items)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (sortEpisodes) {
                facade.episodeQueries.sortPodcastEpisodes(podUUID, settings.sortField)
            }
        }
        return added
    }

    /**
     * When updateLatestEpisode is true, newEpisodes must be non-empty because its last element is
     * read as the latest episode.
     */
    fun saveNewEpisodes(
        podSource: Podcast,
        podUUID: String,
        newEpisodes: List<FeedEpisode>,
        updateLatestEpisode: Boolean
    ) {
        val clamped: Long
        if (updateLatestEpisode) {
            val episode = newEpisodes[newEpisodes.size - 1]
            val lastEpisodeDate = episode.getDurationMs()
            clamped = clampToNow(lastEpisodeDate)
            // A clamped value of 0 is stored as the current time.
            podSource.lastEpisodePubDate = if (clamped == 0L) System.currentTimeMillis() else clamped
            podSource.currentEpisodeId = episode.getEpisodeUuid()
        }

        // Lets find sync state for new episodes
        val map = HashMap<String, FeedEpisode>()
        for (e in newEpisodes) {
            e.getEpisodeGuid()?.also { guid -> map[guid] = e }
        }

        val guids = LinkedList(map.keys)
        // Each sync record's fields are copied onto the matching episode, which is marked CLEARED.
        // An empty notes string is stored as null.
        for (e in AppDatabaseDaos.syncEpisodeDbHelper.getEpisodesByGuids(guids) ?: emptyList()) {
            map[e.episodeGuid]?.also { episode ->
                episode.setLastUpdated(e.playedTime)
                episode.setSortOrder(e.playedPercentage)
                episode.setDownloaded(e.isFavorite)
                episode.setPriority(e.hide)
                episode.setCleanState(EpisodeState.CLEARED)

                e.userNotes?.also { notes ->
                    episode.setUserNotes(if (notes.isEmpty()) null else notes)
                }

                episode.setRemoteChange(DownloadStatus.fromString(e.userChapters))
                episode.setLastPlayed(e.timeStamp)
            }
        }

        // Should mark all new as synced
        AppDatabaseDaos.syncEpisodeDbHelper.deleteByGuids(guids)

        // preload the first several images into the image cache.
        val checkImages = HashSet<String>()
        feedImageUrl?.also { checkImages.add(it) }

        for (i in newEpisodes.indices) {
            val episode = newEpisodes[i]
            if (i < 10) {
                episode.getEnclosureUrl()?.also {
                    checkImages.add(it)
                }
            }

            if (episode.title2.isNullOrEmpty()) {
                episode.setPodUuid(podUUID)
            }
        }

        if (checkImages.isNotEmpty()) {
            val size = ArtworkSize.GridThumbnailArtwork.getSize()
            for (imgUrl in checkImages) {
                if (imgUrl.isEmpty()) continue
                try {
                    // Memory caching is disabled, so each enqueued request only fills Coil's other
                    // caches. Per-URL failures are logged and do not stop the loop.
                    val imageRequest = ImageRequest.Builder(PRApplication.appContext)
                        .data(imgUrl)
                        .size(size, size)
                        .precision(Precision.INEXACT)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .build()
                    Coil.imageLoader(PRApplication.appContext).enqueue(imageRequest)
                } catch (e: Exception) {
                    Logger.w(e, "Failed to load image from url: $imgUrl")
                }
            }
        }
    }

    /**
     * These read the last fetch made on this instance; they are null before any fetch and after a
     * reset.
     */
    val title: String?
        get() = feedTitle

    val link: String?
        get() = feedDescription

    /** The feed description, as link (SyncPodcastsTask reads it under this name). */
    val description: String?
        get() = feedDescription

    val imageUrl: String?
        get() = feedImageUrl

    val author: String?
        get() = feedAuthor

    val websiteUrl: String?
        get() = feedWebsiteUrl

    val categories: Set<String>?
        get() = feedCategories

    /**
     * Stays false unless a FeedParser recorded an I/O or AppException error.
     */
    val isFetchFailed: Boolean
        get() = feedFetchFailed

    companion object {
        /**
         * A synchronized set keyed by podUuid, so each add and remove is atomic across threads.
         * Shared by all instances.
         */
        private val inProgressUpdates: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

        // Dates more than three days in the future are replaced by the current time.
        private fun clampToNow(timestamp: Long): Long {
            val now = System.currentTimeMillis()
            if (timestamp > now + 259200000L) {
                return now
            }

            return timestamp
        }

        @Throws(FeedParseException::class)
        private fun fetchFeedFromUrls(
            feedObjectId: String?, feedXml: String?, newestDate: Long,
            authentication: Authentication?, feedType: SourceType?,
            upgradeRule: UniqueCriteria, isNewFeed: Boolean
        ): FeedParser? {
            if (feedXml.isNullOrEmpty()) {
                return null
            }

            val userAgents = UserAgentProvider.getUserAgentList(feedXml)
            for (userAgent in userAgents) {
                try {
                    return parseFeed(
                        feedObjectId,
                        feedXml,
                        newestDate,
                        authentication,
                        feedType,
                        isNewFeed,
                        upgradeRule,
                        userAgent
                    )
                } catch (ex: FeedParseException) {
                    throw ex
                } catch (e: Exception) {
                    Logger.e(e, "Failed to fetch feed: $feedXml")
                }
            }

            return null
        }

        @Throws(FeedParseException::class)
        private fun parseFeed(
            feedObjectId: String?, feedXml: String, newestDate: Long,
            authentication: Authentication?, feedType: SourceType?,
            isNewFeed: Boolean, upgradeRule: UniqueCriteria, userAgent: String
        ): FeedParser? {
            if (feedXml.isEmpty()) {
                return null
            }

            val youtube = feedType == SourceType.YouTube
            var response: InputStream? = null
            var parser: FeedParser? = null
            try {
                val reader = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
                parser = FeedParser(feedObjectId ?: "", feedXml, newestDate, youtube, upgradeRule, isNewFeed)

                reader.setContentHandler(parser)
                // the parser also receives lexical events
                reader.setProperty("http://xml.org/sax/properties/lexical-handler", parser)

                response = FeedFetcher.openFeedStream(feedXml, authentication, userAgent)
                val inputSource = BufferedInputStream(response)

                // Falls back to utf-8 when detection throws or the detected charset is
                // unsupported.
                val enc = try {
                    StringHelper.detectEncoding(inputSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                    "utf-8"
                }

                val isr = try {
                    InputStreamReader(inputSource, enc)
                } catch (e: UnsupportedEncodingException) {
                    InputStreamReader(inputSource, "utf-8")
                }

                reader.parse(InputSource(isr))
                return parser

            } catch (ex: FeedParseException) {
                throw ex
            } catch (se: SAXException) {
                Logger.e(se, feedXml)
            } catch (e: AppException) {
                Logger.e(e, feedXml)
                parser?.isFetchFailed = true
            } catch (e: IOException) {
                Logger.e(e, feedXml)
                parser?.isFetchFailed = true
            } finally {
                // Closes the response on every path, including a rethrown FeedParseException.
                IoUtils.closeQuietly(response)
            }
            return parser
        }

        /**
         * Removes the episodes from the episode, play-progress, playlist and download tables, then
         * from the up-next queue.
         */
        fun deleteEpisodes(episodeIds: List<String>) {

            val dao = AppDatabaseDaos

            dao.episodeQueries.removeEpisodes2(episodeIds)
            dao.playProgressRepository.deleteByUUIDs(episodeIds)
            dao.playlistDbHelper.removeEpisodes(episodeIds)
            dao.downloadDbHelper.removeDownloads(episodeIds)

            UpNextQueue.removeItems(episodeIds)
        }
    }
}
