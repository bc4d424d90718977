/*
 * Enumerates loading the next or previous item, or going to the end, with a flag telling whether
 * playback should start.
 */
package msa.apps.podcastplayer.playback.type

enum class LoadAction(private val loadOnly: Boolean, private val startPlay: Boolean) {
    PlayNext(false, true),
    LoadNext(true, false),
    PlayPrevious(false, true),
    LoadPrevious(true, false),
    ToEnd(false, false);

    fun isStartPlay(): Boolean {
        return startPlay
    }
}
