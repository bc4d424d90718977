/*
 * Resets the stored download paths in the database, printing and then swallowing any Exception.
 */
package msa.apps.podcastplayer.app.views.activities

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun setStoragePath() {
    try {
        AppDatabaseDaos.downloadDao.resetDownloadPaths()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
