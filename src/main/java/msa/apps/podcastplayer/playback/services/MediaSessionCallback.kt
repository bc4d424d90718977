/*
 * Receives media session commands (transport controls, hardware media buttons, search and browse
 * play requests and custom actions) and turns most of them into action intents sent through
 * PlaybackActionReceiver, while seeks and play-by-id requests call MediaPlayerManager directly.
 * Headset play/pause presses are counted and evaluated later by a posted runnable, so one, two, or
 * three or more presses become play/pause, a double click or skip to previous. The companion state
 * written by setQueue (parent media id, browse source and item uuids) is read by onPlayFromMediaId
 * to rebuild the up-next queue, so setQueue must run before a browse selection for the queue to be
 * updated. Database work runs through AppCoroutineScope.runInBackground.
 */
package msa.apps.podcastplayer.playback.services

import app.util3.PrefTempStore
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import app.download.tasks.EpisodeFavorites
import app.feed.dedup.SortOrder
import app.playback.MediaPlayerManager
import app.base.podcast.playback.browse.MediaIdHelper
import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import app.ui.common.MediaKeyMapper
import app.ui.common.MediaKeyMapper.KeyAction
import app.util4.DateFormats
import app.util4.StringHelper
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList

class MediaSessionCallback : MediaSessionCompat.Callback() {

    /**
     * Wall-clock milliseconds of the last play request that was actually sent; onPlay compares
     * against it to drop repeats.
     */
    private var lastPlayTime = 0L
    /**
     * Presses counted since the last evaluation; clickRunnable reads it and then resets it to
     * zero.
     */
    private var clickCount = 0
    /**
     * Playback state captured on PAUSE key down and cleared again on its key up.
     */
    private var pendingPlayback: PlaybackState? = null
    /**
     * Created on first use with the looper of the calling thread, so the delayed click evaluation
     * runs on that thread.
     */
    private val handler: Handler by lazy {
        Handler()
    }

    private val clickRunnable: Runnable by lazy {
        Runnable {
            // Example: three presses each less than 500 ms apart leave clickCount at 3, which
            // lands in the else branch and skips to previous; four or more presses do the same.
            when (clickCount) {
                1 -> if (MediaPlayerManager.isPlaying) onPause() else onPlay()
                2 -> onDoubleClick()
                else -> onSkipToPrevious()
            }
            // Reset after acting so the next burst of presses counts from one again.
            clickCount = 0
        }
    }

    private val lastPlayedId: String?
        get() = PrefTempStore.getString2("LastPlayedItem", null)

    override fun onFastForward() {
        sendPlaybackAction(KeyAction.Forward)
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        return handleMediaButton(mediaButtonEvent, false)
    }

