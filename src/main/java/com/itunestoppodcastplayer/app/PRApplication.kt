package com.itunestoppodcastplayer.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Configuration
import app.ids.AppSettingsManager
import app.notification.NotificationChannelsHelper
import app.util4.log.Logger
import core.common.util.errors.output.LogDirectoryResolver
import core.common.util.errors.output.LogFormatter
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.google.firebase.FirebaseApp
import msa.apps.podcastplayer.receivers.NetworkStateCallback
import msa.apps.podcastplayer.receivers.PowerConnectionReceiver

/**
 * The app's Application: holds the process-wide context that repositories, helpers and services
 * read before any screen exists, and does the start-up set-up they expect.
 */
class PRApplication : Application(), Configuration.Provider, ImageLoaderFactory {

    val appContext: Context
        get() = applicationContext

    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        // On a device FirebaseInitProvider (manifest) has started Firebase already and this returns
        // that app; Robolectric, the host here, creates no manifest providers.
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(AppForegroundState)
        NotificationChannelsHelper.createChannels(this)
        // The debug log turned on in Settings > About goes on being written after a restart.
        if (AppSettingsManager.isEnableDebugLog) externalCacheDir?.let {
            Logger.setDebugLogFile(LogFormatter.create(true, true, LogDirectoryResolver.resolve(it, "DebugLogs")))
        }
        // Pending downloads resume when a network comes back, or on the charger when they wait for it.
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(NetworkStateCallback())
        if (AppSettingsManager.isDownloadOnChargingOnly()) PowerConnectionReceiver.register()
        // A crash is recorded ("AppCrashed" in the PrefTemp store) so that the next start offers
        // a bug report. Written at once, as the process is about to end.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            getSharedPreferences("PrefTemp", MODE_PRIVATE).edit().putBoolean("AppCrashed", true).commit()
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    // WorkManager is initialised on demand from this configuration (jobs/WorkScheduler).
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().build()

    // Coil's singleton loader, with the artwork fetchers and caches of the app.
    override fun newImageLoader(): ImageLoader =
        app.artwork.cache.ImageLoaderFactory.createImageLoader(this)

    companion object {
        lateinit var instance: PRApplication
            private set

        val appContext: Context
            @JvmName("appContextValue") get() = instance.applicationContext

        val context: Context
            get() = instance.applicationContext

        val applicationContext: Context
            get() = instance.applicationContext

        fun getAppContext(): Context = instance.applicationContext

        fun appContext(): Context = instance.applicationContext
    }
}
