/*
 * Scans a document tree for media files and compares what it finds with a known collection of
 * episodes. The constructor indexes the known episodes by media URL and by uuid. loadEpisodes
 * lists the files and checks each file URI against those URLs. For a known file it marks the uuid
 * as matched and queues a Download if the metadata-derived text differs; any other audio or video
 * file becomes a new FeedEpisode filled from its tags. getItems and getUnmatchedUuids show results
 * only after loadEpisodes has run, and one MediaMetadataRetriever is reused for every file.
 */
package app.download.comparators

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
import app.episode.model.DescribedEpisode
import app.episode.model.Download
import app.episode.model.FeedEpisode
import app.episode.model.MediaInfo2
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.feed.model3.NameSource
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * When collection is null nothing is known, so every audio or video file found becomes a new
 * episode and getUnmatchedUuids returns an empty list.
 */
class VirtualPodBuilder(
    appContext: Context,
    virtualPodPath: String,
    collection: Collection<DescribedEpisode>?,
    private val vpodTitleSource: NameSource
) {
    /**
     * If two known items share a mediaUrl, the later uuid wins here, while keys holds the URL
     * twice.
     */
    private val uuidByUrl = HashMap<String, String>()
    /**
     * keys is only searched with contains, which scans the whole list once for every listed file.
     */
    private val keys = LinkedList<String>()
    private val uuids = LinkedList<String>()
    private val matchedUuids = LinkedList<String>()
    /**
     * Keyed by episodeUuid, so a duplicate uuid keeps only the last item, while uuids keeps every
     * occurrence.
     */
    private val itemsByKey = HashMap<String, app.episode.model.DescribedEpisode>()
    private val virtualPath = virtualPodPath.replace("[@ipp]", "")
    /**
     * Labels are resolved once here and reused by readMetadata for every file it reads.
     */
    private val titleLabel = appContext.getString(R.string.title)
    private val albumLabel = appContext.getString(R.string.album)
    private val trackLabel = appContext.getString(R.string.cd_track)
    private val artistLabel = appContext.getString(R.string.artist)
    private val authorLabel = appContext.getString(R.string.author)
    private val composerLabel = appContext.getString(R.string.composer)
    private val albumArtistLabel = appContext.getString(R.string.album_artist)
    private val genreLabel = appContext.getString(R.string.genre)
    private val yearLabel = appContext.getString(R.string.year)
    private val bitrateLabel = appContext.getString(R.string.bitrate)
    private val trackCountLabel = appContext.getString(R.string.number_of_tracks)
    /**
     * Only loadEpisodes fills this list, and it appends on every call without clearing it first.
     */
    private val items = LinkedList<Download>()

    init {
        if (collection != null) {
            for (item in collection) {
                if (item.mediaUrl != null) {
                    uuidByUrl[item.mediaUrl!!] = item.episodeUuid
                    keys.add(item.mediaUrl!!)
                }
                // Items without a mediaUrl have no key a file URI can match, so they stay in
                // getUnmatchedUuids.
                itemsByKey[item.episodeUuid] = item
                uuids.add(item.episodeUuid)
            }
        }
    }

    /**
     * Returns the live list, so later loadEpisodes calls also change what the caller holds.
     */
    fun getItems(): List<Download> {
        return items
    }

    fun getUnmatchedUuids(): List<String> {
        // This removes matched uuids from uuids for good. It reflects matches only after
        // loadEpisodes has run.
        uuids.removeAll(matchedUuids)
        // Items with the same uuid are all removed together, because removeAll deletes every equal
        // element.
        return uuids
    }

    /**
     * Returns null when the root can't be resolved or listed, and otherwise the new episodes,
     * which may be empty; recursive is passed straight to the file listing.
     */
    fun loadEpisodes(
        appContext: Context,
        recursive: Boolean,
        podTitle: String?
    ): ArrayList<FeedEpisode>? {
        // Each of the three resolution failures is logged and becomes null, which then makes the
        // method return null.
        val rootFile = try {
            DocumentPathResolver.getTreeDocumentFile(appContext, Uri.parse(virtualPath))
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
        val files = if (rootFile == null) {
            null
        } else {
            try {
                // Only PermissionException is caught here; any other exception from the listing
                // goes to the caller.
                DocumentPathResolver.listFilesRecursive(rootFile, recursive)
            } catch (ex: PermissionException) {
                ex.printStackTrace()
                null
            }
        }
        if (files == null) {
            return null
        }
        val episodes = ArrayList<FeedEpisode>()
        val mmr = MediaMetadataRetriever()
        for (documentFile in files) {
            // Matching is an exact string comparison, so a URI with other encoding or casing
            // counts as a new file.
            val uriStr = documentFile.getUri().toString()
            if (keys.contains(uriStr)) {
                // known file: only record changed metadata
                val guid = uuidByUrl[uriStr]
                if (guid != null) {
                    matchedUuids.add(guid)
                    // A metadata read failure is logged and only skips the change check; the uuid
                    // already counts as matched.
                    itemsByKey[guid]?.let { item ->
                        val metadata = try {
                            readMetadata(appContext, mmr, documentFile.getUri(), item.title)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            null
                        }
                        if (metadata != null) {
                            val desc = metadata.getLink()
                            val albumArtUrl = metadata.getImageUrl()
                            // Because && binds tighter than ||, a Download is queued when either
                            // value is non-null and differs. For example, an unchanged description
                            // with albumArtUrl "Live - 000007" and alias "Live - 7" still queues
                            // one.
                            if (desc != null && desc != item.getDescription() || albumArtUrl != null && albumArtUrl != item.getAlias()) {
                                // Both values are sent, even when only one of them changed.
                                items.add(Download(guid, desc, albumArtUrl))
                            }
                        }
                    }
                }
            } else {
                // createEpisode returns null for files that are not audio or video, so those files
                // are ignored.
                val episode = createEpisode(documentFile, uriStr)
                if (episode != null) {
                    episode.setPodUuid(podTitle)
                    episode.setCleanState(EpisodeState.NEW)
                    val metadata = try {
                        readMetadata(appContext, mmr, documentFile.getUri(), episode.getTitle())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    // Without metadata the URL is the decoded path; if decoding throws, it is the
                    // raw URI string.
                    if (metadata == null) {
                        try {
                            episode.setUrl(DocumentPathResolver.getDecodedPath(
                                appContext,
                                documentFile.getUri()
                            ))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            episode.setUrl(uriStr)
                        }
                    } else {
                        // The subtitle is the tag title or else the file base name, so with the
                        // Metadata source an untagged file keeps its base name.
                        if (NameSource.Metadata == vpodTitleSource) {
                            if (!metadata.getSubtitle().isNullOrEmpty()) {
                                episode.setTitle(metadata.getSubtitle())
                            }
                        }
                        // getLink is never empty, because readMetadata always appends a blank line
                        // and the file name, so this replacement always happens.
                        if (!metadata.getLink().isNullOrEmpty()) {
                            episode.setUrl(metadata.getLink())
                        }
                        episode.setLocalPath(metadata.getMimeType())
                        episode.setSize(metadata.getLength())
                        episode.setMediaType(metadata.getMediaType())
                        episode.setItemGuid(metadata.getImageUrl())
                    }
                    episodes.add(episode)
                }
            }
        }
        // The retriever is released once, after every file has used it through setDataSource.
        mmr.release()
        return episodes
    }

    /**
     * The media type comes from the document's MIME type first. Only if parseMediaType yields
     * UNKNOWN is it looked up again from the lowercased URL extension, so a file "talk.MP3" is
     * looked up as "mp3".
     */
    private fun createEpisode(documentFile: DocumentFileWrapper, url: String): FeedEpisode? {
        val episode = FeedEpisode()
        episode.setWebUrl(url)
        episode.setNotes(url)
        episode.setMediaType(MediaType.parseMediaType(documentFile.getType()))
        if (episode.getMediaType() == MediaType.UNKNOWN) {
            episode.setMediaType(MediaType.parseMediaType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url).lowercase(Locale.ROOT)
            )))
        }
        // only audio and video files become episodes
        if (episode.getMediaType() == MediaType.AUDIO || episode.getMediaType() == MediaType.VIDEO) {
            episode.setTitle(documentFile.getUri()?.let {
                DocumentPathResolver.getBaseName(it)
            })
            // A fresh id is drawn for each call, so a file seen on two scans gets two different
            // uuids.
            episode.setUuid(StringHelper.nextUniqueId())
            // The lastModified time is formatted with English day and month names, whatever the
            // device locale.
            episode.setDuration(dateFormat.format(Date(documentFile.lastModified)))
            episode.setDurationMs(documentFile.lastModified)
            episode.setFileSize(documentFile.length)
            episode.setFeedType(FeedType.VirtualPodcast)
            return episode
        }
        return null
    }

    /**
     * Returns null only when mmr or uri is null; setDataSource and the duration parse can throw,
     * and both callers catch this and treat it as missing metadata.
     */
    private fun readMetadata(
        context: Context,
        mmr: MediaMetadataRetriever?,
        uri: Uri?,
        defaultTitle: String?
    ): MediaInfo2? {
        if (mmr != null && uri != null) {
            mmr.setDataSource(context, uri)
        } else {
            return null
        }
        val title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
        val artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
        val author = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR)
        val composer = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER)
        val albumArtist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST)
        val album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
        val track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)
        val genre = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)
        val year = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR)
        val bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
        val numTracks = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS)
        val newItem = MediaInfo2()
        // An empty or missing title tag falls back to defaultTitle.
        newItem.setSubtitle(if (title.isNullOrEmpty()) defaultTitle else title)
        // The text holds one label and value line for each non-empty tag in a fixed order,
        // followed by a blank line and the file's last path name.
        val info = StringBuilder()
        if (!title.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, titleLabel, title))
        }
        if (!album.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, albumLabel, album))
        }
        if (!track.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, trackLabel, track))
        }
        if (!artist.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, artistLabel, artist))
        }
        if (!author.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, authorLabel, author))
        }
        if (!composer.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, composerLabel, composer))
        }
        if (!albumArtist.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, albumArtistLabel, albumArtist))
        }
        if (!genre.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, genreLabel, genre))
        }
        if (!year.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, yearLabel, year))
        }
        if (!bitrate.isNullOrEmpty()) {
            try {
                // The bitrate tag is read as bits per second and divided with integer division, so
                // "128000" shows as 128 and "128999" also shows as 128. A non-numeric value is
                // shown as it stands.
                val b = bitrate.toInt() / 1000
                info.append(context.getString(R.string._1s_2d_kbs_n, bitrateLabel, b))
            } catch (ex: NumberFormatException) {
                info.append(context.getString(R.string._1s_2s_n, bitrateLabel, bitrate))
            }
        }
        if (!numTracks.isNullOrEmpty()) {
            info.append(context.getString(R.string._1s_2s_n, trackCountLabel, numTracks))
        }
        info.append("\n\n")
        info.append(DocumentPathResolver.getLastPathName(uri))
        newItem.setLink(info.toString())
        val length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // A missing duration gives 0; a non-numeric one throws NumberFormatException, which leaves
        // the caller with no metadata.
        newItem.setLength(length?.toLong() ?: 0)
        newItem.setMimeType(StringHelper.formatClock(newItem.getLength()))
        // Any non-null HAS_VIDEO value marks the file as VIDEO, and otherwise it is AUDIO.
        newItem.setMediaType(if (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null) {
            MediaType.VIDEO
        } else {
            MediaType.AUDIO
        })
        // album name followed by the track number padded to six digits
        try {
            newItem.setImageUrl(album + " - " + track?.toInt().toString().padStart(6, '0'))
        } catch (ex: Exception) {
            // A track such as "7/12" can't be parsed, so the value is "Live - 7/12" rather than
            // padded.
            newItem.setImageUrl(album + " - " + track)
        }
        return newItem
    }

    companion object {
        /**
         * A single formatter in the companion is shared by every instance.
         */
        private val dateFormat: DateFormat = SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss zzzz",
            Locale.ENGLISH
        )
    }
}
