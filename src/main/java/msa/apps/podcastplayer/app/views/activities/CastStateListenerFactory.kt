/*
 * Builds a CastStateListener that passes every cast state change on to the shared AppState
 * instance.
 */
package msa.apps.podcastplayer.app.views.activities

import app.ui.state.AppState
import com.google.android.gms.cast.framework.CastStateListener

object CastStateListenerFactory : () -> CastStateListener {
    override fun invoke(): CastStateListener = CastStateListener { state ->
        AppState.get().onCastStateChanged(state)
    }
}
