/*
 * A resume point paired with a flag to start from the beginning.
 */
package msa.apps.podcastplayer.playback.type

data class ResumePosition(var resumeToPosition: Long, var isStartFromBeginning: Boolean){
    val resumePosition: Long
        get() = resumeToPosition
}
