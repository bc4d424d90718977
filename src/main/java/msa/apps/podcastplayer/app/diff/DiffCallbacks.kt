/*
 * Supplies ready-made DiffUtil.ItemCallback instances, one per list item type, that list adapters
 * use to work out the smallest set of row changes when a new list replaces an old one. Each
 * callback pairs a key check in areItemsTheSame, which decides whether two entries are the same
 * row, with a content check in areContentsTheSame, which DiffUtil asks only for pairs that already
 * matched and which decides whether that row is rebound. All of them key rows by a uuid or id.
 * Most hand the content check to a comparison method on the item type, and two rely on equals. The
 * callbacks keep no state, so one instance can serve every adapter that uses it.
 */
package msa.apps.podcastplayer.app.diff

import androidx.recyclerview.widget.DiffUtil

import app.feed.model.ArticleDetail
import app.episode.model.EpisodeDisplayItem
import app.episode.model.EpisodeDownloadItem
import app.episode.model.EpisodePlaylistItem
import app.episode.model.EpisodeView
import app.episode.model.TypedRange
import app.feed.model2.FeedItem
import app.db.entity.Podcast
import app.media.program.RadioProgram
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.app.views.selection.podcasts.SelectItem
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Kotlin creates this object once, on first access, so every callback below is built a single time
 * and then reused.
 */
object DiffCallbacks {
    /**
     * Episode rows are keyed by getEpisodeUuid(). A TypedRange whose uuid is unchanged but which
     * isSameAs reports as different is rebound in place, not removed and re-added.
     */
    val episodeCallback =
        object : DiffUtil.ItemCallback<TypedRange>() {
            override fun areContentsTheSame(
                oleEpisode: TypedRange,
                newEpisode: TypedRange,
            ): Boolean {
                return oleEpisode.isSameAs(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: TypedRange,
                newEpisode: TypedRange,
            ): Boolean {
                // Example: an old list [A, B] and a new list [B, A] with unchanged contents match
                // by uuid, so DiffUtil reports a move and rebinds nothing.
                return oleEpisode.getEpisodeUuid() == newEpisode.getEpisodeUuid()
            }
        }

    /**
     * Uses the same uuid key as episodeCallback, but the content check is isSameContent, so
     * EpisodeDisplayItem decides what counts as a visible change.
     */
    val itemEpisodeCallback =
        object : DiffUtil.ItemCallback<EpisodeDisplayItem>() {
            override fun areContentsTheSame(
                oleEpisode: EpisodeDisplayItem,
                newEpisode: EpisodeDisplayItem,
            ): Boolean {
                return oleEpisode.isSameContent(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: EpisodeDisplayItem,
                newEpisode: EpisodeDisplayItem,
            ): Boolean {
                return oleEpisode.getEpisodeUuid() == newEpisode.getEpisodeUuid()
            }
        }

    /**
     * Keyed by episode uuid. isSameDownload alone decides whether a row of this type is redrawn.
     */
    val episodeLinkCallback =
        object : DiffUtil.ItemCallback<EpisodeDownloadItem>() {
            override fun areContentsTheSame(
                oleEpisode: EpisodeDownloadItem,
                newEpisode: EpisodeDownloadItem
            ): Boolean {
                return oleEpisode.isSameDownload(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: EpisodeDownloadItem,
                newEpisode: EpisodeDownloadItem
            ): Boolean {
                return oleEpisode.getEpisodeUuid() == newEpisode.getEpisodeUuid()
            }
        }

    /**
     * Works on EpisodePlaylistItem rows keyed by getEpisodeUuid(), with isSameAs deciding whether
     * they are rebound.
     */
    val downloadEpisodeCallback =
        object : DiffUtil.ItemCallback<EpisodePlaylistItem>() {
            override fun areContentsTheSame(
                oleEpisode: EpisodePlaylistItem,
                newEpisode: EpisodePlaylistItem,
            ): Boolean {
                return oleEpisode.isSameAs(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: EpisodePlaylistItem,
                newEpisode: EpisodePlaylistItem,
            ): Boolean {
                return oleEpisode.getEpisodeUuid() == newEpisode.getEpisodeUuid()
            }
        }

    /**
     * Reads the episodeUuid property directly. If the same uuid appears twice in one list,
     * DiffUtil cannot tell those rows apart by key.
     */
    val playlistCallback =
        object : DiffUtil.ItemCallback<EpisodeView>() {
            override fun areContentsTheSame(
                oleEpisode: EpisodeView,
                newEpisode: EpisodeView,
            ): Boolean {
                return oleEpisode.isSameAs(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: EpisodeView,
                newEpisode: EpisodeView,
            ): Boolean {
                return oleEpisode.episodeUuid == newEpisode.episodeUuid
            }
        }

