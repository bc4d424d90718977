/*
 * Links an episode UUID to the id of a playlist tag.
 */
package msa.apps.podcastplayer.playlist

class PlaylistTagRef(val uuid: String, val playlistTagUUID: Long)
