/*
 * Runs the scheduled auto backup and keeps the record of past backup files. performBackup reads
 * the configured location: a value starting with "GDrive" names a Google Drive folder, with an
 * optional WiFi-only requirement, and any other value is parsed as a local Uri. DataBackupHelper
 * then runs with AutoBackupCallback. On success, onBackupResult rewrites the semicolon-separated
 * list under the "WM_AutoBackupJob" preference and deletes auto backups beyond the
 * "autoBackupToKeep" count, locally or on Drive. Access, not-found or permission errors turn auto
 * backup off and cancel its schedule.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import android.net.Uri
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import androidx.documentfile.provider.DocumentFile
import androidx.preference.PreferenceManager
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.itunestoppodcastplayer.app.PRApplication
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.storage.document.AccessException
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.log.Logger
import msa.apps.podcastplayer.backup.BackupCallback
import msa.apps.podcastplayer.backup.BackupParams
import msa.apps.podcastplayer.backup.BackupResult
import msa.apps.podcastplayer.backup.DataBackupHelper
import msa.apps.podcastplayer.backup.drive.DriveFileManager
import java.io.File
import java.util.LinkedList

/**
 * A worker to process auto backup in background.
 *
 */
class AutoBackupJob(
    appContext: Context,
    workerParams: WorkerParameters
) : WiFiLockJob(appContext, workerParams) {

    /**
     * Exceptions that performBackup does not handle are printed here. The work still reports
     * success.
     */
    override fun doLockedWork(): Result {
        try {
            performBackup(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }

    companion object {

        /**
         * Clears the "autoBackup" preference and cancels the periodic work together, so the
         * setting and the schedule stay in step.
         */
        private fun disableAutoBackup(context: Context) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = sharedPreferences.edit()
            editor.putBoolean("autoBackup", false)
            editor.apply()
            // Cancel the periodic schedule.
            WorkScheduler.scheduleAutoBackup(WorkScheduler.ScheduleAction.Cancel, false)
        }

        private fun performBackup(context: Context) {
            Logger.debug("Starting auto backup...")

            val autoSaveLocationUri = AppSettingsManager.autoBackupLocationUri
            // A missing location skips this run but, unlike a write failure, leaves auto backup
            // enabled.
            if (autoSaveLocationUri.isNullOrEmpty()) {
                Logger.critical("Can not find place to save auto backup.")
                return
            }

            // The "GDrive" prefix is the only thing that tells a Drive destination from a local
            // one. isLocalDestination and isWifiOnlyForGDrive test it the same way.
            val params = if (autoSaveLocationUri.startsWith("GDrive")) {
                if (isWifiOnlyForGDrive()) {
                    NetworkState.refresh()
                    if (!NetworkState.isWifiConnected()) {
                        Logger.notice("WiFi is not connected. Abort auto backup to Google Drive.")
                        return
                    }
                }

                // Backup to Google Drive.
                BackupParams(
                    isGoogleDrive = true,
                    isShowNotification = true,
                    isWaitZippingFiles = true).also {
                    // Removes every "GDrive" occurrence to get the folder id: "GDriveabc" becomes
                    // "abc".
                    it.folderId = autoSaveLocationUri.replace("GDrive", "")
                    it.fileName = "PodcastRepublic"
                }
            } else {
                // Backup on local directory.
                BackupParams(
                    isGoogleDrive = false,
                    isShowNotification = true,
                    isWaitZippingFiles = true).also {
                    // A local destination is used exactly as stored, parsed into a Uri.
                    it.uri = Uri.parse(autoSaveLocationUri)
                }
            }

            try {
                // Only these three exception types disable auto backup. Any other exception
                // reaches doLockedWork, where it is printed.
                DataBackupHelper(context).runBackup(params, AutoBackupCallback())
            } catch (e: AccessException) {
                e.printStackTrace()
                Logger.debug("Disable the auto backup since it fails to write to the auto backup directory.")
                disableAutoBackup(context)
            } catch (e: NotFoundException) {
                e.printStackTrace()
                Logger.debug("Disable the auto backup since it fails to write to the auto backup directory.")
                disableAutoBackup(context)
            } catch (e: PermissionException) {
                e.printStackTrace()
                Logger.debug("Disable the auto backup since it fails to write to the auto backup directory.")
                disableAutoBackup(context)
            }
        }

        /**
         * Checks only the name, for example "backup_1.zip" passes and "backup_1.tmp" does not.
         */
        fun isBackupFile(dir: File?, name: String): Boolean = name.startsWith("backup_") && name.endsWith(".zip")

        /**
         * A missing directory gives an empty list, while a null from listFiles gives null. Each
         * match becomes a DocumentFile Uri string.
         */
        private fun listBackupUris(dir: File): List<String>? {
            return if (dir.exists()) {
                dir.listFiles(BackupFileFilter.INSTANCE)
                    ?.map { DocumentFile.fromFile(it).uri.toString() }
            } else emptyList()
        }

        /**
         *
         * @param scanForExistingBackupFiles true, first scan for existing backup files to
         * merge with ones stored in preferences data.
         */
        fun getBackupFiles(appContext: Context, scanForExistingBackupFiles: Boolean = true): List<String>? {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            // Backups saved previously are saved in this order appended
            val backupUris = sharedPreferences.getString("WM_AutoBackupJob", null)?.split(";")?.filter { it.isNotEmpty() }?.let { ArrayList(it) }
            // Merged order is stored entries, then internal cache "backupDir" files, then external
            // cache files, with no duplicate removal. This branch never returns null.
            if (scanForExistingBackupFiles) {
                // Also include backup files found in the cache directories.
                val cacheUris = listBackupUris(File(appContext.cacheDir, "backupDir"))
                val externalUris = appContext.externalCacheDir?.let { listBackupUris(it) }
                val localUris = ArrayList<String>()
                backupUris?.apply { localUris.addAll(this) }
                cacheUris?.apply { localUris.addAll(this) }
                externalUris?.apply { localUris.addAll(this) }
                return localUris
            }
            // Without scanning, only the stored list is returned, and it may be null.
            return backupUris
        }

        fun isLocalDestination(): Boolean {

            val autoSaveUri = AppSettingsManager.autoBackupLocationUri

            // A null location, or any value without the "GDrive" prefix, counts as local, the
            // empty string included.
            if (autoSaveUri == null || !autoSaveUri.startsWith("GDrive")) {
                return true
            }
            return false
        }

        /**
         * The "prefAutoBackupWifiOnly" preference defaults to true, and it only applies to Drive
         * destinations. Local destinations always return false.
         */
        fun isWifiOnlyForGDrive(): Boolean {
            val autoSaveUri = AppSettingsManager.autoBackupLocationUri
            if (autoSaveUri != null && autoSaveUri.startsWith("GDrive")) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext())
                return sharedPreferences.getBoolean("prefAutoBackupWifiOnly", true)
            }
            return false
        }

        /**
         * A null fileName records nothing. Otherwise the stored list is rebuilt. Example: with 5
         * stored entries and the default 3 to keep, entries 0 and 1 are deleted, 2 to 4 are kept
         * and the new one is appended. That leaves 4 entries, one over the limit until the next
         * auto run trims again.
         */
        fun onBackupResult(backupResult: BackupResult, isAuto: Boolean) {
            val backupResultUri = backupResult.fileName
            if (backupResultUri != null) {
                Logger.debug("Backup database successful.")
                val context = PRApplication.appContext()
                val uriBuilder = StringBuilder()
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // Passes false so that only the stored record is trimmed, not files found in the
                // cache directories.
                val backupUris = getBackupFiles(context,false)
                if (backupUris != null) {
                    if (isAuto) {
                        val onlyKeepRecentFiles = sharedPreferences.getInt("autoBackupToKeep", 3)
                        val keepBackupsAtIndex = backupUris.size - onlyKeepRecentFiles
                        // When the count is at or below the limit, nothing is deleted and every
                        // entry is kept.
                        if (keepBackupsAtIndex > 0) {
                            // Delete old backup files.
                            val list = LinkedList<String>()
                            for (filename in backupUris.subList(0, keepBackupsAtIndex)) {
                                try {
                                    Logger.debug("delete old auto save file: $filename")
                                    // Drive entries are collected, with the prefix stripped, for
                                    // one deletion pass; local entries are deleted one by one. A
                                    // failed deletion is printed, and the entry still drops out of
                                    // the stored list.
                                    if (filename.startsWith("GDrive")) {
                                        list.add(filename.replace("GDrive", ""))
                                    } else {
                                        DocumentPathResolver.deleteFile(context,
                                            Uri.parse(filename)
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Also delete from Google drive.
                            if (list.isNotEmpty()) {
                                try {
                                    // Drive deletion errors are ignored without logging. Those
                                    // entries are still removed from the record.
                                    deleteFromDrive(context, list)
                                } catch (e: Exception) {
                                }
                            }

                            // Keeps the newest entries, from keepBackupsAtIndex to the end, in
                            // their stored order.
                            for (tmpUri in backupUris.subList(
                                keepBackupsAtIndex,
                                backupUris.size
                            )) {
                                uriBuilder.append(tmpUri)
                                uriBuilder.append(";")
                            }
                        }
                        else {
                            for (tmpUri in backupUris) {
                                uriBuilder.append(tmpUri)
                                uriBuilder.append(";")
                            }
                        }
                    } else {
                        // Append all backup uris for records.
                        for (tmpUri in backupUris) {
                            uriBuilder.append(tmpUri)
                            uriBuilder.append(";")
                        }
                    }
                }
                // Appending the new backup file uri at the end.
                uriBuilder.append(backupResultUri)
                uriBuilder.append(";")
                val editor = sharedPreferences.edit()
                // apply writes the preference asynchronously. The new backup always ends up last,
                // which keeps the oldest-first order that trimming relies on.
                editor.putString("WM_AutoBackupJob", uriBuilder.toString())
                editor.apply()
            }
        }

        /**
         * Deletes only when the last signed-in account has the drive.file scope. Otherwise it logs
         * and returns without deleting anything. It builds a Drive client for that account and
         * passes each id to deleteFileAsync in turn.
         */
        private fun deleteFromDrive(context: Context, filenames: List<String>) {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
            if (lastSignedInAccount == null) {
                Logger.alert("Fail to retrieve last signed in account.")
                return
            }
            val grantedScopes = lastSignedInAccount.grantedScopes
            if (!grantedScopes.contains(Scope("https://www.googleapis.com/auth/drive.file"))) {
                Logger.alert("Google drive scope is not granted. Abort the deletion operation.")
                return
            }
            val account = lastSignedInAccount.account

            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                setOf("https://www.googleapis.com/auth/drive.file"))
            credential.setSelectedAccount(account)

            val transport =
                NetHttpTransport()
            val jsonFactory = GsonFactory.getDefaultInstance()
            val drive = Drive.Builder(transport,
                jsonFactory,
                credential)
                .setApplicationName("Podcast Republic")
                .build()
            val driveFileManager = DriveFileManager(drive)
            for (name in filenames) {
                driveFileManager.deleteFileAsync(name)
            }
        }

        /**
         * The success handler passes isAuto as true, so only auto backups trim old files. A
         * failure is only logged and does not disable auto backup.
         */
        class AutoBackupCallback internal constructor() : BackupCallback {

            override fun onSuccess(backupResult: BackupResult) {
                onBackupResult(backupResult, true)
            }

            override fun onFailure() {
                Logger.severe("Auto backup failed.")
            }
        }
    }
}