    /**
     * Podcasts are keyed by podUuid. A field that isContentEqual does not compare will not refresh
     * a visible row when only that field changes.
     */
    val feedCallback =
        object : DiffUtil.ItemCallback<Podcast>() {
            override fun areContentsTheSame(
                oleEpisode: Podcast,
                newEpisode: Podcast,
            ): Boolean {
                return oleEpisode.isContentEqual(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: Podcast,
                newEpisode: Podcast,
            ): Boolean {
                return oleEpisode.podUuid == newEpisode.podUuid
            }
        }

    /**
     * Radio rows are redrawn only when isSameProgram returns false for a pair with matching radio
     * uuids.
     */
    val radioCallback =
        object : DiffUtil.ItemCallback<RadioProgram>() {
            override fun areContentsTheSame(
                oldRadio: RadioProgram,
                newRadio: RadioProgram,
            ): Boolean {
                return oldRadio.isSameProgram(newRadio)
            }

            override fun areItemsTheSame(
                oldRadio: RadioProgram,
                newRadio: RadioProgram,
            ): Boolean {
                // Identity is the radio uuid. Two programs sharing a uuid count as the same row, and
                // a program whose uuid changes is removed and re-inserted rather than updated.
                return oldRadio.radioUuid == newRadio.radioUuid
            }
        }

    /**
     * Feed rows are keyed by feedId. contentEquals decides whether the row is rebound.
     */
    val statsCallback =
        object : DiffUtil.ItemCallback<FeedItem>() {
            override fun areContentsTheSame(
                oleEpisode: FeedItem,
                newEpisode: FeedItem,
            ): Boolean {
                return oleEpisode.contentEquals(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: FeedItem,
                newEpisode: FeedItem,
            ): Boolean {
                return oleEpisode.feedId == newEpisode.feedId
            }
        }

    /**
     * Rows are keyed by articleId, and isSameAs covers their contents.
     */
    val chapterCallback =
        object : DiffUtil.ItemCallback<ArticleDetail>() {
            override fun areContentsTheSame(
                oleEpisode: ArticleDetail,
                newEpisode: ArticleDetail,
            ): Boolean {
                return oleEpisode.isSameAs(newEpisode)
            }

            override fun areItemsTheSame(
                oleEpisode: ArticleDetail,
                newEpisode: ArticleDetail,
            ): Boolean {
                return oleEpisode.articleId == newEpisode.articleId
            }
        }

    /**
     * Review list rows are keyed by reviewId, with isSameReview as the content test.
     */
    val reviewItemCallback = object : DiffUtil.ItemCallback<ReviewItem>() {
        override fun areContentsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean {
            return oldItem.isSameReview(newItem)
        }

        override fun areItemsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean {
            return oldItem.reviewId == newItem.reviewId
        }
    }

    /**
     * Uses the same reviewId key and isSameReview test, applied to ReviewDetails.
     */
    val reviewCallback = object : DiffUtil.ItemCallback<ReviewDetails>() {
        override fun areContentsTheSame(oldItem: ReviewDetails, newItem: ReviewDetails): Boolean {
            return oldItem.isSameReview(newItem)
        }

        override fun areItemsTheSame(oldItem: ReviewDetails, newItem: ReviewDetails): Boolean {
            return oldItem.reviewId == newItem.reviewId
        }
    }

    val selectionCallback = object : DiffUtil.ItemCallback<SelectItem>() {
        override fun areContentsTheSame(oleEpisode: SelectItem, newEpisode: SelectItem): Boolean {
            // Plain equals: if SelectItem does not override it, this compares references, so any
            // fresh instance counts as changed and is rebound.
            return oleEpisode == newEpisode
        }

        override fun areItemsTheSame(oleEpisode: SelectItem, newEpisode: SelectItem): Boolean {
            return oleEpisode.itemId == newEpisode.itemId
        }
    }

    val namedTagCallback = object : DiffUtil.ItemCallback<NamedTag>() {
        override fun areContentsTheSame(oleEpisode: NamedTag, newEpisode: NamedTag): Boolean {
            // Same equals-based content test as selectionCallback. Rows are keyed by tagId.
            return oleEpisode == newEpisode
        }

        override fun areItemsTheSame(oleEpisode: NamedTag, newEpisode: NamedTag): Boolean {
            return oleEpisode.tagId == newEpisode.tagId
        }
    }
}
