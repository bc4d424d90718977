package app.player.exo

import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.util.Clock

/**
 * Behaves as AnalyticsCollector with the given clock, except that onSurfaceSizeChanged(width, height) does nothing.
 */
class PlaybackClockRenderer(clock: Clock) : AnalyticsCollector(clock) {
    // Deliberately ignores this event.
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }
}
