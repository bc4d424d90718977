/*
 * Reconciles a podcast with the matching rows already stored, then opens its detail view.
 * updatePodSource first derives a gradient theme from the artwork, then queries the repository by
 * iTunes id and feed URL, picks one destination podcast, fills in its missing ids, removes
 * duplicate rows and otherwise saves the podcast as new. It replaces the podcast field with that
 * destination, and openPodcast later reads this field to build the launch intent. startTask runs
 * the two in sequence, and mergePodcasts re-points download, playlist and history entries from one
 * podcast UUID's episodes to same-named episodes of another.
 */
package app.podcast.playtask

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.feed.fetch.PodcastDirectory
import app.theme.ThemeColors
import app.util3.PaletteTheme
import app.util3.ShapeFactory
import app.util4.MapSorter
import app.youtube.feed.SourceType
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.ensureActive
import java.lang.ref.WeakReference
import java.util.LinkedList
import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks

/**
 * A null podcast makes both updatePodSource and openPodcast return without doing anything;
 * episodeId, when not empty, is passed on so the opened view can show that episode.
 */
class UpdatePodSourceTask(
    activity: Activity,
    private var podcast: Podcast?,
    private val episodeId: String?,
    private val artwork: Bitmap?,
    view: View?
) {

    /**
     * Held weakly so the task does not keep a closed activity alive; openPodcast returns silently
     * once the reference is cleared.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val viewRef = WeakReference(view)

    /**
     * Returns null for a null or empty collection and the only element for a single one; otherwise
     * it chooses among podcasts that have both a currentEpisodeId and a url, keyed by url and
     * ranked by lastEpisodePubDate.
     */
    private fun pickBestPodcast(
        podcastList: Collection<Podcast>?
    ): Podcast? {
        if (podcastList.isNullOrEmpty()) {
            return null
        }
        if (podcastList.size <= 1) {
            return podcastList.iterator().next()
        }
        // Both maps are keyed by url, so duplicates overwrite: for A without currentEpisodeId and
        // B, C both with url "u1", only "u1" -> C survives and C is returned.
        val podcastMap = HashMap<String, Long>(podcastList.size)
        val sortedPodMap = HashMap<String, Podcast>(podcastList.size)
        podcastList.mapNotNull { pod ->
            if (pod.currentEpisodeId == null) {
                null
            } else {
                val uuid = pod.url
                if (uuid == null) {
                    null
                } else Pair(uuid, pod)
            }
        }.forEach { pair ->
            podcastMap[pair.first] = pair.second.lastEpisodePubDate
            sortedPodMap[pair.first] = pair.second
        }
        // When no podcast qualifies, the first element in iteration order is used rather than
        // null.
        return if (podcastMap.isEmpty()) {
            podcastList.iterator().next()
        } else {
            // take the podcast with the newest entry
            val sortedMap = MapSorter.sortByValue(podcastMap, false)
            // The first key of the map returned by MapSorter.sortByValue selects the podcast
            // through sortedPodMap.
            val pUUID = sortedMap.keys.iterator().next()
            sortedPodMap[pUUID]
        }
    }

    /**
     * Returns the palette theme even when no database work runs, and replaces this.podcast when a
     * stored match is found. Throws CancellationException from ensureActive if lifecycleScope is
     * cancelled partway through.
     */
    fun updatePodSource(lifecycleScope: LifecycleCoroutineScope): PaletteTheme? {
        var destPodcast: Podcast? = null
        val podcast = podcast ?: return null

        var paletteTheme: PaletteTheme? = null
        // A null or recycled bitmap, or any exception while generating the palette, leaves the
        // theme null; the dominant colour falls back to ThemeColors.colorSecondary.
        if (artwork != null && !artwork.isRecycled) {
            try {
                val builder = Palette.from(artwork)
                val p = builder.generate()
                val color = p.getDominantColor(ThemeColors.colorSecondary)
                paletteTheme = ShapeFactory.createGradient(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Do not resolve podcast
        if (podcast.needsResolution()) return paletteTheme

        // Reached only for podcasts that do not need resolution; the others return just the theme
        // and touch no stored rows.
        val repo = AppDatabaseDaos.podcastRepository
        val itunesId = podcast.itunesId
        val feedUrl: String? = podcast.url

        var deleteExistPodcast = false

        // Copied into a mutable list because the destination is later removed from it and the rest
        // are treated as duplicates.
        val podList = repo.findPodcasts(itunesId, feedUrl)?.toMutableList()

        if (!podList.isNullOrEmpty()) {
            var destPodList: ArrayList<Podcast>? = null
            var onlyOnePodcast: Podcast? = null

            // Precedence: a single match; else the first subscribed match with an iTunes id; else
            // the first subscribed match; else a list filtered by source type.
            if (podList.size == 1) {
                onlyOnePodcast = podList[0]
            } else {
                val subPod = podList.firstOrNull { it.isSubscribed && !it.itunesId.isNullOrEmpty() }
                if (subPod != null) {
                    onlyOnePodcast = subPod
                } else {
                    val oPod = podList.firstOrNull { it.isSubscribed }
                    if (oPod != null) {
                        onlyOnePodcast = oPod
                    } else {
                        // The filtered list is built only when every match has a supported type;
                        // if any does not, destPodList stays null and all matches go to
                        // pickBestPodcast.
                        val notFreePod = podList.firstOrNull { !it.isTypeSupported }
                        if (notFreePod == null) {
                            val plainPodList = ArrayList<Podcast>()
                            podList.forEach { pod ->
                                val notSupported = SourceType.values().none {
                                    pod.podUuid.contains(it.prefix)
                                }
                                if (notSupported) {
                                    plainPodList.add(pod)
                                }
                            }
                            destPodList = plainPodList
                        }
                    }
                }
            }

            // pickBestPodcast is wrapped so a failure there leaves destPodcast null and falls
            // through to the feed-URL lookup.
            if (onlyOnePodcast != null)
                destPodcast = onlyOnePodcast
            else if (destPodList.isNullOrEmpty()) {
                // pick from all podcasts
                try {
                    destPodcast = pickBestPodcast(podList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // pick from the podcasts without a special source type
                try {
                    destPodcast = pickBestPodcast(destPodList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Last attempt when the combined query found nothing usable.
        if (destPodcast == null && feedUrl != null) {
            destPodcast = repo.getPodcastByFeedUrl(feedUrl)
        }

        if (destPodcast != null) {
            // The incoming podUuid is captured before this.podcast is replaced, so it can still
            // fill an empty podUuid on the destination.
            val podUuid = podcast.podUuid
            // Using existing podcast
            this.podcast = destPodcast
            if (destPodcast.itunesId.isNullOrEmpty())
                destPodcast.itunesId = itunesId
            if (destPodcast.podUuid.isEmpty() && podUuid != null) {
                destPodcast.podUuid = podUuid
            }

            val oldUUID = destPodcast.podUuid
            // Cancellation checks surround the network lookup so nothing is written for a closed
            // screen.
            lifecycleScope.ensureActive()
            // With no podUuid, the directory lookup on the feed URL supplies one id that is
            // written to both podUuid and itunesId; if nothing resolves, both stay unchanged.
            if (oldUUID.isEmpty()) {
                // Find PodUUID
                val podcastFound = PodcastDirectory.instance.lookupFirst(destPodcast.url)
                val resolvedId = podcastFound?.resolvedId
                if (resolvedId != null) {
                    destPodcast.podUuid = resolvedId
                    destPodcast.itunesId = resolvedId
                }
                lifecycleScope.ensureActive()
            } else {
                // A resolvedId that differs from the stored podUuid marks a second row; that row
                // is deleted, and the flag triggers the merge below.
                val currentPodUUId = destPodcast.resolvedId
                if (currentPodUUId != null && currentPodUUId != oldUUID) {
                    repo.deletePodcast(currentPodUUId)
                    deleteExistPodcast = true
                }
            }

            // Saved before the merge so the destination row exists with its current fields when
            // episodes are re-pointed.
            repo.updatePodcast(destPodcast)
            if (deleteExistPodcast) {
                val uuid = destPodcast.resolvedId
                if (uuid != null) {
                    destPodcast.podUuid = uuid
                    val domain = AppDatabase.open(PRApplication.instance.applicationContext)
                    // Run in a transaction so the many deletes and UUID updates in mergePodcasts
                    // commit together or not at all.
                    domain.runInTransaction(Runnable { mergePodcasts(uuid, oldUUID) })
                }
            }
            if (podList != null) {
                // Removes the destination itself so only the other matches are treated as
                // duplicates.
                podList.remove(destPodcast)
                val targetPodUUIDList = LinkedList<String>()
                for (pod in podList) {
                    // Matches sharing the destination's podUuid are skipped so its own episodes
                    // and row are not deleted.
                    if (destPodcast.podUuid == pod.podUuid)
                        continue
                    targetPodUUIDList.add(pod.podUuid)
                }

                val daos = AppDatabaseDaos
                if (targetPodUUIDList.isNotEmpty()) {
                    // Episodes and podcast rows of the duplicates go first; settings, episode and
                    // tag rows are then re-keyed to the destination UUID, and whatever still
                    // carries a duplicate UUID is deleted.
                    daos.episodeQueries.deleteEpisodesForPodcasts(targetPodUUIDList)
                    daos.podcastRepository.removeInBatches(targetPodUUIDList)
                }

                val newPodUUID = destPodcast.podUuid
                for (otherPodUUID in targetPodUUIDList) {
                    daos.podcastSettingsRepository.updatePodUUID(otherPodUUID, newPodUUID)
                    daos.episodeDbHelper.updatePodUUID(otherPodUUID, newPodUUID)
                    daos.podcastTagRepository.updatePodUUID(otherPodUUID, newPodUUID)
                }

                daos.podcastSettingsRepository.deleteByPodUUIDs(targetPodUUIDList)
                targetPodUUIDList.forEach { daos.episodeDbHelper.deleteByPodUUID(it) }
                daos.podcastTagRepository.deleteByPodUUIDs(targetPodUUIDList)
            }
        } else {
            // Saving the new podcast
            podcast.let {
                // No stored match at all, so the incoming podcast is stored as a new row.
                repo.savePodcast(it, false)
            }
        }
        return paletteTheme
    }

    fun openPodcast(
        paletteTheme: PaletteTheme?
    ) {
        // Uses the field as left by updatePodSource, so the intent carries the destination
        // podcast's podUuid.
        val podcast = podcast ?: return
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return

        // The theme is handed to the main activity's view model only when both the activity type
        // matches and a theme exists.
        if (activity is AbstractMainActivity && paletteTheme != null) {
            activity.viewModel.currentItem = paletteTheme
        }
        val context = activity.applicationContext
        val intent = Intent(context, StartupActivity::class.java).also {
            it.putExtra("LOAD_PODCAST_UID", podcast.podUuid)
            if (!episodeId.isNullOrEmpty()) {
                it.putExtra("VIEW_EPISODE_ID", episodeId)
            }
            it.action = "msa.app.action.view_single_podcast"
            // Standard Android flags: an existing instance of the target activity is reused and
            // the activities above it are cleared.
            it.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        activity.startActivity(intent)
    }

    companion object {
        /**
         * Deletes every episode of pUUID but first re-points its download, playlist and history
         * entries to the same-named episode of targetPodUUID; then pUUID's settings, episodes and
         * tags are deleted before each updatePodUUID(targetPodUUID, pUUID). A null targetPodUUID
         * leaves the name map empty, so every entry is removed instead.
         */
        private fun moveEpisodes(
            pUUID: String,
            targetPodUUID: String?
        ) {
            val daos = AppDatabaseDaos
            val historyDao = AppDatabase.open(PRApplication.instance.applicationContext).playHistoryDao
            LinkedList<String>().let { episodeUUIDsToBeDeleted ->
                val episodeNameHolders = daos.episodeQueries.getPodcastEpisodes(pUUID)
                val nameEpisodeUUIDMap1 = LinkedHashMap<String, String>()
                val nameEpisodeUUIDMap2 = LinkedHashMap<String, String>()
                var name: String
                // Maps episode UUID to name, with a null name stored as an empty string; all these
                // UUIDs are later deleted.
                episodeNameHolders.forEach {
                    episodeUUIDsToBeDeleted.add(it.episodeUuid)
                    name = it.name ?: ""
                    nameEpisodeUUIDMap1[it.episodeUuid] = name
                }
                if (targetPodUUID != null) {
                    // Maps name to episode UUID; episodes without a name are skipped, and for
                    // repeated names the last episode wins.
                    daos.episodeQueries.getPodcastEpisodes(targetPodUUID).forEach {
                        name = it.name ?: return@forEach
                        nameEpisodeUUIDMap2[name] = it.episodeUuid
                    }
                }

                val uuidsToBeDeleted = LinkedList<String>()

                // point the entries of the removed episodes to the same-named episodes of the other podcast
                daos.downloadDbHelper.getEpisodeUUIDsForIds(episodeUUIDsToBeDeleted).forEach {
                    // Example: source episode e1 named "Ep 5" and target episode t9 named "Ep 5"
                    // give e1's download entry the id t9, unless t9 already has a download item,
                    // in which case e1's entry is removed.
                    val episodeName = nameEpisodeUUIDMap1[it]
                    if (episodeName == null)
                        uuidsToBeDeleted.add(it)
                    else {
                        val newUUID = nameEpisodeUUIDMap2[episodeName]
                        if (newUUID == null)
                            uuidsToBeDeleted.add(it)
                        else if (daos.downloadDbHelper.getDownloadItem(newUUID) != null)
                            uuidsToBeDeleted.add(it)
                        else
                            daos.downloadDbHelper.replaceEpisodeId(it, newUUID)
                    }
                }
                if (uuidsToBeDeleted.isNotEmpty())
                    daos.downloadDbHelper.removeDownloads(uuidsToBeDeleted)

                // same for the playlist entries
                uuidsToBeDeleted.clear()
                // Only episodes present in the playlist are checked; an entry is moved only if the
                // target episode is not already listed.
                episodeUUIDsToBeDeleted.filter { daos.playlistDbHelper.hasEpisodeUUID(it) }.forEach {
                    val episodeName = nameEpisodeUUIDMap1[it]
                    if (episodeName == null)
                        uuidsToBeDeleted.add(it)
                    else {
                        val newUUID = nameEpisodeUUIDMap2[episodeName]
                        if (newUUID == null)
                            uuidsToBeDeleted.add(it)
                        else if (daos.playlistDbHelper.hasEpisodeUUID(newUUID))
                            uuidsToBeDeleted.add(it)
                        else
                            daos.playlistDbHelper.replaceUUID(it, newUUID)
                    }
                }
                if (uuidsToBeDeleted.isNotEmpty())
                    daos.playlistDbHelper.removeEpisodes(uuidsToBeDeleted)

                // same for the episode tags
                uuidsToBeDeleted.clear()
                // Same rule using listChannelsByIdsAll, getChannel and renameChannel on the
                // history DAO.
                historyDao.listChannelsByIdsAll(episodeUUIDsToBeDeleted).forEach {
                    val episodeName = nameEpisodeUUIDMap1[it]
                    if (episodeName == null)
                        uuidsToBeDeleted.add(it)
                    else {
                        val newUUID = nameEpisodeUUIDMap2[episodeName]
                        if (newUUID == null)
                            uuidsToBeDeleted.add(it)
                        else if (historyDao.getChannel(newUUID) != null)
                            uuidsToBeDeleted.add(it)
                        else
                            historyDao.renameChannel(it, newUUID)
                    }
                }
                if (uuidsToBeDeleted.isNotEmpty())
                    historyDao.deleteChannels(uuidsToBeDeleted)

                // Runs after all three re-pointing passes, which need the source episodes' names.
                daos.episodeQueries.deleteEpisodesForPodcasts(listOf(pUUID))
                val dtdDao = DownloadDatabase.database.downloadTaskDao()
                // Download tasks for the old episode UUIDs are removed in chunks rather than in
                // one call.
                DownloadTaskChunks.deleteTasksInChunks(dtdDao, episodeUUIDsToBeDeleted)
            }

            if (targetPodUUID != null) {
                daos.podcastRepository.replacePodUUID(targetPodUUID, pUUID)
            }
            // Each deletion keyed by pUUID runs before the matching update that passes
            // targetPodUUID and pUUID.
            daos.podcastSettingsRepository.deleteByPodUUID(pUUID)
            if (targetPodUUID != null) {
                daos.podcastSettingsRepository.updatePodUUID(targetPodUUID, pUUID)
                daos.episodeQueries.updateEpisodeUUID(targetPodUUID, pUUID)
            }
            daos.episodeDbHelper.deleteByPodUUID(pUUID)
            daos.podcastTagRepository.deleteByPodUUIDs(listOf(pUUID))
            if (targetPodUUID != null) {
                daos.episodeDbHelper.updatePodUUID(targetPodUUID, pUUID)
                daos.podcastTagRepository.updatePodUUID(targetPodUUID, pUUID)
            }
        }

        /**
         * Public entry point used from updatePodSource inside a database transaction.
         */
        fun mergePodcasts(
            pUUID: String,
            targetPodUUID: String?
        ) = moveEpisodes(pUUID, targetPodUUID)

        /**
         * Passes three lambdas to executeAsyncTask: an empty first step, updatePodSource, then
         * openPodcast with the third lambda's argument as the theme.
         */
        fun startTask(lifecycleScope: LifecycleCoroutineScope, task: UpdatePodSourceTask) {
            lifecycleScope.executeAsyncTask({}, {
                task.updatePodSource(lifecycleScope)
            }, {
                task.openPodcast(it)
            })
        }
    }
}
