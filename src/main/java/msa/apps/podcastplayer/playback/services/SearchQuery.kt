package msa.apps.podcastplayer.playback.services

import android.os.Bundle
import android.provider.MediaStore

/**
 * A voice "play from search" request, read from the query text and the MediaStore extras that
 * MediaSession passes with it. An empty query asks to play the current item; a query starting
 * with "latest" asks for the newest episode matching the rest; a request without a media focus is
 * unstructured and is also tried as free text.
 */
class SearchQuery(query: String?, extras: Bundle?) {
    private val focus: String? = extras?.getString(MediaStore.EXTRA_MEDIA_FOCUS)

    val isPlayCurrent: Boolean = query.isNullOrEmpty()

    val episodeId: String? = if (focus == MediaStore.Audio.Media.ENTRY_CONTENT_TYPE)
        extras?.getString(MediaStore.EXTRA_MEDIA_TITLE) else null

    val podcast: String? = when (focus) {
        MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE -> extras?.getString(MediaStore.EXTRA_MEDIA_ARTIST)
        MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE -> extras?.getString(MediaStore.EXTRA_MEDIA_ALBUM)
        else -> null
    }

    val latestPodcast: String? = query?.trim()
        ?.takeIf { it.startsWith("latest", ignoreCase = true) }
        ?.substring(6)?.trim()

    val hasEpisodeId: Boolean get() = !episodeId.isNullOrEmpty()
    val hasPodcast: Boolean get() = !podcast.isNullOrEmpty()
    val hasLatest: Boolean get() = latestPodcast != null
    val isFallback: Boolean get() = focus == null
}
