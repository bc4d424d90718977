/*
 * Marker class with no data, posted when a cast session connects.
 */
package msa.apps.podcastplayer.playback.cast.events

class CastSessionEvent
