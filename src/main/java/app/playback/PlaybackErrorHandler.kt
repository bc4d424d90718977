/*
 * Recovers a failing current radio play by resolving its tune url again. The current item's uuid
 * finds the radio row. If resolution gives a non-empty url that differs from the stored fallback,
 * the url is saved and copied onto the radio object. If the current item still matches, a fresh
 * play item replaces it and playback speed is applied again. Any exception is printed and
 * swallowed.
 */
package app.playback

import app.podcast.playtask.PrepareRadioPlayTask
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Handle errors when playing the currently playing
 * radio program.
 */
internal suspend fun PlaybackErrorHandler() {
    val current = MediaPlayerManager.getCurrentItem()
    // With no current item there is nothing to recover.
    if (current == null) {
        return
    }
    try {
        val radio = AppDatabaseDaos
            .radioRepository
            .getRadioByUUID(radioUUID = current.uuid)
        // If no radio row has this uuid, the function returns without doing anything.
        radio ?: return
        // Resolve the tune url; if it yields a different stream url,
        // store it and refresh the current play item.
        val tuneUrl = radio.tuneUrl
        // Without a tune url, fallbackUrl stays null and the update below is skipped.
        val fallbackUrl = if (null != tuneUrl) {
            PrepareRadioPlayTask
                .resolveTuneUrl(
                    PRApplication.appContext,
                    tuneUrl,
                    radio.fallbackUrl,
                )
        } else null

        if (!fallbackUrl.isNullOrEmpty() && fallbackUrl != radio.fallbackUrl) {
            AppDatabaseDaos
                .radioRepository
                .setRadioUrl(
                    radio.imageUrl,
                    fallbackUrl,
                )
            radio.fallbackUrl = fallbackUrl
            // The current item is read again after the suspending calls above, so the replacement
            // happens only if it still matches.
            if (radio.imageUrl == MediaPlayerManager.getCurrentItem()?.uuid) {
                val newRadioItem = PrepareRadioPlayTask
                    .createPlayItem(
                        radioItem = radio,
                        radioTagUUID = current.radioTagUUID,
                    )
                MediaPlayerManager.setPlayItem(
                    episode = newRadioItem,
                )
                // Speed is applied to the newly set item, which is read back from the manager.
                MediaPlayerManager.getCurrentItem()?.applyPlaybackSpeed()
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
