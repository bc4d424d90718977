/*
 * Episode holds one playable item's data: the feed and episode ids, media and stream URIs, artwork
 * choices, playback settings and chapters. Callers create it with Builder, or restore it with
 * parse from the JSON that toJson writes, and the two use the same key names. Getters work out the
 * artwork, the audio or video kind and the URI to play each time they are read, so a change to a
 * field shows up at once. An episode can also push its speed to LocalMediaPlayer, save itself as
 * the now-playing state, and load chapters from its local file later if it has none.
 */
package app.download.tasks

import app.playback.LocalMediaPlayer
import android.net.Uri
import app.chapter.Chapter
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.feed.dedup.MediaType
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Objects

/**
 * Holds the information related to an episode in a podcast feed such as title,
 * media urls, artwork, playback settings and chapters.
 */
class Episode {
    /**
     * Starts as true here, but Builder starts it as false, and parse requires the key "isAudio".
     * It only matters while podMediaType is AutoDetect.
     */
    private var isAudio: Boolean = true

    /**
     * The feed type of this episode.
     */
    var episodeType: FeedType = FeedType.Podcast
        private set

    var podUUID: String? = null
        private set
    var title: String? = null
    var provider: String? = null
        private set
    var publishingDate: String? = null
        private set
    var fileUrl: Uri? = null
    private var imgUrl: String? = null

    /** [podArtworkSmall] is the artwork used when [imgUrl] is empty. **/
    private var podArtworkSmall: String? = null
    var episodeImgUrl: String? = null
        private set
    var imageFromFile: String? = null
        private set

    /**
     * [streamUrl] is used to stream the episode when [fileUrl] is not set.
     */
    var streamUrl: Uri? = null
        private set
    /**
     * Every Episode that leaves this class has this set: Builder requires it, and parse returns
     * null before assigning an empty value.
     */
    lateinit var uuid: String

    /**
     * Defines if the episode is an audio or a video.
     * With [MediaType.AutoDetect] the kind follows [isAudio].
     */
    private var podMediaType: MediaType = MediaType.AutoDetect

    var episodeChapters: List<Chapter>? = null
    var isFavorite: Boolean = false
    var pubDate: Long = 0
        private set
    var duration: Long = 0
    var radioTagUUID: Long = 0
        private set
    private var useEmbeddedArtwork: Boolean = false
    private var displayEpisodeArtwork: Boolean = false

    /**
     * A value of 0 or less means unset. applyPlaybackSpeed turns it into 1.0, and parse uses the
     * app's default speed when the key is missing.
     */
    var playbackSpeed: Float = 0f
    var skipEndTime: Int = 0
        private set

    enum class MediaKind {
        Audio,
        Video,
        ForceAudio,
        ForceVideo
    }

    /**
     * Only Builder.build calls this constructor. The arguments are positional, so the order in
     * build must match this list exactly.
     */
    private constructor(
        podUUID: String?,
        title: String?,
        provider: String?,
        uuid: String,
        publishingDate: String?,
        fileUrl: Uri?,
        imgUrl: String?,
        podArtworkSmall: String?,
        isAudio: Boolean,
        streamUrl: Uri?,
        podMediaType: MediaType,
        episodeImgUrl: String?,
        imageFromFile: String?,
        episodeType: FeedType,
        playbackSpeed: Float,
        skipEndTime: Int,
        isFavorite: Boolean,
        pubDate: Long,
        duration: Long,
        radioTagUUID: Long,
        chapters: List<Chapter>?,
        useEmbeddedArtwork: Boolean,
        displayEpisodeArtwork: Boolean,
    ) {
        this.podUUID = podUUID
        this.title = title
        this.provider = provider
        this.uuid = uuid
        this.publishingDate = publishingDate
        this.fileUrl = fileUrl
        this.imgUrl = imgUrl
        this.podArtworkSmall = podArtworkSmall
        this.isAudio = isAudio
        this.streamUrl = streamUrl
        this.podMediaType = podMediaType
        this.episodeImgUrl = episodeImgUrl
        this.imageFromFile = imageFromFile
        this.episodeType = episodeType
        this.playbackSpeed = playbackSpeed
        this.skipEndTime = skipEndTime
        this.isFavorite = isFavorite
        this.pubDate = pubDate
        this.duration = duration
        this.radioTagUUID = radioTagUUID
        this.episodeChapters = chapters
        this.useEmbeddedArtwork = useEmbeddedArtwork
        this.displayEpisodeArtwork = displayEpisodeArtwork
    }

