/*
 * An Exception subclass whose only content is the message passed to its constructor.
 */
package msa.apps.podcastplayer.playback.cast

class CastException(message: String) : Exception(message)
