/*
 * Disconnects the cast session. Any exception from the disconnect is printed and swallowed.
 */
package app.playback

import msa.apps.podcastplayer.playback.cast.CastUtility

/**
 * Stop the cast session.
 */
internal fun stopCastSession() {
    try {
        CastUtility.disconnectCast()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
