/*
 * Carries one feed-update report: feed id, count, optional message, update phase and feed type.
 */
package msa.apps.podcastplayer.feeds

class FeedUpdateStatus(val feedId: Int,
                       val count: Int,
                       var message: String?,
                       val updateState: UpdateState,
                       private var progress: Int,
                       val updateFeedType: FeedType) {

    /**
     * Leaves out progress, which is then set to -1.
     */
    constructor(feedId: Int,
                count: Int,
                message: String?,
                updateState: UpdateState,
                updateFeedType: FeedType) : this(feedId, count, message, updateState, -1, updateFeedType)

    enum class UpdateState {
        Updating,
        Starting,
        Finished,
        Stopped,
        Cancelled
    }
}
