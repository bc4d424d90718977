/*
 * Keeps shared playback helpers in one singleton: the selected player location, smart-rewind
 * timing, resume-position lookup, playability checks, progress math, play-mode tests and
 * play-position saving. Resume timing depends on saveLastPlayed having stored the last item UUID
 * and a timestamp in PrefTempStore, which getResumeRewindTime reads back later. Positions are
 * written through savePlayPosition into episodeQueries and, when asked, a podcast sync queue,
 * while savePlayPositionAsync runs the same write on a background coroutine. getPlayedPosition
 * reads the stored value back and falls back to the podcast's skip-beginning time.
 */
package app.playback

import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import android.content.Context
import android.net.Uri
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.download.DownloadManager
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import app.util3.PrefTempStore
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.playback.type.ResumePosition

object PlaybackUtility {
    /**
     * The JvmName annotations rename the property's generated accessors so they do not clash with
     * the explicit getPlaybackType and setPlaybackType functions below, which would otherwise have
     * the same JVM signatures.
     */
    @get:JvmName("playbackTypeValue") @set:JvmName("playbackTypeValue")
    var playbackType = PlayerLocation.LOCAL

    fun getPlaybackType(): PlayerLocation = playbackType

    fun setPlaybackType(location: PlayerLocation) {
        playbackType = location
    }

    // calculate the rewind time from how long ago the item was last played
    fun getResumeRewindTime(itemUUID: String?): Int {
        val lastPlayedItemUUID = PrefTempStore.getString2("LastPlayedItem", null)
        val lastPlayedTime = PrefTempStore.getLong2("LastPlayedTime", 0L)
        // Whole minutes since the last play; if no time was stored, lastPlayedTime is 0, so diff
        // becomes very large and the max-time branch is taken.
        val diff = ((System.currentTimeMillis() - lastPlayedTime) / 60000).toInt()
        // The settings are multiplied by 1000 so all times here are in milliseconds, matching the
        // 15000 and 3000 constants below.
        val minTime = AppSettingsManager.instance.getSmartRewindMinTime() * 1000
        val maxTime = AppSettingsManager.instance.getSmartRewindMaxTime() * 1000
        var time = 0
        // A different item, or a gap of more than an hour, rewinds by the full max time.
        if (itemUUID != lastPlayedItemUUID || diff > 60) {
            time = maxTime
        } else if (diff < 1) {
            time = minTime
        } else if (diff < 5) {
            // From 1 to 4 minutes, add 3 s per minute; e.g. min 2000 and diff 3 give 11000, capped
            // at max.
            time = minTime
            time += diff * 3000
            time = time.coerceAtMost(maxTime)
        } else {
            // From 5 to 60 minutes, start 15 s above min (capped at max), then interpolate toward
            // max; e.g. min 2000, max 30000, diff 30 give 17000 + 13000*25/55 = 22909.
            time = 15000 + minTime
            time = time.coerceAtMost(maxTime)
            // scale linearly up to the max time: range from 5 to 60 minutes
            time += (maxTime - time) * (diff - 5) / (60 - 5)
        }
        return time
    }

    /**
     * Get the position from which the podcast episode should resume.
     *
     * @param episodeUUID represent the episode being played.
     * @return the resume position.
     */
    fun getPlayedPosition(episodeUUID: String): ResumePosition {
        var position = 0L
        // This default means starting from 0 at the beginning, and it is returned when the episode
        // is not found.
        val resumePosition = ResumePosition(0, true)
        val episode = AppDatabaseDaos.episodeQueries.getEpisode(episodeUUID)
        if (episode == null) {
            return resumePosition
        }
        var lastUpdated = episode.getLastUpdated()
        Logger.debug("played Time read from db: " + lastUpdated + " for episode " + episodeUUID)
        // A stored value that is not at least 1000 below a positive pubDate is reset to 0, so the
        // skip-beginning path below is taken.
        if (episode.getPubDate() > 0 && episode.getPubDate() - lastUpdated < 1000) {
            lastUpdated = 0
        }
        if (lastUpdated == 0L) {
            // With no usable stored position, the podcast's skip-beginning setting is used, scaled
            // by 1000, and isStartFromBeginning stays true; a null podcast UUID is looked up as an
            // empty string.
            val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(episode.getPodUuid() ?: "")
            lastUpdated = 1000L * settings.skipBeginningTime
            Logger.debug("use skipping beginning time $lastUpdated")
        } else {
            resumePosition.isStartFromBeginning = false
        }
        // A negative value falls back to position, which is 0.
        resumePosition.resumeToPosition = if (lastUpdated >= 0) lastUpdated else position
        return resumePosition
    }

