/*
 * After a seek, stores the new position of the current media item and requests podcast sync; with
 * no current item the UUID is null and nothing is saved.
 */
package app.playback

suspend fun updatePlaybackPositionOnSeekingTo(positionOnSeek: Long, duration: Int) {
    val podUUID = MediaPlayerManager.getCurrentItem()?.podUUID

    val itemUUID = MediaPlayerManager.getCurrentItem()?.uuid
    PlaybackUtility.savePlayPosition(
        podUUID,
        itemUUID,
        positionOnSeek,
        duration,
        true
    )
}
