package com.itunestoppodcastplayer.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether any of the app's activities is started, counted from the activity callbacks that
 * PRApplication registers. Snackbars, foreground-only work and the sleep timer ask it.
 */
object AppForegroundState : Application.ActivityLifecycleCallbacks {

    @Volatile
    private var startedActivities = 0

    fun isAppForeground(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The same foreground state under the name the player asks. */
object AppLifecycle {
    fun isInForeground(): Boolean = AppForegroundState.isAppForeground()
}

/** The same foreground state under the name the OPML import/export asks. */
object AppVisibility {
    fun isForeground(): Boolean = AppForegroundState.isAppForeground()
}

/** A snackbar can be shown only while a screen of the app is in the foreground. */
object AppUiState {
    fun canShowSnackbar(): Boolean = AppForegroundState.isAppForeground()
}

/** The same snackbar check under the name the backup helper asks. */
object AppState {
    fun enableSnackbar(): Boolean = AppForegroundState.isAppForeground()
}