    /**
     * Used by the JSON parser; every field keeps its default value.
     */
    private constructor()

    /**
     * For example, imgUrl "" with podArtworkSmall "s.jpg" gives "s.jpg". A null or empty imgUrl
     * both fall back this way.
     */
    val artworkUrl
        get() = if (imgUrl.isNullOrEmpty()) podArtworkSmall else imgUrl

    /**
     * AutoDetect follows isAudio: true gives Audio and false gives Video. Audio and Video map to
     * the Force variants, and any other MediaType value gives Audio.
     */
    val mediaKind
        get() = if (podMediaType == MediaType.AutoDetect) if (isAudio) MediaKind.Audio else MediaKind.Video
        else if (podMediaType == MediaType.Audio) MediaKind.ForceAudio
        else if (podMediaType == MediaType.Video) MediaKind.ForceVideo
        else MediaKind.Audio

    /**
     * True for both the detected and the forced video kind, so a forced video counts as video even
     * when isAudio is true.
     */
    val isVideo
        get() = mediaKind == MediaKind.Video || mediaKind == MediaKind.ForceVideo

    val isNotVideo
        get() = !isVideo

    val isRadio
        get() = episodeType == FeedType.Radio

    val isUseEmbeddedArtwork: Boolean
        get() = useEmbeddedArtwork

    val isDisplayEpisodeArtwork: Boolean
        get() = displayEpisodeArtwork

    val isYouTube
        get() = episodeType == FeedType.YouTube

    /**
     * mediaKind, isVideo and isNotVideo are computed on every read, so they switch as soon as this
     * is called.
     */
    fun setPodMediaType(podMediaType: MediaType) {
        this.podMediaType = podMediaType
    }

    val playableUri: Uri?
        get() {
        // The check is by identity, so only the Uri.EMPTY instance itself, which parse assigns for
        // a missing "fileURL", counts as empty. Any other empty Uri object is returned as it is.
        return if (fileUrl == null || fileUrl === Uri.EMPTY) streamUrl else fileUrl
    }

    /** Applies this item's playback speed (1.0 when unset) to the player. */
    fun applyPlaybackSpeed() {
        // For example, 1.5f is applied as is, while 0f or -1f become 1.0f. The field itself is
        // left unchanged.
        LocalMediaPlayer.setPlaybackSpeed(if (playbackSpeed > 0f) playbackSpeed else 1.0f)
    }

    /**
     * The save must come before the removal: the now-playing row is written first, and then any
     * Dummy-type player state rows are deleted.
     */
    fun saveToDatabase() {
        val epDao = AppDatabaseDaos.playerStateDbHelper
        // The dummy placeholder row (saveDummyState) is removed after every save.
        epDao.saveNowPlaying(this)
        epDao.removeByType(app.episode.db.PlayerStateDbHelper.PlayerStateType.Dummy)
    }

