/*
 * Prepares playback of one episode off the main thread and then acts on the outcome. launchTask
 * calls startTask before the background step, checkPlayable in the background, and applyResult
 * with the Boolean it returns. checkPlayable stores flags and the episode from
 * PreparePlaybackTask, and handleResult reads them later, so applyResult must run after
 * checkPlayable. Subclasses supply the start, play, unload, delete and redownload actions. The
 * activity context is held weakly, and each use of it is skipped once it has been cleared.
 */
package app.podcast.playtask

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.asynctask.executeAsyncTask
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.playback.PreparePlaybackTask
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import app.ui.state.AppState
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.lang.ref.WeakReference

abstract class PreparePodcastPlayTask protected constructor(
    activityContext: Context,
    private val episodeUUID: String,
    private val episodeTitle: String?
) {
    /**
     * Every use goes through get() and a null check, so the task does not keep the activity
     * reachable.
     */
    private val activityContextRef = WeakReference(activityContext)

    /**
     * Stays true unless checkPlayable assigns isDirect; if prepare() throws first, the default
     * reaches handleResult.
     */
    private var canPlay = true
    /**
     * These four fields are set by checkPlayable on the background thread and read by handleResult
     * in onPostExecute.
     */
    private var downloaded = false
    private var downloadable = false
    private var streamed = false
    private var episode: Episode? = null

    /**
     * Returns true only when prepare() succeeds, an episode and a live context exist, and the
     * extra canPlay check passes where it applies. An exception, a null episode or a cleared
     * context gives false.
     */
    private fun checkPlayable(): Boolean {
        try {
            val preparePlaybackTask = PreparePlaybackTask(episodeUUID)
            var playable = preparePlaybackTask.prepare()
            downloaded = preparePlaybackTask.needsDownload
            streamed = preparePlaybackTask.useProxy
            canPlay = preparePlaybackTask.isDirect
            downloadable = preparePlaybackTask.isLocal
            episode = preparePlaybackTask.playbackItem
            episode?.let {
                activityContextRef.get()?.let { context ->
                    if (it.episodeType !== FeedType.Podcast || !streamed)
                        playable = playable && PreparePlaybackTask.canPlay(
                            ctx = context,
                            itemId = it.uuid,
                            feedType = it.episodeType,
                            uri = it.playableUri,
                            title = it.title
                        )
                    if (playable)
                        // Playback and tagging finish before the result below is returned.
                        run {
                            try {
                                // A failure in playEpisode or in tagging is only logged, and the
                                // result computed so far is still returned.
                                playEpisode(episodeUUID)
                                // Tag the episode with the source of the current queue
                                UpNextQueue.getCurrentSource()?.let { queueSource ->
                                    if (queueSource.sourceType == PlaylistType.Playlists)
                                        // Stored under a "pl" prefix plus the playlist tag uuid,
                                        // with this episode's uuid as the value.
                                        AppDatabaseDaos.playerStateDbHelper
                                            .saveData("pl${queueSource.playlistTagUuid}", episodeUUID)
                                    // Runs for any source type, so both the "pl" key and the "pid"
                                    // key can be written for one source.
                                    queueSource.podUuid?.let { podUuid ->
                                        AppDatabaseDaos.playerStateDbHelper
                                            .saveData("pid$podUuid", episodeUUID)
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    return playable
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    private fun applyResult(result: Boolean) {
        // Runs for every delivered result, even when no episode was prepared. handleResult is
        // reached only with a non-null episode.
        unloadEpisode(episodeUUID)
        episode?.let {
            try {
                handleResult(result, it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    private fun startTask() = onTaskStarted(episodeUUID)

    protected abstract fun redownloadEpisode(episodeUUID: String)

    protected abstract fun deleteEpisode(episodeUUID: String)

    protected abstract fun unloadEpisode(episodeUUID: String)

    protected open fun showError(errorMessage: String) {
        SnackbarUtil.showError(errorMessage)
    }

    /**
     * A true result starts playback. Otherwise the flags choose the feedback, and only when
     * canPlay is true. Downloadable and downloaded shows the remove/redownload dialog.
     * Downloadable only shows the still-downloading error. Not downloadable shows the Wi-Fi error.
     * If canPlay is true, downloaded is false and streamed is true, nothing is shown.
     */
    private fun handleResult(play: Boolean, ep: Episode) {
        if (play) {
            if (ep.isNotVideo) {
                MediaPlayerManager.setAspectInfo(false, null)
            }
            MediaPlayerManager.playItemStatic(ep)
        } else if (canPlay) {
            if (downloaded || !streamed) {
                if (downloadable) {
                    if (downloaded) {
                        activityContextRef.get()?.let { context ->
                            var msg = context.getString(R.string.downloaded_episode_s_not_found_what_would_you_like_to_do)
                            // A null title is formatted as an empty string.
                            msg = String.format(msg, episodeTitle ?: "")
                            // Shadows the constructor value, so both buttons act on the prepared
                            // episode's uuid.
                            val episodeUUID = ep.uuid
                            ThemedDialogBuilder(context)
                                .setTitle(R.string.download_episode_not_found)
                                .setMessage(msg)
                                .setNegativeButton(
                                    R.string.remove
                                ) { _, _ -> deleteEpisode(episodeUUID) }
                                .setPositiveButton(
                                    R.string.redownload
                                ) { _, _ -> redownloadEpisode(episodeUUID) }
                                .create()
                                .show()
                        }
                    } else {
                        activityContextRef.get()?.let { context ->
                            val msg = context.getString(R.string.episode_s_is_still_downloading_can_not_play_it)
                            showError(String.format(msg, episodeTitle ?: ""))
                        }
                    }
                } else {
                    activityContextRef.get()?.let {
                        showError(it.getString(R.string.error_no_wifi))
                    }
                    // Posted even when the context has been cleared and no message was shown.
                    AppState.playerEvents.postValue(DownloadPrefAction.PlaybackWiFiDataUSage)
                }
            }
        }
    }

    /**
     * Called through startTask in onPreExecute, before checkPlayable starts.
     */
    abstract fun onTaskStarted(episodeUUID: String)

    protected abstract fun playEpisode(episodeUUID: String)

    companion object {

        // onPostExecute applies the result only when it is non-null, so without a result
        // unloadEpisode is not called either.
        fun launchTask(
            lifecycleScope: LifecycleCoroutineScope,
            task : PreparePodcastPlayTask
        ) =
            lifecycleScope.executeAsyncTask(
            onPreExecute = {
                task.startTask()
            },
            doInBackground = {
                task.checkPlayable()
            },
            onPostExecute = {
                if (it != null)
                task.applyResult(it)
            }
        )
    }
}
