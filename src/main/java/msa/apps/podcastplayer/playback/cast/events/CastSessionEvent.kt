package msa.apps.podcastplayer.playback.cast.events

internal class CastSessionEvent
