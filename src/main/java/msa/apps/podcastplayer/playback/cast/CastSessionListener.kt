/*
 * Turns Cast session lifecycle callbacks into app actions. A successful start or resume posts a
 * CastSessionEvent to PlaybackLiveData and starts the local HTTP server that serves episode files.
 * A failed start, a failed resume or an ended session moves playback back to the local player,
 * re-registers cast listening and stops that server. The intermediate callbacks (starting,
 * resuming, ending, suspended) do nothing.
 */
package msa.apps.podcastplayer.playback.cast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.itunestoppodcastplayer.app.PRApplication
import app.playback.PlaybackUtility
import app.playback.model.PlaybackLiveData
import app.util4.log.Logger
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.cast.server.LocalCastServer
import msa.apps.podcastplayer.playback.type.PlayerLocation

/**
 * Monitors Cast session events.
 */
internal class CastSessionListener : SessionManagerListener<Session> {

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        onCastConnected(session)
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        onCastConnected(session)
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        onCastDisconnected(session, error)
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
        onCastDisconnected(session, error)
    }

    override fun onSessionEnded(session: Session, error: Int) {
        onCastDisconnected(session, error)
    }

    override fun onSessionResuming(session: Session, sessionId: String) {}

    override fun onSessionStarting(session: Session) {}

    override fun onSessionEnding(session: Session) {}

    override fun onSessionSuspended(session: Session, reason: Int) {}

    /**
     * Both started and resumed sessions land here; the repeat start is harmless because
     * LocalCastServer.start returns early while its server is alive.
     */
    private fun onCastConnected(session: Session) {
        // Notify that a cast session is connected.
        PlaybackLiveData.castStateEvents.postValue(CastSessionEvent())

        // Start local casting server.
        LocalCastServer.Instance.start(PRApplication.appContext)
    }

    /**
     * The session argument is not read; the error code only goes to the log. Each call creates a
     * fresh CastUtility to restart listening.
     */
    private fun onCastDisconnected(session: Session, error: Int) {
        Logger.debug("onApplicationDisconnected() is called with errorCode: $error")

        // Switch playback to local.
        PlaybackUtility.setPlaybackType(PlayerLocation.LOCAL)

        // Start listening to cast connection.
        CastUtility().startCastListening()

        // Stop local casting sever
        LocalCastServer.Instance.stop()
    }
}
