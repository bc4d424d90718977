/*
 * Holds a playlist's id, its item count and its total play time.
 */
package msa.apps.podcastplayer.playlist

class PlaylistInfo(val playlistUUID: Long, val count: Int, val playTime: Long)
