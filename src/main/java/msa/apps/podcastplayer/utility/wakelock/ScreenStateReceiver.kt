package msa.apps.podcastplayer.utility.wakelock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

enum class ScreenState { ScreenOn, ScreenOff }

/**
 * Keeps whether the screen is on, from the system's screen-on and screen-off broadcasts (which
 * reach only a receiver registered at run time), so work for what the screen shows (widgets) can
 * be skipped while it is off. The screen counts as on until a screen-off broadcast arrives.
 */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> screenState = ScreenState.ScreenOff
            Intent.ACTION_SCREEN_ON -> screenState = ScreenState.ScreenOn
        }
    }

    companion object {
        @Volatile
        private var screenState = ScreenState.ScreenOn

        @JvmStatic
        fun getScreenState(): ScreenState = screenState
    }
}
