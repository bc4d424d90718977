/*
 * A base fragment for episode lists that keeps list rows in step with the player and starts
 * playback from them. Play-state changes arrive through an observer that is added each time the
 * view is created, and they pass through the companion bridge to hooks that all end in
 * onEpisodeChanged. startPlaying runs one cancellable preparation job, and its callback updates
 * currentEpisodeUuid, refreshes rows and rebuilds Up Next. loadLastPlayedItem can restore the
 * source's last played episode, and the played/unplayed helpers write the database, the sync queue
 * and, for played items, playlists and downloads.
 */
package msa.apps.podcastplayer.app.views.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.download.tasks.Episode
import app.episode.model.EpisodeBase
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PreparePlaybackTask
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playqueue.PlayQueueSource
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.podcast.playtask.PreparePodcastPlayTask
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.adapter.UuidFinder
import msa.apps.podcastplayer.app.episodeinfo.EpisodeInfoFragment
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlayerState
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

abstract class PodBaseFragment : BaseListFragment(), UuidFinder {

    /**
     * This holds the pending play-preparation job. startPlaying cancels it before launching a new
     * one and onDestroy cancels it, so each new start replaces the previous one.
     */
    private var playbackJob: Job? = null

    /**
     * StartPlayingCallback sets this when a preparation starts and clears it when the episode is
     * unloaded.
     */
    var currentEpisodeUuid: String? = null
        private set
    abstract val podcastSource: PlayQueueSource?

    protected open fun findEpisodesByUuid(episodeUUIDs: List<String>): List<String>{
        // Only UUIDs that the episode query returns are kept, so unknown UUIDs are dropped.
        return AppDatabaseDaos.episodeQueries.getEpisodesByUUIDs(episodeUUIDs).map { it.getEpisodeUuid() }
    }

    protected open fun refreshEpisodeItem(episodeUuid: String?) {

    }

    protected open fun onEpisodeChanged(episodeUUID: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        playbackJob?.cancel()
        playbackJob = null
    }

