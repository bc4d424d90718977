package app.opml

import app.feed.dedup.AuthType
import app.feed.dedup.MediaType
import app.feed.dedup.SourceType
import app.feed.dedup.UniqueCriteria

/**
 * A single feed entry in an OPML file, holding the subscription fields stored per `outline`
 * element. A feed with no `xmlUrl` is treated as a category grouping rather than a subscription.
 *
 * @property category the category this feed belongs to, if any.
 * @property xmlUrl the feed URL.
 * @property title the feed title.
 * @property type the OPML `type` attribute.
 * @property podcastId provider podcast id.
 * @property artwork thumbnail artwork URL.
 * @property artworkLarge large artwork URL.
 * @property description feed description.
 * @property network hosting network name.
 * @property website website URL.
 * @property url value of the `pr_ur` attribute.
 * @property pathSegment value of the `pr_ps` attribute.
 * @property mediaType feed media type; see [MediaType].
 * @property sourceType feed source type; see [SourceType].
 * @property uniqueCriteria episode deduplication criteria; see [UniqueCriteria].
 * @property playbackSpeed configured playback speed multiplier.
 * @property authOption HTTP authentication option; see [AuthType].
 */
class Feed {
    /**
     * The category this [Feed] belongs to.
     * All highest order feed items have a category value of null.
     * All feed items with a Category will have this property populated.
     */
    var category: String? = null
    var xmlUrl: String? = null
    var title: String? = null
    var type: String? = null
    var podcastId: String? = null
    var artwork: String? = null
    var artworkLarge: String? = null
    var description: String? = null
    var network: String? = null
    var website: String? = null
    var url: String? = null
    var pathSegment: String? = null
    /**
     * These three are private with explicit accessors; the defaults stand when the OPML omits the
     * attribute.
     */
    private var mediaType = MediaType.AutoDetect
    private var sourceType = SourceType.Podcast
    private var uniqueCriteria = UniqueCriteria.AutoDetect
    /**
     * Stays 0 when the attribute is absent or unparseable; OpmlWriter then writes it back as
     * "0.0".
     */
    var playbackSpeed = 0f
    var authOption = AuthType.NONE

    fun getMediaType(): MediaType {
        return mediaType
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun getSourceType(): SourceType {
        return sourceType
    }

    fun setSourceType(sourceType: SourceType) {
        this.sourceType = sourceType
    }

    fun getUniqueCriteria(): UniqueCriteria {
        return uniqueCriteria
    }

    fun setUniqueCriteria(uniqueCriteria: UniqueCriteria) {
        this.uniqueCriteria = uniqueCriteria
    }

    /**
     * Null, non-numeric and unknown codes all give NONE. For example, "1" gives HTTP, while "abc"
     * and "7" both give NONE.
     */
    fun setAuthOption(authOption: String?) {
        this.authOption = if (authOption == null) AuthType.NONE else try {
            AuthType.fromCode(authOption.toInt())
        } catch (e: NumberFormatException) {
            AuthType.NONE
        }
    }
}
