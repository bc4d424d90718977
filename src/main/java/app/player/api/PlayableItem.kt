package app.player.api

/**
 * Marker interface that adds nothing beyond Playable.
 */
interface PlayableItem : Playable