    /**
     * Returns true when the key is consumed here; anything not consumed goes to the base class.
     * autoPlayFromPause lets PLAY and PAUSE keys start playback regardless of the current state.
     */
    fun handleMediaButton(intent: Intent?, autoPlayFromPause: Boolean): Boolean {
        Logger.log("mediaButtonEvent: ${StringHelper.intentToString(intent)}")
        intent?.apply {
            val keyEvent = getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (keyEvent?.keyCode != null) {
                when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        // Only the release of a short press is counted; key down and long presses
                        // still return true, so the base class never sees these two key codes.
                        if (keyEvent.action == KeyEvent.ACTION_UP && !keyEvent.isLongPress) {
                            registerClick()
                        }
                        return true
                    }

                    // Only a short release stops playback here; any other STOP event falls through
                    // to the base class.
                    KeyEvent.KEYCODE_MEDIA_STOP -> {
                        if (keyEvent.action == KeyEvent.ACTION_UP && !keyEvent.isLongPress) {
                            onStop()
                            return true
                        }
                    }

                    KeyEvent.KEYCODE_MEDIA_PLAY ->
                        // A user pressed the play button
                        if (keyEvent.action == KeyEvent.ACTION_UP && !keyEvent.isLongPress) {
                            val playbackState = MediaPlayerManager.playbackState
                            // PLAY is handled here only when nothing is loaded (null state),
                            // casting is active, or the caller asked for auto-play; otherwise the
                            // base class handles it.
                            if (playbackState == null || MediaPlayerManager.isCastActive || autoPlayFromPause) {
                                onPlay()
                                return true
                            }
                        }

                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        // the playback state at key down decides what key up does
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                            pendingPlayback = MediaPlayerManager.playbackState
                        }
                        if (keyEvent.action == KeyEvent.ACTION_UP && !keyEvent.isLongPress) {
                            if (MediaPlayerManager.isCastActive && pendingPlayback?.isPlaying == true) {
                                pendingPlayback = null
                                onPlay()
                                return true
                            }
                            if (autoPlayFromPause) {
                                pendingPlayback = null
                                onPlay()
                                return true
                            }
                            // Cleared on every short release so a stale state is not reused by a
                            // later press.
                            pendingPlayback = null
                        }
                    }
                }
            }
        }

        // Reached for a null intent, a missing key event, other key codes and every PLAY, PAUSE or
        // STOP event not consumed above.
        return super.onMediaButtonEvent(intent)
    }

    override fun onPause() {
        sendPlaybackAction(KeyAction.Pause)
    }

    override fun onPlay() {
        // Drops the request when lastPlayTime is within one second; lastPlayTime moves only when a
        // play is sent, so the window counts from the last accepted play.
        if (DateFormats.isWithinSeconds(lastPlayTime, 1))
            return

        lastPlayTime = System.currentTimeMillis()
        sendPlaybackAction(KeyAction.Play)
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle) {
        if (mediaId == null) return
        // Media ids that yield no uuid are ignored without playing anything.
        val uuid = MediaIdHelper.uuidFromMediaId(mediaId)
        if (uuid == null) {
            return
        }
        // Playback is requested first; the queue is rebuilt only if setQueue recorded a parent id
        // and a browse source was resolved for it.
        MediaPlayerManager.requestPlayByUuid(uuid)
        val source = browseSource
        val queueParent = parentMediaId
        if (queueParent.isNullOrEmpty() || source == null) {
            return
        }
        AppCoroutineScope.runInBackground {
            try {
                // Runs off the calling thread; a failure is printed and not propagated, and
                // playback has already been requested.
                UpNextQueue.updateQueue(source, recentMediaIds, uuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPlayFromSearch(query: String, extras: Bundle) {
        try {
            playFromSearchQuery(query, extras)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCustomAction(action: String, extras: Bundle) {
        // Unknown action strings fall through and do nothing.
        when (action) {
            "podcastrepublic.playback.action.rewind" -> {
                sendPlaybackAction(KeyAction.Rewind)
            }

            "podcastrepublic.playback.action.forward" -> {
                sendPlaybackAction(KeyAction.Forward)
            }

            "podcastrepublic.aauto.action.mark_played" -> {
                try {
                    // Returns from onCustomAction when no episode is loaded, so nothing is marked
                    // or skipped.
                    val episodeUUID = MediaPlayerManager.currentUuid ?: return
                    // The database update is launched in the background and not awaited before the
                    // skip and the sync enqueue.
                    AppCoroutineScope.runInBackground { AppDatabaseDaos.episodeQueries.updatePlayedStatus(listOf(episodeUUID), true) }
                    MediaPlayerManager.queueSkipAction(MediaPlayerManager.isPlayActive)
                    SyncQueues.addEpisode(episodeUUID)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "podcastrepublic.aauto.action.favorite" -> {
                AppCoroutineScope.runInBackground {
                    try {
                        // The current item is read inside the background block, so it is whatever
                        // is loaded when the block runs.
                        val episode = MediaPlayerManager.currentItem ?: return@runInBackground
                        val uuid = episode.uuid
                        val setFavorite = !AppDatabaseDaos.episodeQueries.isEpisodeAvailable(uuid)
                        EpisodeFavorites.setFavorite(uuid, setFavorite)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onRewind() {
        sendPlaybackAction(KeyAction.Rewind)
    }

    override fun onSeekTo(pos: Long) {
        Logger.log("media session callback seek to pos: $pos")
        MediaPlayerManager.seekTo(pos)
    }

    override fun onSkipToNext() {
        sendPlaybackAction(KeyAction.Next)
    }

    override fun onSkipToPrevious() {
        sendPlaybackAction(KeyAction.Previous)
    }

    /**
     * Stop is sent straight to the receiver without going through MediaKeyMapper, so it is never
     * remapped.
     */
    override fun onStop() {
        val context = PRApplication.context
        val it = Intent(context, PlaybackActionReceiver::class.java).apply {
            action = "podcastrepublic.playback.action.stop"
        }
        PlaybackActionReceiver.sendAction(context, it)
    }

    private fun sendPlaybackAction(action: KeyAction) {
        // The requested action is first passed through MediaKeyMapper.resolve, so the intent
        // action follows the resolved value, not the caller's.
        val finalAction = MediaKeyMapper.resolve(action)
        val context = PRApplication.context
        val it = Intent(context, PlaybackActionReceiver::class.java).apply {
            when (finalAction) {
                KeyAction.Play -> {
                    this.action = "podcastrepublic.playback.action.play"
                }

                KeyAction.Pause -> {
                    this.action = "podcastrepublic.playback.action.pause"
                }

                KeyAction.Next -> {
                    this.action = "podcastrepublic.playback.action.play_next"
                }

                KeyAction.Forward -> {
                    this.action = "podcastrepublic.playback.action.forward"
                }

                KeyAction.Previous -> {
                    this.action = "podcastrepublic.playback.action.play_prev"
                }

                KeyAction.Rewind -> {
                    this.action = "podcastrepublic.playback.action.rewind"
                }

                KeyAction.Stop -> {
                    this.action = "podcastrepublic.playback.action.stop"
                }

                KeyAction.DoubleClick -> {
                    this.action = "podcastrepublic.playback.action.double_click"
                }

                KeyAction.MarkPosition -> {
                    this.action = "podcastrepublic.playback.action.mark_position"
                }

                else -> {
                    // ignore
                }
            }
        }

        PlaybackActionReceiver.sendAction(context, it)
    }

    /**
     * Counts headset button clicks and evaluates them after [CLICK_TIME] ms
     */
    private fun registerClick() {
        // Each press cancels the pending evaluation and reposts it. Example: presses at 0 ms and
        // 300 ms post the runnable for 500 ms, then replace it with one at 800 ms, which sees a
        // count of 2 and sends a double click.
        clickCount += 1
        handler.removeCallbacks(clickRunnable)
        handler.postDelayed(clickRunnable, CLICK_TIME)
    }

    private fun onDoubleClick() {
        sendPlaybackAction(KeyAction.DoubleClick)
    }

    /**
     * Resolves a search query to an episode and plays it; falls back to the
     * last played episode, then to the currently loaded item.
     */
    private fun playFromSearchQuery(query: String, extras: Bundle) {
        val searchQuery = SearchQuery(query, extras)
        val resolved: String? = when {
            searchQuery.isPlayCurrent -> {
                // Prefers the loaded uuid when non-empty, otherwise the last played id.
                MediaPlayerManager.currentUuid.takeIf { !it.isNullOrEmpty() } ?: lastPlayedId
            }
            else -> {
                // Tries the most specific part the query carries: an episode id, then a podcast
                // title, then a latest-episode lookup.
                var matched = when {
                    searchQuery.hasEpisodeId -> resolveEpisodeId(searchQuery.episodeId)
                    searchQuery.hasPodcast -> resolveEpisodeId(searchQuery.podcast)
                    searchQuery.hasLatest -> resolveLatestEpisodeId(searchQuery.latestPodcast)
                    else -> null
                }
                // Example: a query with only a podcast part whose lookup fails tries the newest
                // episode matching the raw query, skips the title lookup already tried, then falls
                // back to the last played id.
                if (searchQuery.isFallback || matched == null) {
                    if (!searchQuery.hasLatest) matched = resolveLatestEpisodeId(query)
                    if (matched == null && !searchQuery.hasEpisodeId && !searchQuery.hasPodcast) matched = resolveEpisodeId(query)
                    if (matched == null) matched = lastPlayedId
                }
                matched
            }
        }

        // With nothing resolved, the loaded item is replayed; failing that, ongoing playback is
        // stopped.
        if (resolved != null) {
            MediaPlayerManager.requestPlayByUuid(resolved)
        } else {
            val item = MediaPlayerManager.currentItem
            if (item != null) {
                MediaPlayerManager.playEpisode(item)
            } else if (MediaPlayerManager.isPlaying) {
                MediaPlayerManager.stopWithReason(ChromecastSwitchType.STOP_REQUESTED)
            }
        }
    }

    /**
     * Finds a podcast by title and returns the uuid of its latest episode; null for an empty
     * query, an unknown podcast or one without a latest episode.
     */
    private fun resolveEpisodeId(query: String?): String? {
        if (query.isNullOrEmpty()) return null
        return AppDatabaseDaos.podcastRepository.findPodcastByTitle(query)
            ?.let { AppDatabaseDaos.episodeQueries.getLatestEpisode(it.podUuid)?.getEpisodeUuid() }
    }

    private fun resolveLatestEpisodeId(query: String?): String? {
        // Fetches up to 100 episodes newest first from offset 0 and uses only the first; a null
        // query is passed as an empty string.
        val results = AppDatabaseDaos.episodeQueries.getEpisodesSorted(
            SortOrder.NewToOld,
            query ?: "",
            100,
            0L
        )
        return if (results.isNotEmpty()) results[0].getEpisodeUuid() else null
    }

    companion object {
        /**
         * Milliseconds to wait after the latest press before the click count is evaluated.
         */
        private const val CLICK_TIME = 500L

        /**
         * Companion fields are shared by every instance of the callback.
         */
        private var parentMediaId: String? = null
        private var browseSource: PlayQueueSource? = null
        private val recentMediaIds: MutableList<String> = LinkedList<String>()

        /**
         * Replaces the parent id, source and uuid list; items without a media id or without a uuid
         * in it are skipped, and list order is kept.
         */
        fun setQueue(
            parentMediaId: String,
            items: List<MediaBrowserCompat.MediaItem>
        ) {
            this.parentMediaId = parentMediaId
            val context = PRApplication.context
            // May be null, in which case onPlayFromMediaId skips the queue update.
            browseSource = MediaIdHelper.sourceFor(context, parentMediaId)
            recentMediaIds.clear()
            items.forEach {
                val mediaId = it.mediaId ?: return@forEach
                val uuid = MediaIdHelper.uuidFromMediaId(mediaId) ?: return@forEach
                recentMediaIds.add(uuid)
            }
        }
    }
}
