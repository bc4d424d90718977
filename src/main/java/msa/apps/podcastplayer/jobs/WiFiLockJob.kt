/*
 * A base worker that holds a Wi-Fi lock while a subclass runs doLockedWork. doWork creates a
 * WifiLockHolder with one fixed tag that all subclasses share, acquires the lock, runs the
 * subclass work, and releases the lock in finally. The lock is therefore released even when that
 * work throws.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util4.WifiLockHolder

abstract class WiFiLockJob(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    protected abstract fun doLockedWork(): Result

    override fun doWork(): Result {
        val wifiLock = WifiLockHolder(WIFI_LOCK_TAG)
        wifiLock.acquireLock(applicationContext)
        try {
            return doLockedWork()
        } finally {
            wifiLock.releaseLock(applicationContext)
        }
    }

    companion object {
        private const val WIFI_LOCK_TAG = "msa.apps.WiFiLockJob.wifilock"
    }
}
