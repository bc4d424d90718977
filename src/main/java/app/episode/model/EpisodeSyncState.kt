/*
 * Holds one episode's sync snapshot in private fields with plain accessors, and gives it value
 * equality over all eight fields. When the stored duration is 0 or less, the duration in millis is
 * parsed from the coverUrl text instead. durationText formats that result, or shows the raw text
 * when none can be obtained. formatText, in the companion, cleans the creator and mediaUrl texts
 * for display.
 */
package app.episode.model

import app.util4.DateFormats
import app.util4.StringHelper
import msa.apps.podcastplayer.app.views.base.LocaleManager
import java.util.Objects

class EpisodeSyncState {
    /**
     * Must be assigned before equals or hashCode runs, because both read it and reading an
     * unassigned lateinit property throws.
     */
    lateinit var episodeUuid: String
    private var title: String? = null
    private var mediaUrl: String? = null
    private var creator: String? = null
    private var sequence: Long = 0
    private var coverUrl: String? = null
    private var durationMs: Long = 0L
    private var summaryText: String? = null

    val durationText: String
        get() {
            val dt = getDurationMs()
            // Example: with durationMs 0 and coverUrl text that does not parse, this returns
            // coverUrl as stored, or empty text when it is null.
            if (dt <= 0) {
                return coverUrl ?: ""
            }
            return DateFormats.formatLocalDateTime(dt, LocaleManager.getLocale())
        }

    fun getFormattedText(plain: Boolean): String? {
        return formatText(plain, creator, mediaUrl)
    }

    fun getSequence(): Long {
        return sequence
    }

    fun getTitle(): String? {
        return title
    }

    fun getDurationMs(): Long {
        // The parsed value is not stored, so every call parses coverUrl again while durationMs is
        // 0 or less.
        return if (durationMs <= 0) {
            parseDurationMs(coverUrl)
        } else durationMs
    }

    fun getSummaryText(): String? {
        return summaryText
    }

    fun setMediaUrl(mediaUrl: String?) {
        this.mediaUrl = mediaUrl
    }

    fun setSequence(sequence: Long) {
        this.sequence = sequence
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setCoverUrl(coverUrl: String?) {
        this.coverUrl = coverUrl
    }

    fun setDurationMs(durationMs: Long) {
        this.durationMs = durationMs
    }

    fun setCreator(creator: String?) {
        this.creator = creator
    }

    fun setSummaryText(summaryText: String?) {
        this.summaryText = summaryText
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeSyncState) {
            return false
        }
        val that = other
        // Compares the stored durationMs field, not getDurationMs. Two states whose coverUrl
        // parses to the same millis still differ if only one has the millis stored.
        return this.sequence == that.sequence && durationMs == that.durationMs &&
                episodeUuid == that.episodeUuid && title == that.title &&
                mediaUrl == that.mediaUrl &&
                creator == that.creator &&
                summaryText == that.summaryText &&
                coverUrl == that.coverUrl
    }

    override fun hashCode(): Int {
        // Hashes the same eight fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(
            episodeUuid,
            title,
            mediaUrl,
            creator,
            sequence,
            coverUrl,
            durationMs,
            summaryText
        )
    }

    companion object {
        /**
         * Strips CDATA from both texts and keeps the one StringHelper.pickLongerText returns.
         * Newlines become br tags unless plain is true. Null or empty results are returned without
         * conversion.
         */
        fun formatText(plain: Boolean, author: String?, description: String?): String? {
            val realAuthor = StringHelper.stripCdata(author)
            val realDescription = StringHelper.stripCdata(description)
            val tmp = StringHelper.pickLongerText(realAuthor, realDescription)
            if (!tmp.isNullOrEmpty() && !plain) {
                return StringHelper.newlinesToBr(tmp)
            }
            return tmp
        }

        /**
         * Parse duration string into millis.
         *
         * @param duration Duration string text.
         * @return Duration in millis.
         */
        fun parseDurationMs(duration: String?): Long {
            return DateFormats.parseDateToMillis(duration)
        }
    }
}
