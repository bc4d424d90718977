package msa.apps.podcastplayer.downloader.services

import android.content.Intent

// Runs on the coroutine launched by onNewIntent.
internal fun DownloadService.processNewIntent(intent: Intent?) {
    try {
        if (intent != null) {
            handleIntent(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // This runs even when the intent is null or handling throws, and exceptions are only
        // printed.
        onIntentHandled()
    }
}
