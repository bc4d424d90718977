/*
 * Exposes a playable's artwork URL, title, author, duration and seeking.
 */
package app.player.api

interface Playable {
    fun getImageUrl(): String?
    fun getTitle(): String?
    fun getAuthor(): String?
    fun getDuration(): Long
    fun seekTo(i: Long)
}
