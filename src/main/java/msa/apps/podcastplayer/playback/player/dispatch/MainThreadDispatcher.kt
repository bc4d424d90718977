package msa.apps.podcastplayer.playback.player.dispatch

import android.os.Handler
import android.os.Looper

/** Runs blocks on the main thread: at once when already there, else posted. */
object MainThreadDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun dispatch(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
