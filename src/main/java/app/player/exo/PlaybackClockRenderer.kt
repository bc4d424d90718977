package app.player.exo

import e.b.b.b.n3.g1
import e.b.b.b.x3.i_2

/**
 * Behaves as g1 with the given clock, except that k(width, height) does nothing.
 */
class PlaybackClockRenderer(clock: i_2) : g1(clock) {
    // Deliberately ignores this event.
    override fun k(width: Int, height: Int) {
    }
}
