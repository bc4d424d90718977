/*
 * Result hooks for a backup attempt.
 */
package msa.apps.podcastplayer.backup

interface BackupCallback {
    fun onSuccess(backupResult: BackupResult)
    fun onFailure()
}