    /**
     * Podcast episodes count as playable only when they are downloaded and their document has a
     * positive length; virtual podcast items pass without checks, and any other or null feed type
     * is rejected.
     */
    fun canPlayUri(appContext: Context, itemUUID: String?, uri: Uri?, feedType: FeedType?): Boolean {
        when (feedType) {
            FeedType.Podcast -> {
                return if (DownloadManager.isDownloaded(itemUUID ?: "")) {
                    isFileNonEmpty(appContext, uri)
                } else {
                    false
                }
            }

            FeedType.VirtualPodcast -> {
                return true
            }

            else -> return false
        }
    }

    /**
     * The result is per mille, not percent: e.g. 30000 of 120000 gives 250. The value -1 signals a
     * negative position or a non-positive duration.
     */
    fun calcProgressPercent(playedPosition: Long, totalDuration: Long): Int {
        return if (playedPosition >= 0 && totalDuration > 0) {
            ((1000.0f * playedPosition / totalDuration)).toInt()
        } else -1
    }

    /**
     * Each mode check reads the play mode from settings on every call, so a changed setting
     * applies at once.
     */
    fun isPlaylistMode(): Boolean {
        return AppSettingsManager.instance.getPlaybackPlayMode() == PlaybackMode.PLAYLIST
    }

    fun isPriorityMode(): Boolean {
        return AppSettingsManager.instance.getPlaybackPlayMode() == PlaybackMode.PRIORITY
    }

    fun isRepeatPlaylistMode(): Boolean {
        return AppSettingsManager.instance.getPlaybackPlayMode() == PlaybackMode.REPEAT_PLAYLIST
    }

    fun isShuffleMode(): Boolean {
        return AppSettingsManager.instance.getPlaybackPlayMode() == PlaybackMode.SHUFFLE
    }

    fun savePlayPositionAsync(
        podUUID: String?,
        episodeUUID: String?,
        positionToResume: Long,
        duration: Int,
        notifyForSync: Boolean
    ) {
        // This is the same guard as in savePlayPosition, so invalid input never launches a
        // coroutine.
        if (episodeUUID != null && duration >= 0) AppCoroutineScope.runInBackground {
            savePlayPosition(
                podUUID,
                episodeUUID,
                positionToResume,
                duration,
                notifyForSync
            )
        }
    }

    /**
     * Update played time position in database.
     * @param episodeUUID UUID of episode to update.
     * @param positionToResume The current played time in milliseconds.
     * @param duration The current duration in milliseconds.
     * @param notifyForSync Set to true to also update the podcast's sync flag.
     */
    fun savePlayPosition(
        podUUID: String?,
        episodeUUID: String?,
        positionToResume: Long,
        duration: Int,
        notifyForSync: Boolean
    ) {
        if (episodeUUID != null && duration >= 0) {
            try {
                val db = AppDatabaseDaos
                // Position and duration are written together; the sync queue is updated afterward
                // only if this update did not throw.
                db.episodeQueries.updatePlayProgress(episodeUUID, positionToResume, duration)
                if (podUUID != null && notifyForSync) {
                    SyncQueues.addPodcastAdds(listOf(podUUID))
                }
            } catch (e: Exception) {
                // Errors are printed and swallowed, so callers, including seek handling, get no
                // failure signal.
                e.printStackTrace()
            }
        }
    }

    fun saveLastPlayed(episodeUUID: String?) {
        // These are the two keys getResumeRewindTime reads, and the stored time is the moment of
        // this call.
        PrefTempStore.putString2("LastPlayedItem", episodeUUID)
        PrefTempStore.putLong2("LastPlayedTime", System.currentTimeMillis())
    }

    @Suppress("LocalVariableName")
    private fun isFileNonEmpty(context: Context, uri: Uri?): Boolean {
        // The value stays -1 when the uri is null or cannot be resolved, so those cases count as
        // not playable.
        var file_size: Long = -1
        if (uri != null) {
            // Access, not-found and permission failures are logged and treated as a missing file;
            // other exceptions propagate to the caller.
            val documentFile: DocumentFileWrapper? = try {
                DocumentPathResolver.fromUri(context, uri)
            } catch (e: AccessException) {
                e.printStackTrace()
                null
            } catch (e: NotFoundException) {
                e.printStackTrace()
                null
            } catch (e: PermissionException) {
                e.printStackTrace()
                null
            }
            documentFile?.apply {
                file_size = this.length
            }
        }
        Logger.debug("check file exist: $uri fileSize=$file_size")
        return file_size > 0
    }
}
