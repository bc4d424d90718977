package app.episode.model

import app.chapter.Chapter
import app.podcast.subscription.PodcastHelper

class SyncEntry : EpisodeBase() {
    private var localChange: DownloadStatus? = null
    private var remoteChange: DownloadStatus? = null
    /**
     * Looks up the cached podcast by title2 on every read and returns its artwork (Pod_R6 img). The
     * result is null when nothing is cached.
     */
    val linkedId: String?
        get() {
            val podcast3 = PodcastHelper.getCachedPodcast(this.title2)
            return podcast3?.getImg()
        }
    val linkedTitle: String? get() {
        val podcast = PodcastHelper.getCachedPodcast(this.title2)
        return if (podcast == null) null else podcast.imageUrl
    }
    /**
     * False when localChange is null.
     */
    val isAdded: Boolean get() = localChange?.changeType == DownloadStatus.ChangeType.Added
    /**
     * Merges localChange first, then remoteChange.
     */
    val changes: List<Chapter>? get() = EpisodeItemsUpdater.mergeChapters(this.localChange, this.remoteChange)

    fun setLocalChange(localChange: DownloadStatus?) {
        this.localChange = localChange
    }

    fun setRemoteChange(remoteChange: DownloadStatus?) {
        this.remoteChange = remoteChange
    }
}