    override fun onResume() {
        super.onResume()
        // If nothing has been posted yet, the value is null and nothing happens.
        PlaybackLiveData.playStateLiveData.value?.let {
            val playState = it.playState
            val episode = it.playItem
            // Each listed state passes the play item's UUID to onEpisodeChanged. Any other state
            // is ignored.
            when (playState) {
                PlaybackState.PREPARING,
                PlaybackState.PREPARED,
                PlaybackState.BUFFERING,
                PlaybackState.PLAYING,
                PlaybackState.IDLE,
                PlaybackState.CASTING_PLAYING,
                PlaybackState.PAUSED,
                PlaybackState.STOPPED,
                PlaybackState.COMPLETED,
                PlaybackState.PLAYNEXT,
                PlaybackState.PLAYPREVIOUS,
                PlaybackState.ERROR,
                PlaybackState.ERROR_FILE_NOT_FOUND,
                PlaybackState.ERROR_LOCAL_FILE_NOT_PLAYABLE,
                PlaybackState.ERROR_DOWNLOAD_FILE_NOT_PLAYABLE,
                PlaybackState.ERROR_WIFI_NOT_AVAILABLE,
                PlaybackState.ERROR_EPISODE_DOWNLOADING -> {
                    onEpisodeChanged(episode.uuid)
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // a new one is added each time the view is recreated.
        PlaybackLiveData.playStateLiveData.observe(viewLifecycleOwner, PlaybackEventObserver(this))
    }

    /**
     * Load the last played episode into media player queue.
     */
    protected fun loadLastPlayedItem() {
        // The method continues only when this setting is on and the player has no active play
        // state.
        if (!AppSettingsManager.isReloadLastPlayedEpisodeInPlaylist) {
            return
        }
        val playState = MediaPlayerManager.getPlayState()
        if (playState == null || !playState.isActive()) {
            val queueSource = podcastSource?: return
            // The token is the key used to look up the last played UUID. For example, podcast
            // "abc" gives "pidabc" and playlist tag "7" gives "pl7". Any other source type gives
            // an empty token, which stops the method here.
            val token = when (queueSource.sourceType) {
                PlaylistType.Podcast -> "pid" + queueSource.podUuid
                PlaylistType.Playlists -> "pl" + queueSource.playlistTagUuid
                else -> ""
            }
            if (token.isNotEmpty()) {
                // The lookup and the preparation run on the IO dispatcher inside lifecycleScope,
                // so they are cancelled if the fragment's lifecycle ends.
                lifecycleScope.launch(Dispatchers.IO) {
                    val lastUUID = AppDatabaseDaos.playerStateDbHelper.getValue(token) ?: return@launch
                    val currentEpisodeUUID = MediaPlayerManager.getCurrentUuid()
                    // The stored episode is already the player's current item, so there is nothing
                    // to load.
                    if (currentEpisodeUUID == lastUUID)
                        return@launch

                    // This check skips a stored UUID that is no longer in this podcast or
                    // playlist.
                    val exist = when (queueSource.sourceType) {
                        PlaylistType.Podcast -> {
                            AppDatabaseDaos.episodeQueries.existsInPodcast(
                                episodeUUID = lastUUID,
                                podUUID = queueSource.podUuid
                            )
                        }

                        PlaylistType.Playlists -> {
                            AppDatabaseDaos.playlistDbHelper.hasPlaylistItem(
                                uuid = lastUUID,
                                tagId = queueSource.playlistTagUuid
                            )
                        }

                        else -> {
                            false
                        }
                    }
                    if (!exist)
                        return@launch

                    val prepareTask = PreparePlaybackTask(lastUUID)
                    val playbackSuccess = prepareTask.prepare()
                    if (playbackSuccess) {
                        // If the player is paused on another item, it is stopped with
                        // STOP_CURRENT_PLAY_NEW before the new item is set.
                        if (MediaPlayerManager.isPaused()) {
                            MediaPlayerManager.stopWithReason(ChromecastSwitchType.STOP_CURRENT_PLAY_NEW)
                        }
                        val actualPlayEpisodeItem = prepareTask.playbackItem
                        // The item saved is the one prepareTask reports. The queue is then rebuilt
                        // with findUuids(0L) and lastUUID as the current item.
                        MediaPlayerManager.setPlayItemAndSave(actualPlayEpisodeItem)
                        // update play queue.
                        UpNextQueue.updateQueue(
                            newSource = queueSource,
                            itemuuids = findUuids(0L),
                            currentItem = lastUUID,
                            isNewQueue = false
                        )
                        // Metadata listeners are signalled after the queue update. The widget is
                        // then initialised with the saved item's UUID.
                        PlaybackLiveData.playItemQueue.post(PlayerState.UpdateMetadata)

                        WidgetUpdater2.setInit(
                            appContext = PRApplication.appContext,
                            playing = actualPlayEpisodeItem?.uuid
                        )
                    }
                }
            }
        }
    }

    /**
     * Open podcast in detail view.
     *
     * @param podUUID the podcast UUID to open.
     */
    protected fun openPodcastView(podUUID: String?, episodeUuid: String?, v: View?) {
        // A null podUUID does nothing. The extras carry the podcast to load and the episode to
        // scroll to, and the episode may be null.
        if (podUUID != null) {
            val intent = Intent(
                context,
                StartupActivity::class.java
            )
            intent.putExtra(
                "LOAD_PODCAST_UID",
                podUUID
            )

            intent.putExtra(
                "SCROLL_TO_EPISODE_ID",
                episodeUuid
            )
            intent.action =
                "msa.app.action.view_single_podcast"
            // With CLEAR_TOP and SINGLE_TOP, an existing StartupActivity in the task is brought
            // forward with the activities above it closed. It receives the intent in onNewIntent
            // instead of being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Open podcast details view.
     *
     * @param episode the episode whose podcast is opened.
     */
    protected fun openPodcastFromEpisode(
        episode: EpisodeBase?,
        view: View?
    ) {
        if (episode == null)
            return
        // The podcast UUID is read from title2. A null episode or a null title2 does nothing.
        val podUuid = episode.title2 ?: return
        openPodcastView(podUuid, episode.getGuid(), view)
    }

    @SuppressLint("StaticFieldLeak")
    protected fun startPlaying(
        episodeUUID: String,
        guid: String?,
        playPodUUID: Long
    ) {
        // Cancelling first means a second quick start replaces the earlier preparation instead of
        // running alongside it.
        playbackJob?.cancel()
        // requireActivity throws if the fragment is detached. The job is tied to lifecycleScope.
        playbackJob = PreparePodcastPlayTask.launchTask(
            lifecycleScope = lifecycleScope,
            task = StartPlayingCallback(
                episodeUuid = episodeUUID,
                guid = guid,
                fragment = this,
                playPodUUID = playPodUUID,
                activity = requireActivity()
            )
        )

    }

    /**
     * This callback links the preparation task back to this fragment. Its hooks update the
     * fragment's current episode, refresh rows and rebuild Up Next, and its download hooks hand
     * work to AppCoroutineScope.runInBackground.
     */
    private class StartPlayingCallback constructor(
        episodeUuid: String,
        guid: String?,
        private val fragment: PodBaseFragment,
        private val playPodUUID: Long,
        activity: FragmentActivity
    ) : PreparePodcastPlayTask(
        activityContext = activity,
        episodeUUID = episodeUuid,
        episodeTitle = guid
    ) {
        override fun redownloadEpisode(episodeUUID: String) {
            AppCoroutineScope.runInBackground {
                try {
                    // Failures are only logged, and the task is not told about them.
                    DownloadManager.redownloadEpisodes(listOf(episodeUUID))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        override fun deleteEpisode(episodeUUID: String) {
            AppCoroutineScope.runInBackground {
                try {
                    // The download is removed at once, and the episode is
                    // then taken out of all playlists. Any failure is only logged.
                    DownloadManager.removeDownloads(
                        episodeUUIDs = listOf(episodeUUID),
                        removeNow = true,
                        trigger = DownloadTrigger.ByUser
                    )
                    // Remove this episode from playlist.
                    PlaylistTagManager.removeItemsFromPlaylists(listOf(episodeUUID))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        override fun unloadEpisode(episodeUUID: String) {
            // The field is cleared before the refresh, so a refreshEpisodeItem override that reads
            // currentEpisodeUuid sees null.
            fragment.currentEpisodeUuid = null
            fragment.refreshEpisodeItem(episodeUUID)
        }

        override fun onTaskStarted(episodeUUID: String) {
            // If no episode has been started here yet, this falls back to the player's current
            // UUID, so the row that was playing before is refreshed as well.
            val oldEpisodeUUID = fragment.currentEpisodeUuid
                ?: MediaPlayerManager.getCurrentUuid()
            // The old row is refreshed while the field still holds its value, and then the new
            // UUID is stored and its row refreshed. For example, going from A to B refreshes A,
            // sets B, then refreshes B.
            fragment.refreshEpisodeItem(oldEpisodeUUID)
            fragment.currentEpisodeUuid = episodeUUID
            fragment.refreshEpisodeItem(episodeUUID)
        }

        override fun playEpisode(episodeUUID: String) {
            try {
                // Update the "Up Next" queue.
                fragment.podcastSource?.let {
                    UpNextQueue.updateQueue(
                        newSource = it,
                        itemuuids = fragment.findUuids(playPodUUID),
                        currentItem = episodeUUID
                    )
                }
            } catch (ex: Exception) {
                // Queue failures are logged and not passed back to the task.
                ex.printStackTrace()
            }
        }
    }

    /**
     * All of these hooks end in onEpisodeChanged. Only onPlayItemPrepare and onPlayItemPlaying can
     * be overridden by subclasses.
     */
    private fun onPlayItemWait(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemPreparing(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    protected open fun onPlayItemPrepare(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemPlay(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    protected open fun onPlayItemPlaying(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemPause(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemStop(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemBuffering(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemError(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemEnded(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlayItemComplete(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    private fun onPlaybackStateChanged(it: PlayStateModel?) {
        // A null state is ignored.
        if (it == null)
            return
        val playState = it.playState
        val episode = it.playItem
        try {
            // Dispatch on the play state's ordinal; unlisted states are ignored.
            when (playState.ordinal) {
                // Ordinals 3, 4 and 5, and any above 13, fall through to the empty else branch.
                0 -> {
                    onPlayItemWait(episode)
                }

                1 -> {
                    onPlayItemPreparing(episode)
                }

                2 -> {
                    onPlayItemPrepare(episode)
                }

                6 -> {
                    onPlayItemPause(episode)
                }

                7 -> {
                    onPlayItemStop(episode)
                }

                8 -> {
                    // This ordinal runs both onPlayItemEnded and onPlayItemComplete, so
                    // onEpisodeChanged is called twice for the same episode.
                    onPlayItemEnded(episode)
                    onPlayItemComplete(episode)
                }

                9 -> {
                    onPlayItemComplete(episode)
                }

                10 -> {
                    onPlayItemPlay(episode)
                }

                11 -> {
                    onPlayItemPlaying(episode)
                }

                12 -> {
                    onPlayItemBuffering(episode)
                }

                13 -> {
                    onPlayItemError(episode)
                }

                else -> {}
            }
        } catch (ex: Exception) {
            // Exceptions from the hooks are logged here instead of being thrown back into the
            // LiveData observer.
            ex.printStackTrace()
        }
    }

    @SuppressLint("StaticFieldLeak")
    protected fun showEpisodeInfo(episodeUuid: String?) {
        // The dialog is shown with the class's simple name as its tag. LOAD_EPISODE_UID may be
        // null.
        val episodeInfoFragment = EpisodeInfoFragment()
        episodeInfoFragment.setParentFragment(this)
        val args = Bundle()
        args.putString("LOAD_EPISODE_UID", episodeUuid)
        episodeInfoFragment.arguments = args
        episodeInfoFragment.show(
            requireActivity().supportFragmentManager,
            EpisodeInfoFragment::class.java.simpleName
        )
    }

    /**
     * Update episode in db and playlist tag.
     *
     * @param episodeUuid episode UUID
     * @param played      true means set as played
     */
    protected fun updatePlayState(podUUID: String?, episodeUuid: String?, played: Boolean) {
        // A null episodeUuid does nothing, and a null podUUID is passed on as an empty string. The
        // work is handed to AppCoroutineScope.runInBackground, and failures are logged.
        if (episodeUuid == null) return
        AppCoroutineScope.runInBackground {
            try {
                applySelectionState(
                    listOf(episodeUuid),
                    listOf(podUUID ?: ""),
                    played
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set episodes as played/unplayed based on parameter [markAsPlayed]
     */
    protected fun applySelectionState(
        selectedIds: List<String>,
        podUUIDs: List<String>,
        markAsPlayed: Boolean
    ) {
        // Update episode playback status in database.
        updateEpisodeDb(
            selectedIds = selectedIds,
            podUUIDs = podUUIDs,
            markAsPlayed = markAsPlayed
        )

        // Add episodes to list for syncing with remote database.
        SyncQueues.addEpisodes(selectedIds)

        // Only marking as played goes further. If the player's current episode is among the
        // selection, a skip is queued with the current play-active flag, then the items are
        // removed from playlists and checked by the download manager. Marking as unplayed stops
        // after the database and sync steps.
        if (markAsPlayed) {
            if (selectedIds.contains(MediaPlayerManager.getCurrentUuid())) {
                MediaPlayerManager.queueSkipAction(MediaPlayerManager.isPlayActive())
            }
            PlaylistTagManager.removePlayedFromPlaylists(selectedIds)

            DownloadManager.checkKeepFavoriteOnRemove(selectedIds)
        }
    }

    /**
     * Update episodes playback status in the database.
     *
     * @param selectedIds Collection of episode UUIDs
     * @param markAsPlayed true means mark as played
     */
    protected fun updateEpisodeDb(
        selectedIds: List<String>,
        podUUIDs: List<String>,
        markAsPlayed: Boolean
    ) {
        // Failures here are logged and swallowed, so applySelectionState still queues sync and
        // playlist work after a failed write. Played status is written first, and unplayed counts
        // for the given podcasts are refreshed after it.
        try {
            AppDatabaseDaos.episodeQueries.updatePlayedStatus(selectedIds, markAsPlayed)
            AppDatabaseDaos.podcastRepository.refreshUnplayedCounts(podUUIDs)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Called by PlaybackEventObserver.
    companion object {
        /**
         * This is a static bridge to the private onPlaybackStateChanged. JvmStatic exposes it as a
         * static method on the JVM.
         */
        @JvmStatic
        fun onPlaybackEvent(fragment: PodBaseFragment, state: PlayStateModel?) = fragment.onPlaybackStateChanged(state)
    }
}