    fun toJson(): String? {
        try {
            // With org.json, put with a null value removes the key. So null title, provider and
            // similar fields are left out of the JSON, and parse reads them back as empty strings.
            val jsonObject = JSONObject().apply {
                put("title", title)
                put("uuid", uuid)
                // Uri values are written in their string form. The keys "fileURL" and "imgURL"
                // keep this exact case because parse looks them up with it.
                put("fileURL", fileUrl)
                put("imgURL", imgUrl)
                put("podArtworkSmall", podArtworkSmall)
                put("isAudio", isAudio)
                put("streamUrl", streamUrl)
                put("podMediaType", podMediaType.code)
                put("episodeImgUrl", episodeImgUrl)
                put("imageFromFile", imageFromFile)
                put("episodeType", episodeType.code)
                put("provider", provider)
                put("publishingDate", publishingDate)
                put("podUUID", podUUID)
                put("isFavorite", isFavorite)
                // The speed is written as a double, and JSONObject rejects NaN or infinite doubles
                // with a JSONException. In that case the whole method returns null.
                put("playbackSpeed", playbackSpeed.toDouble())
                put("skipEndTime", skipEndTime)
                put("pubDate", pubDate)
                put("duration", duration)
                put("radioTagUUID", radioTagUUID)
                put("useEmbeddedArtwork", useEmbeddedArtwork)
                put("displayEpisodeArtwork", displayEpisodeArtwork)
                val cs = episodeChapters
                // When episodeChapters is null, the key "chapters" is left out entirely. An empty
                // list is still written, as an empty array.
                if (cs != null) {
                    val chapters = JSONArray()
                    for (c in cs) {
                        chapters.put(c.toJson())
                    }
                    put("chapters", chapters)
                }
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only after a JSONException, so callers must handle null before storing or
        // sending the text.
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Episode) return false

        // publishingDate is not compared, so two episodes that differ only in that field are
        // equal. Chapter lists compare by their content in order, whatever list class holds them.
        return isAudio == other.isAudio && other.playbackSpeed.compareTo(this.playbackSpeed) == 0
                && skipEndTime == other.skipEndTime && isFavorite == other.isFavorite && pubDate == other.pubDate
                && duration == other.duration && radioTagUUID == other.radioTagUUID && podUUID == other.podUUID
                && uuid == other.uuid && fileUrl == other.fileUrl && imgUrl == other.imgUrl
                && podArtworkSmall == other.podArtworkSmall && episodeImgUrl == other.episodeImgUrl
                && imageFromFile == other.imageFromFile && title == other.title && provider == other.provider
                && streamUrl == other.streamUrl && podMediaType == other.podMediaType
                && episodeType == other.episodeType && useEmbeddedArtwork == other.useEmbeddedArtwork
                && displayEpisodeArtwork == other.displayEpisodeArtwork && episodeChapters == other.episodeChapters
    }

    /**
     * This uses the same fields as equals, publishingDate again excluded, so equal episodes hash
     * equally. Most of these fields are mutable, so changing one while the episode sits in a
     * hash-based collection leaves it under the wrong hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            podUUID, uuid, fileUrl, imgUrl, podArtworkSmall, episodeImgUrl, imageFromFile, title, provider,
            isAudio, streamUrl, podMediaType, episodeType, playbackSpeed, skipEndTime, isFavorite, pubDate,
            duration, radioTagUUID, episodeChapters, useEmbeddedArtwork, displayEpisodeArtwork
        )
    }

    /**
     * podUUID and uuid are fixed when the builder is created, and every other value starts at the
     * defaults below until its setter is called.
     */
    class Builder(private val podUUID: String?, private val uuid: String) {
        private var fileUrl: Uri? = null
        private var imgUrl: String? = null
        private var podArtworkSmall: String? = null
        private var episodeImgUrl: String? = null
        private var imageFromFile: String? = null
        private var title: String? = null
        private var provider: String? = null
        private var publishingDate: String? = null
        /**
         * Unlike the field in Episode, this starts as false. An episode built without setIsAudio
         * is therefore reported as Video while its media type is AutoDetect.
         */
        private var isAudio: Boolean = false
        private var streamUrl: Uri? = null
        private var podMediaType: MediaType = MediaType.AutoDetect
        private var episodeType: FeedType = FeedType.Podcast
        private var playbackSpeed: Float = 0.toFloat()
        private var skipEndTime: Int = 0
        private var isFavorite: Boolean = false
        private var pubDate: Long = 0
        private var duration: Long = 0
        private var radioTagUUID: Long = 0
        private var chapters: List<Chapter>? = null
        /**
         * This starts as true here, while parse falls back to the app setting. The
         * displayEpisodeArtwork setting below is read once, when the builder is created.
         */
        private var useEmbeddedArtwork = true
        private var displayEpisodeArtwork = AppSettingsManager.isDisplayEpisodeArtwork

        /**
         * Each call returns a new Episode. The chapters list is passed in as the same reference,
         * not a copy, so episodes built from one builder share it.
         */
        fun build(): Episode {
            return Episode(
                podUUID, title, provider, uuid, publishingDate, fileUrl, imgUrl, podArtworkSmall,
                isAudio, streamUrl, podMediaType, episodeImgUrl, imageFromFile, episodeType,
                playbackSpeed, skipEndTime, isFavorite, pubDate, duration, radioTagUUID, chapters,
                useEmbeddedArtwork, displayEpisodeArtwork
            )
        }

        fun setIsAudio(isAudio: Boolean): Builder {
            this.isAudio = isAudio
            return this
        }

        fun setChapters(chapters: List<Chapter>?): Builder {
            this.chapters = chapters
            return this
        }

        fun setDisplayEpisodeArtwork(displayEpisodeArtwork: Boolean): Builder {
            this.displayEpisodeArtwork = displayEpisodeArtwork
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun setEpisodeImgUrl(episodeImgUrl: String?): Builder {
            this.episodeImgUrl = episodeImgUrl
            return this
        }

        fun setEpisodeType(episodeType: FeedType): Builder {
            this.episodeType = episodeType
            return this
        }

        fun setImageFromFile(imageFromFile: String?): Builder {
            this.imageFromFile = imageFromFile
            return this
        }

        fun setFileUrl(fileUrl: Uri?): Builder {
            this.fileUrl = fileUrl
            return this
        }

        fun setPlaybackSpeed(playbackSpeed: Float): Builder {
            this.playbackSpeed = playbackSpeed
            return this
        }

        fun setImgUrl(imgUrl: String?): Builder {
            this.imgUrl = imgUrl
            return this
        }

        fun setPodArtworkSmall(podArtworkSmall: String?): Builder {
            this.podArtworkSmall = podArtworkSmall
            return this
        }

        fun setPodMediaType(podMediaType: MediaType): Builder {
            this.podMediaType = podMediaType
            return this
        }

        fun setProvider(provider: String?): Builder {
            this.provider = provider
            return this
        }

        fun setPubDate(pubDate: Long): Builder {
            this.pubDate = pubDate
            return this
        }

        fun setPublishingDate(publishingDate: String?): Builder {
            this.publishingDate = publishingDate
            return this
        }

        fun setRadioTagUUID(radioTagUUID: Long): Builder {
            this.radioTagUUID = radioTagUUID
            return this
        }

        fun setSkipEndTime(skipEndTime: Int): Builder {
            this.skipEndTime = skipEndTime
            return this
        }

        fun setStreamUrl(streamUrl: Uri?): Builder {
            this.streamUrl = streamUrl
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setUseEmbeddedArtwork(useEmbeddedArtwork: Boolean): Builder {
            this.useEmbeddedArtwork = useEmbeddedArtwork
            return this
        }
    }

    fun setChapters(chapters: List<Chapter>?) {
        episodeChapters = chapters
    }

    /** Reads the chapters embedded in the media file when the item has none yet. */
    fun loadChaptersOnly() {
        // A null or empty list triggers the load, and an existing non-empty list is kept. Only
        // fileUrl is passed to the loader, never streamUrl.
        if (episodeChapters.isNullOrEmpty()) {
            episodeChapters = app.chapter.ChapterLoader.loadChapters(com.itunestoppodcastplayer.app.PRApplication.appContext, fileUrl)
        }
    }

    companion object {
        /**
         * Same result as parse: null for null text, malformed JSON or a missing uuid.
         */
        fun fromJson(jsonText: String?): Episode? = parse(jsonText)

        fun parse(jsonText: String?): Episode? {
            if (jsonText == null) return null
            val jsonObject = try {
                JSONObject(jsonText)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            } ?: return null
            val episode = Episode()
            // A field failing after the uuid still returns the partly read episode.
            try {
                // optString returns "" for a missing key, so both an absent and an empty uuid end
                // parsing with null.
                val uuid = jsonObject.optString("uuid")
                if (uuid.isNullOrEmpty()) {
                    return null
                }
                episode.uuid = uuid
                // A missing key gives "" rather than null. The same holds for the other optString
                // fields, so a round trip through toJson turns null strings into empty ones.
                episode.title = jsonObject.optString("title")
                val fileUrl = jsonObject.optString("fileURL")
                // Setting Uri.EMPTY here, rather than null, is what lets playableUri see the file
                // as absent and fall back to streamUrl.
                if (!fileUrl.isNullOrEmpty()) episode.fileUrl = Uri.parse(fileUrl)
                else episode.fileUrl = Uri.EMPTY
                episode.podUUID = jsonObject.optString("podUUID", "")
                episode.imgUrl = jsonObject.optString("imgURL")
                // A missing podArtworkSmall copies imgURL. For example,
                // {"uuid":"a","imgURL":"x.jpg"} gives podArtworkSmall "x.jpg".
                episode.podArtworkSmall = jsonObject.optString("podArtworkSmall", episode.imgUrl ?: "")
                // getBoolean, and getInt for podMediaType below, throw when their key is missing.
                // Every field after the failing one then keeps the default of the no-argument
                // constructor, including isAudio true and streamUrl null.
                episode.isAudio = jsonObject.getBoolean("isAudio")

                val streamUrl = jsonObject.optString("streamUrl")
                if (!streamUrl.isNullOrEmpty()) episode.streamUrl = Uri.parse(streamUrl)
                else {
                    // The "guid" key is read only as a fallback here; toJson never writes it. If
                    // neither key is present, the stream URI becomes Uri.EMPTY.
                    val guidUrl = jsonObject.optString("guid")
                    if (!guidUrl.isNullOrEmpty()) episode.streamUrl = Uri.parse(guidUrl)
                    else episode.streamUrl = Uri.EMPTY
                }
                episode.podMediaType = MediaType.fromCode(jsonObject.getInt("podMediaType"))
                episode.episodeImgUrl = jsonObject.optString("episodeImgUrl")
                episode.imageFromFile = jsonObject.optString("imageFromFile")
                // When the key is absent, episodeType stays Podcast, so isRadio and isYouTube are
                // both false.
                if (jsonObject.has("episodeType"))
                    episode.episodeType = FeedType.fromCode(jsonObject.getInt("episodeType"))
                episode.provider = jsonObject.optString("provider")
                episode.publishingDate = jsonObject.optString("publishingDate")

                episode.isFavorite = jsonObject.optBoolean("isFavorite", false)
                val defaultPlaybackSpeed = AppSettingsManager.playbackSpeed.toDouble()
                // A missing key takes the app's current default speed, read when parsing runs, not
                // the value 0 that means unset.
                episode.playbackSpeed = jsonObject.optDouble("playbackSpeed", defaultPlaybackSpeed).toFloat()
                episode.skipEndTime = jsonObject.optInt("skipEndTime", 0)
                episode.pubDate = jsonObject.optLong("pubDate", 0)
                episode.duration = jsonObject.optLong("duration", 0)
                episode.radioTagUUID = jsonObject.optLong("radioTagUUID", 0)
                // Both artwork flags fall back to the app settings as they are at parse time when
                // their keys are absent.
                episode.useEmbeddedArtwork = jsonObject.optBoolean("useEmbeddedArtwork", AppSettingsManager.isUseEmbeddedArtwork)
                episode.displayEpisodeArtwork = jsonObject.optBoolean("displayEpisodeArtwork", AppSettingsManager.isDisplayEpisodeArtwork)

                val cs = jsonObject.optJSONArray("chapters")
                if (cs != null) {
                    val chapters = LinkedList<Chapter>()
                    val length = cs.length()
                    for (i in 0 until length) {
                        // A bad entry is skipped on its own, and the others keep their array
                        // order. For example, with a bad entry at index 1 of 3, the list holds
                        // entries 0 and 2.
                        try {
                            val c = cs.getJSONObject(i)
                            chapters.add(Chapter.parse(c))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    episode.episodeChapters = chapters
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Besides null, this returns either a fully read episode or one that stopped at the
            // first required field that failed.
            return episode
        }
    }
}
