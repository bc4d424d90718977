/*
 * Watches media route changes so that playback paused by a Bluetooth headset disconnect can resume
 * once audio returns to the default route. The callback is registered by startRouteMonitoring and
 * is removed as soon as the default route is selected, so each start covers one reconnection. It
 * resumes only if the pause happened in the last 15 minutes and no other pause reason remains. All
 * registration goes through the main thread.
 */
package msa.apps.podcastplayer.playback.services

import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.itunestoppodcastplayer.app.PRApplication
import app.playback.MediaPlayerManager
import app.task.AppCoroutineScope
import app.util4.DateFormats
import app.util4.log.Logger
import msa.apps.podcastplayer.playback.type.PauseReason

object MediaRouteManager {
    /**
     * Matches routes that carry live audio or live video, so both speaker-type and video outputs
     * trigger the callback.
     */
    private val routeSelector = MediaRouteSelector.Builder()
        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
        .build()

    private val routeCallback = object : MediaRouter.Callback() {
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            Logger.log("Selected media route=$route")
            // Any other selected route is only logged, and monitoring carries on.
            if (route == router.defaultRoute ) {
                Logger.log("Bluetooth route selected.")
                // After 15 minutes since the last pause, nothing is resumed, but the headset flag
                // is still cleared and monitoring still stops.
                if (DateFormats.isWithinMinutes(MediaPlayerManager.lastPauseTime, 15)) {
                    MediaPlayerManager.let {
                        try {
                            // Only the disconnect and becoming-noisy reasons are removed, so a
                            // pause from another cause, such as the user, keeps playback stopped.
                            if (it.hasPausedReasons() && it.isHeadsetPaused()) {
                                it.removePausedReason(PauseReason.PAUSED_BY_BLUETOOTH_HEADSET_DISCONNECTION)
                                it.removePausedReason(PauseReason.PAUSED_AUDIO_BECOMING_NOISY)
                                if (!it.hasPausedReasons()) {
                                    // A stopped or completed player is resumed. Otherwise the
                                    // current item is started again through playItem.
                                    if (it.isStoppedOrCompleted) {
                                        it.resumeCurrent(true)
                                    } else
                                        it.playItem(
                                            it.currentItem
                                        )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                else {
                    Logger.warn("Bluetooth reconnection waiting has timed out!")
                }
                // Runs whether or not playback resumed, which makes the monitoring one-shot per
                // startRouteMonitoring call.
                MediaPlayerManager.headsetPaused = false
                stopRouteMonitoring()
            }
        }

        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            Logger.log("onRouteUnselected: route=$route")
        }
    }

    private fun addRouteCallback() {
        val mediaRouter = MediaRouter.getInstance(PRApplication.appContext)
        // The discovery flag asks the router to actively scan while the callback is registered.
        mediaRouter.addCallback(
            routeSelector,
            routeCallback,
            MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
        )
    }

    private fun removeRouteCallback() {
        val mediaRouter = MediaRouter.getInstance(PRApplication.appContext)
        mediaRouter.removeCallback(routeCallback)
    }

    /**
     * Joins the selected route's name and description with a colon. A null description shows up as
     * the text "null".
     */
    fun getSelectedRouteName(): String {
        val mediaRouter = MediaRouter.getInstance(PRApplication.appContext)
        val route = mediaRouter.selectedRoute
        return route.name + ":" + route.description
    }

    /**
     * MediaRouter calls must be made on the main thread, so adding and removing the callback are
     * posted there from any caller.
     */
    fun startRouteMonitoring() {
        AppCoroutineScope.runOnMainThread { addRouteCallback() }
    }

    fun stopRouteMonitoring() {
        AppCoroutineScope.runOnMainThread { removeRouteCallback() }
    }
}
