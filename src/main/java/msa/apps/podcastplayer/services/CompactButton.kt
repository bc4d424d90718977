package msa.apps.podcastplayer.services

/**
 * The playback notification's buttons; code is the button's position among the notification's
 * actions (previous, rewind, play/pause, forward, next), as the compact view takes it.
 */
enum class CompactButton(val code: Int) {
    HB_PREVIOUS(0), HB_REWIND(1), HB_PLAY_PAUSE(2), HB_FORWARD(3), HB_NEXT(4)
}
