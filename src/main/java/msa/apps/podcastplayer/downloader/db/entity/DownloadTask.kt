/*
 * Holds one download's identity, target file and source URI, byte counters, HTTP status code, ETag
 * and retry count. The download state is not stored: it is mapped from statusCode on each call.
 * Priority comes from the constructor, and getPriority falls back to PlaybackLevel.L0 only if the
 * backing field is null.
 */
package msa.apps.podcastplayer.downloader.db.entity

import app.download.state.DownloadState
import app.download.state.HttpStatusMapper
import app.feed.dedup.PlaybackLevel
import msa.apps.podcastplayer.downloader.db.DownloadControl

class DownloadTask(
    val uuid: String,
    val fileName: String,
    var fileUri: String?,
    var uri: String,
    val episodeName: String,
    val feedTitle: String?,
    priority: PlaybackLevel) {

    private var _control: DownloadControl? = null

    var downloadedBytes = 0L

    var lastDownloadedBytes = 0L

    var etag: String? = null

    var retryCount: Int = 0

    var statusCode: Int = 0

    private var _priority: PlaybackLevel? = priority

    var contentLength: Long = -1L

    var control: DownloadControl?
        get() {
            // control never reads as null. Setting it to null makes the next read store and return
            // DownloadControl.Run.
            if (_control == null) {
                _control = DownloadControl.Run
            }
            return _control
        }
        set(value) {
            _control = value
        }

    /**
     * Mapped from statusCode on every call, with nothing cached.
     */
    fun getDownloadState(): DownloadState {
        return HttpStatusMapper.toDownloadState(statusCode)
    }

    fun getPriority(): PlaybackLevel {
        if (_priority == null) {
            _priority = PlaybackLevel.L0
        }
        return _priority!!
    }
}
