/*
 * Marks a stats row as podcast or radio, which selects its text.
 */
package msa.apps.podcastplayer.app.playhistory

enum class PlayType {
   Podcast, Radio
}
