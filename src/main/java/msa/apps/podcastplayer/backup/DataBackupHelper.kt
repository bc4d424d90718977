/*
 * Backs up and restores the app's two SQLite databases and two SharedPreferences stores as one zip
 * archive, which is either copied into a user-chosen document tree or uploaded to Google Drive.
 * For a backup, each database file is passed to FileUtils.moveFile into a cache staging folder and
 * the preference maps are serialized beside it. The four entries are then zipped and the staged
 * inputs deleted. The zip is either copied into a newly created document or handed to a Drive
 * upload, and the outcome is reported through a BackupCallback. A restore copies the chosen zip
 * into a second cache folder, unzips it, moves the database entries back into the databases
 * directory and reloads the preferences. It then schedules an app restart and ends the process.
 * Entries are matched by fixed names held in fields, so backup and restore must agree on them.
 */
package msa.apps.podcastplayer.backup

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import app.ids.AppSettingsManager
import app.util3.SnackbarUtil
import app.util3.ToastUtil
import app.task.AppCoroutineScope
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.util4.DateFormats
import app.util4.FileUtils
import app.util4.IoUtils
import app.util4.TitleSpans
import app.util4.log.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AppState
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.backup.drive.DriveFileManager
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.jobs.AutoBackupJob
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

@Suppress("BlockingMethodInNonBlockingContext")
class DataBackupHelper(activityContext: Context) {
    /**
     * The same context is used to show dialogs and to reach files, databases and system services,
     * so it is whatever context the caller passed in.
     */
    private val appContext: Context
    private val packageName: String
    /**
     * Both database names are resolved through getDatabasePath, so they must match the file names
     * the databases are created with.
     */
    private val appDatabaseName = "ippdb.sqlite"
    /**
     * This is the entry name the app database gets inside the zip, and restoreFromZip looks for
     * exactly this name. Changing it would leave the database out when older backups are restored.
     */
    private val appDatabaseBackupName = "5dd673eeed5f054153cf0e3c8763282e0481df91"
    private val downloadsDatabaseName = "downloadsDB.sqlite"
    /**
     * This is the zip entry name for the downloads database, paired with downloadsDatabaseName by
     * AppFileSwap in both directions.
     */
    private val downloadsDatabaseBackupName = "d5d6a3ed0251a37b256e749f8763b82e0481ed02"
    /**
     * These are the zip entry names for the default preferences and the PrefShowCaseView
     * preferences. Restore only applies an entry that exists in the extracted folder.
     */
    private val preferencesBackupName = "c8e2d8a82adbad0251787b256e749c966299f290"
    private val showcasePreferencesBackupName = "d517ba89c967b256e746d022c8e2d8a82a909f29"

    init {
        appContext = activityContext
        packageName = activityContext.packageName
    }

    /**
     * Asks the user before anything is erased. The OK listener is built with this helper and the
     * uri, and Cancel uses a shared listener instance.
     */
    fun confirmRestore(zipFileUri: Uri) {
        val builder = ThemedDialogBuilder(appContext)
        builder.setMessage(R.string.erase_data_and_restore_from_backup_)
                .setTitle(R.string.restore_settings_database)
                .setPositiveButton(R.string.ok, RestoreDialogClickListener(this, zipFileUri))
                .setNegativeButton(R.string.cancel, BackupDialogClickListener.INSTANCE).create().show()
    }

    private fun restoreDataImpl(zipFileUri: Uri) {
        // The fourth argument makes the dialog indeterminate. It stays up until the background
        // work below posts its dismissal.
        val restoreProgressDialog = ProgressDialog.show(appContext,
                appContext.getString(R.string.restoring_),
                appContext.getString(R.string.please_dont_close_the_app_when_it_is_restoring_the_data_it_will_restart_when_all_date_are_restored_),
                true)
        Logger.info("Start restoring app data.")
        AppCoroutineScope.runInBackground {
            val settingsManager = AppSettingsManager
            // setSuppressSync brackets restoreFromZip. Because restoreFromZip catches its own
            // exceptions and returns false, the flag is switched back off after both success and
            // failure.
            settingsManager.setSuppressSync(true)
            val result = restoreFromZip(zipFileUri)
            settingsManager.setSuppressSync(false)

            // Dismissal is posted to the main thread because the dialog belongs to the UI. A
            // failure while dismissing is only printed.
            AppCoroutineScope.runOnMainThread {
                try {
                    restoreProgressDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // The restart steps below run whether result is true or false; only the shown
                // message differs.
                showRestoreResult(result)

                // The restored flag is set before the restart on both outcomes, so the next launch
                // sees it either way.
                settingsManager.setAppDataRestored(true)

                val mStartActivity = Intent(appContext, StartupActivity::class.java)
                // These flags make the restarted StartupActivity begin in a fresh task with any
                // existing activities cleared.
                mStartActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val pendingIntentId = 123456
                // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so
                // only this restart intent is armed.
                val mPendingIntent = PendingIntent.getActivity(appContext, pendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT)
                val mgr = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)
                val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (am != null) {
                    // finishAndRemoveTask finishes the activities of the first app task and
                    // removes it from recents before the process exits.
                    val tasks = am.appTasks
                    if (tasks != null && tasks.size > 0) {
                        tasks[0].finishAndRemoveTask()
                    }
                }
                Logger.info("App data restored. Exit and restart.")
                // exitProcess never returns, so the catch below only sees failures from the steps
                // before it.
                exitProcess(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both branches differ only in the log text and the string resource. AppState.enableSnackbar()
     * picks between a snackbar and a toast.
     */
    fun showRestoreResult(success: Boolean) {
        if (success) {
            Logger.verbose("Restore succeeded")
            val message = appContext.getString(R.string.restore_successful)
            if (AppState.enableSnackbar()) {
                SnackbarUtil.showConfirm(message)
            } else {
                ToastUtil.showToast(message)
            }
        } else {
            Logger.verbose("Restore failed")
            val message = appContext.getString(R.string.restore_failed)
            if (AppState.enableSnackbar()) {
                SnackbarUtil.showConfirm(message)
            } else {
                ToastUtil.showToast(message)
            }
        }
    }

    /**
     * Manual backup entry. It shows a progress dialog, runs backupWithCallback off the main
     * thread, and lets the callback dismiss the dialog and report the result. An AccessException
     * thrown before any callback runs is caught by the outer catch and printed.
     */
    fun backupData(backupRequest: BackupParams) {
        val progressDialog = ProgressDialog.show(appContext, "",
                appContext.getString(R.string.creating_backup_), true)
        AppCoroutineScope.runInBackground {
            try {
                backupWithCallback(backupRequest,
                        object : BackupCallback {
                            override fun onSuccess(backupResult: BackupResult) {
                                AppCoroutineScope.runOnMainThread {
                                    try {
                                        progressDialog.dismiss()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    Logger.trace("Backup succeeded")
                                    // A Drive result shows its fileId. A local result holds the
                                    // saved document's uri string in fileName, which is decoded
                                    // into a readable path. Either falls back to an empty string
                                    // when null.
                                    val fileIDText = if (backupResult.isGoogleDrive) {
                                        backupResult.fileId ?: ""
                                    } else {
                                        DocumentPathResolver.getDecodedPath(PRApplication.appContext, Uri.parse(backupResult.fileName)) ?: ""
                                    }
                                    val context = PRApplication.appContext
                                    val message = context.getString(R.string.backup_successful_s, fileIDText)
                                    if (AppState.enableSnackbar()) {
                                        SnackbarUtil.showConfirm(message)
                                    } else {
                                        ToastUtil.showToast(message)
                                    }
                                }
                                // This runs right after the UI work is posted, so AutoBackupJob
                                // can receive the result before the message appears on screen.
                                AutoBackupJob.onBackupResult(backupResult, true)
                            }

                            override fun onFailure() {
                                try {
                                    progressDialog.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // A failure carries no details, so every failure cause ends in the
                                // same generic backup_failed_ message.
                                Logger.trace("Backup failed")
                                val message = PRApplication.appContext.getString(R.string.backup_failed_)
                                if (AppState.enableSnackbar()) {
                                    SnackbarUtil.showConfirm(message)
                                } else {
                                    ToastUtil.showToast(message)
                                }
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This is the non-UI entry. It throws AccessException when a local backup directory cannot be
     * resolved, before either callback method can run.
     */
    @Throws(AccessException::class)
    fun runBackup(backupRequest: BackupParams, callback: BackupCallback) {
        backupWithCallback(backupRequest, callback)
    }

    /** Runs the backup and calls onDone when it ends, whether it succeeded or failed. */
    @Throws(AccessException::class)
    fun backup(backupRequest: BackupParams, onDone: () -> Unit) {
        runBackup(backupRequest, object : BackupCallback {
            override fun onSuccess(backupResult: BackupResult) = onDone()
            override fun onFailure() = onDone()
        })
    }

    @Throws(AccessException::class)
    private fun backupWithCallback(backupRequest: BackupParams, callback: BackupCallback?) {
        // No directory is needed for Drive. For a local backup the tree uri in the request must
        // resolve to a document, or AccessException is thrown.
        val dir: DocumentFileWrapper? = if (backupRequest.isGoogleDrive) {
            null
        } else {
            DocumentPathResolver.getTreeDocumentFile(appContext, backupRequest.uri)
                    ?: throw AccessException("Error: backup directory not accessible!")
        }
        prepareAndRunBackup(backupRequest, dir, callback)
    }

    /**
     * Stages all backup inputs, then either runs performBackup inline or schedules it on a Timer.
     * Any exception while staging ends in callback.onFailure.
     */
    private fun prepareAndRunBackup(request: BackupParams, appDir: DocumentFileWrapper?, callback: BackupCallback?) {
        try {
            // A local backup needs an existing backup directory.
            if (!request.isGoogleDrive && (appDir == null || !appDir.exists())) {
                // Stop here if backup dir not found.
                Logger.error("backup directory not found: ${appDir?.getUri()}")
                callback?.onFailure()
                return
            }

            // Create backup subdirectory in the CacheDir.
            val backupSubDir = File(appContext.cacheDir, "backupDir")
            if (!backupSubDir.exists()) {
                backupSubDir.mkdir()
            }
            // Backup app database.
            val appDb = appContext.getDatabasePath(appDatabaseName)
            // backupAppFile moves the live database file into staging under its fixed entry name.
            // It returns null when the database file does not exist yet.
            val appDbSwap = AppFileSwap(
                    appDb
                    , appDatabaseBackupName
                    , backupSubDir.absolutePath)
            val appDbBak = appDbSwap.backupAppFile()

            // Backup Downloads database.
            val drmDb = appContext.getDatabasePath(downloadsDatabaseName)
            val drmDbSwap = AppFileSwap(
                    drmDb
                    , downloadsDatabaseBackupName
                    , backupSubDir.absolutePath)
            val drmDbBak = drmDbSwap.backupAppFile()

            // Backup preferences.
            val preferencesFile = File(backupSubDir, preferencesBackupName)
            // The preferences are written as a Java-serialized copy of prefs.all, which
            // restorePreferencesFromFile reads back.
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            savePreferencesToFile(preferencesFile, prefs)

            // Backup show case view
            val sCaseViewPrefsFile = File(backupSubDir, showcasePreferencesBackupName)
            // Mode 0 is Context.MODE_PRIVATE.
            val showCaseViewPrefs = appContext.getSharedPreferences("PrefShowCaseView", 0)
            savePreferencesToFile(sCaseViewPrefsFile, showCaseViewPrefs)

            // Put files paths in an array.
            val filePaths: Array<File?> = arrayOfNulls(4)
            if (appDbBak != null) {
                filePaths[0] = appDbBak
            }
            if (drmDbBak != null) {
                filePaths[1] = drmDbBak
            }
            filePaths[2] = preferencesFile
            filePaths[3] = sCaseViewPrefsFile

            // The local zip in staging gets the same base name plus .zip, while the target
            // document is created with the bare base name and the application/zip mime type.
            val backupFileName = "backup_" + DateFormats.currentUnderscoreTimestamp()
            val backupFile = File(backupSubDir, "$backupFileName.zip")

            var dstAppFile: DocumentFileWrapper? = null
            if (!request.isGoogleDrive && appDir != null) {
                // createFile can yield null. performBackup then treats the missing target as a
                // failure for a local backup.
                dstAppFile = appDir.createFile("application/zip", backupFileName)
            }
            val targetFileForZip = dstAppFile
            // Unless the request asks to wait, zipping runs on a Timer thread after 10000 ms and
            // this method returns at once. With isWaitZippingFiles set, it runs on the calling
            // thread instead.
            if (!request.isWaitZippingFiles) {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            // Exceptions on the timer thread cannot reach the outer catch, so they
                            // are turned into onFailure here.
                            performBackup(request, targetFileForZip, backupFile, filePaths, callback)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback?.onFailure()
                        } finally {
                            // Cancelling ends the Timer's thread. A Timer created with Timer() is
                            // non-daemon and would otherwise stay alive after its single task.
                            timer.cancel()
                        }

                    }
                }, 10000L)
            } else {
                performBackup(request, targetFileForZip, backupFile, filePaths, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure()
        }
    }

    /**
     * Zips the staged files, deletes them, then either starts a Drive upload or copies the zip
     * into the target document, reporting success or failure through the callback.
     */
    @Throws(IOException::class)
    private fun performBackup(backupRequest: BackupParams, dstAppFile: DocumentFileWrapper?, srcZipFile: File,
                              filePaths: Array<File?>, callback: BackupCallback?) {
        // Zip the backup files.
        FileUtils.zipFiles(filePaths, srcZipFile.absolutePath)

        // Remove zipped files that are not needed now.
        for (file in filePaths) {
            // Every staged input, including the moved database files, is deleted after zipping.
            // Null slots are skipped by the safe call.
            try {
                file?.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // In the Drive branch the zip file is passed to the upload, and the outcome arrives later
        // through the upload listeners.
        if (backupRequest.isGoogleDrive) {
            val folderId = backupRequest.folderId
            val fileName = backupRequest.fileName
            val isShowNotification = backupRequest.isShowNotification
            uploadBackupToDrive(folderId, fileName, srcZipFile, isShowNotification, callback)
        } else if (dstAppFile == null) {
            // Something wrong. Stop here.
            try {
                // A local backup without a target document removes the zip before reporting
                // failure.
                srcZipFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback?.onFailure()
        } else {
            // Copy the backup file to storage destination.
            val succeed = copyFileToDocument(dstAppFile, srcZipFile)
            // The local zip is deleted only after a successful copy. On a failed copy it stays in
            // the staging folder.
            if (succeed) {
                // Remove the backup file. It is not needed anymore.
                try {
                    srcZipFile.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // For a local backup only fileName is filled, with the document uri string that
                // backupData later decodes.
                val backupResult = BackupResult(backupRequest.isGoogleDrive)
                try {
                    backupResult.fileName = "${dstAppFile.getUri()}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // notifyBackupSaved shows a notification only for a non-empty fileId, and this
                // result sets only fileName.
                notifyBackupSaved(backupRequest.isShowNotification, backupResult)
                callback?.onSuccess(backupResult)
            } else {
                callback?.onFailure()
            }
        }
    }

    /**
     * Needs the last signed-in Google account with the drive.file scope granted. Without either,
     * it logs a warning and returns before any upload starts.
     */
    private fun uploadBackupToDrive(folderId: String?, fileName: String?, backupFile: File, showNotification: Boolean,
                                    callback: BackupCallback?) {

        val account = GoogleSignIn.getLastSignedInAccount(appContext)
        if (account == null) {
            Logger.warn("Google account not found. Abort the backup to Google Drive.")
            return
        }
        val scopes = account.grantedScopes
        if (!scopes.contains(Scope("https://www.googleapis.com/auth/drive.file"))) {
            Logger.warn("Google drive scope is not granted. Abort the backup to Google Drive.")
            return
        }
        // Create an instance of GoogleAccountCredential.
        val credential = GoogleAccountCredential.usingOAuth2(appContext
                , setOf("https://www.googleapis.com/auth/drive.file"))
        credential.setSelectedAccount(account.account)
        // Create the Drive service and the driveServiceHelper.
        val driveService = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()
                , credential).setApplicationName("Podcast Republic").build()
        val driveServiceHelper = DriveFileManager(driveService)

        // The upload is asynchronous, so this method returns before it finishes. The success
        // listener also gets the request's folderId so a changed folder id can be detected.
        driveServiceHelper.uploadFileAsync(backupFile, "application/zip"
                , fileName, folderId, true)
                .addOnSuccessListener(BackupSuccessListener(this, showNotification, callback, folderId))
                .addOnFailureListener(BackupFailureListener(callback))

    }

    /**
     * Opens a read descriptor on the local zip and a write descriptor on the target document, then
     * returns FileUtils.copyDescriptor's result. It returns false when the document has no uri.
     */
    private fun copyFileToDocument(dstAppDir: DocumentFileWrapper, backupFile: File): Boolean {
        val uri = dstAppDir.getUri() ?: return false
        val desc = appContext.contentResolver.openFileDescriptor(Uri.fromFile(backupFile), "r")
        // If opening the output throws, the input descriptor is closed before the exception is
        // rethrown, so it does not leak.
        val outDesc = try {
            appContext.contentResolver.openFileDescriptor(uri, "w")
        } catch (e: Exception) {
            IoUtils.closeQuietly(desc)
            throw e
        }
        return try {
            FileUtils.copyDescriptor(desc, outDesc)
        } finally {
            // Both descriptors are closed after the copy, whether it succeeded or threw.
            IoUtils.closeQuietly(desc)
            IoUtils.closeQuietly(outDesc)
        }
    }

    /**
     * Shows a notification only when asked to and when the result has a non-empty fileId.
     */
    private fun notifyBackupSaved(showNotification: Boolean, backupResult: BackupResult?) {
        if (!showNotification) {
            return
        }
        // For a null result or null fileId, null != false is true and the method returns. For ""
        // isEmpty is true and it returns. For "abc" the expression is false and execution
        // continues.
        if (backupResult?.fileId?.isEmpty() != false) {
            return
        }

        try {
            // Notification errors are only printed, so they cannot turn a saved backup into a
            // reported failure.
            showBackupNotification(backupResult?.fileId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBackupNotification(data: String?) {
        val msg = appContext.getString(R.string.auto_backup_saved_to_)
        // The resource string is used as a format pattern with data filled in, so it must contain
        // a matching placeholder.
        val formattedMsg = String.format(msg, data)
        val resultIntent = Intent(appContext, StartupActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_CANCEL_CURRENT replaces any previous pending intent with this request code, so the
        // tap uses the current intent and flags.
        val resultPendingIntent = PendingIntent.getActivity(appContext, 141104, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        // The notification is posted on the alerts_channel_id channel. setOngoing(true) keeps it
        // from being swiped away, and setAutoCancel(true) removes it once tapped.
        val builder = NotificationCompat.Builder(appContext, "alerts_channel_id")
                .setContentTitle(appContext.getString(R.string.app_name))
                .setContentText(formattedMsg)
                .setSmallIcon(R.drawable.database)
                .setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(resultPendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(formattedMsg))
                .setColor(TitleSpans.color)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notificationManager = NotificationManagerCompat.from(appContext)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Writes the whole preference map as one serialized object. It returns false if writing
     * throws, while the finally block still flushes and closes the stream and only prints errors
     * from that.
     */
    private fun savePreferencesToFile(file: File, prefs: SharedPreferences): Boolean {
        var output: ObjectOutputStream? = null
        try {
            output = ObjectOutputStream(FileOutputStream(file))
            output.writeObject(prefs.all)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                if (output != null) {
                    output.flush()
                    output.close()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        return true
    }

    /**
     * Reads a map written by savePreferencesToFile into prefs, replacing all current entries.
     * resolveClass rejects any class outside PREFERENCE_VALUE_CLASSES with InvalidClassException,
     * which the catch turns into false.
     */
    @SuppressLint("ApplySharedPref")
    private fun restorePreferencesFromFile(file: File, prefs: SharedPreferences): Boolean {
        var input: ObjectInputStream? = null
        try {
            input = object : ObjectInputStream(FileInputStream(file)) {
                override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                    // As an example, a HashMap of String keys to Integer values passes. Its stream
                    // also names java.lang.Number as Integer's superclass, which is why Number is
                    // on the list.
                    if (desc.name !in PREFERENCE_VALUE_CLASSES) {
                        throw InvalidClassException(desc.name, "Unexpected class in preferences backup")
                    }
                    return super.resolveClass(desc)
                }
            }
            val prefEdit = prefs.edit()
            // clear() is only staged in the editor. If reading or casting fails, the catch returns
            // false before commit and the current preferences stay untouched.
            prefEdit.clear()

            val obj = input.readObject()
            val entries = obj as Map<String, *>
            for ((key, v) in entries) {
                // Values are put by their runtime type. A value of any other type matches no
                // branch and is dropped, and a set is put as a set of strings.
                when (v) {
                    is Boolean -> prefEdit.putBoolean(key, v)
                    is Float -> prefEdit.putFloat(key, v)
                    is Int -> prefEdit.putInt(key, v)
                    is Long -> prefEdit.putLong(key, v)
                    is String -> prefEdit.putString(key, v)
                    is Set<*> -> @Suppress("UNCHECKED_CAST")
                    prefEdit.putStringSet(key, v as Set<String>)
                }
            }
            // These two keys are removed after copying, and since clear() also ran, neither exists
            // after the commit.
            prefEdit.remove("deviceUUID")
            prefEdit.remove("SyncSessionToken")
            // commit is used rather than apply because restoreDataImpl ends the process soon
            // after, and an asynchronous write could be lost.
            prefEdit.commit() // Write synchronously.
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                input?.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        return true
    }

    /**
     * Returns false for an unresolvable uri, a missing name, a name not ending in .zip, or any
     * exception. Otherwise it returns true, even when some entries were absent from the archive.
     */
    private fun restoreFromZip(zipFileUri: Uri): Boolean {
        try {
            var documentFile = DocumentPathResolver.fromUri(appContext, zipFileUri) ?: return false

            // The databases directory the backup read them from (getDatabasePath's folder).
            val prefix = appContext.getDatabasePath(appDatabaseName).parent +
                    File.separator

            // Make sure the file name is valid and is a .zip file.
            val documentName = documentFile.getName()
            // "backup_1.zip" passes these checks. "backup_1.ZIP" is rejected because endsWith is
            // case-sensitive here.
            if (documentName.isNullOrEmpty()) {
                return false
            }
            if (!documentName.endsWith(".zip")) {
                return false
            }
            // Create restore dir in the CacheDir.
            val cacheDir = File(appContext.cacheDir, "restoreDir")
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }

            // Localize file to cache dir.
            val localCacheFile = File(cacheDir, documentName)
            // The zip is copied locally under its own document name and extracted into the same
            // folder, so its entries land beside it under their fixed names.
            val documentDesc = appContext.contentResolver.openFileDescriptor(zipFileUri, "r")
            FileUtils.copyDescriptorToFile(documentDesc, localCacheFile)

            // Unzip the content.
            FileUtils.unzip(localCacheFile, cacheDir.absolutePath)

            val appDbSwap = AppFileSwap(appDatabaseName, prefix, appDatabaseBackupName, cacheDir.absolutePath)
            val drmDbSwap = AppFileSwap(downloadsDatabaseName, prefix, downloadsDatabaseBackupName, cacheDir.absolutePath)

            // A failure to open or close the database is only printed and does not stop the
            // restore.
            try {
                AppDatabase.open(appContext).close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Restore app database.
            val appDbFile = appDbSwap.restoreAppFile()
            // Restore Downloads database
            val drmDbFile = drmDbSwap.restoreAppFile()

            // Restore preferences.
            val preferencesFile = File(cacheDir, preferencesBackupName)
            // Each preference store is restored only when its entry was extracted.
            // markSettingsDirty runs even if restorePreferencesFromFile returned false.
            if (preferencesFile.exists()) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                restorePreferencesFromFile(preferencesFile, prefs)
                AppSettingsManager.markSettingsDirty()
            }

            // Restore showcase view preference.
            val sCaseViewPrefsFile = File(cacheDir, showcasePreferencesBackupName)
            if (sCaseViewPrefsFile.exists()) {
                val showCaseViewPrefs = appContext.getSharedPreferences("PrefShowCaseView", 0)
                restorePreferencesFromFile(sCaseViewPrefsFile, showCaseViewPrefs)
            }

            try {
                // Deleting restoreDir removes the copied zip and any leftover entries. A failure
                // here is printed and the restore still counts as successful.
                FileUtils.deleteRecursively(cacheDir)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Pairs a live app file with its staging path. The File constructor serves the backup side,
     * and the string constructor builds both paths for the restore side.
     */
    private class AppFileSwap {
        private val appFile: File
        private val backupFile: File

        constructor(appFile: File, backupFileName: String, backupDirPath: String) {
            this.appFile = appFile
            backupFile = File(backupDirPath, backupFileName)

        }

        constructor(appFilePath: String
                    , appDirPath: String
                    , backupFileName: String
                    , backupDirPath: String) {
            appFile = File(appDirPath, appFilePath)
            backupFile = File(backupDirPath, backupFileName)
        }

        /**
         * Returns the staging path after FileUtils.moveFile, or null when the live file does not
         * exist, so callers can leave that slot empty.
         */
        fun backupAppFile(): File? {
            val result: File? = if (this.appFile.exists()) {
                FileUtils.moveFile(appFile, backupFile, true)
                backupFile
            } else {
                null
            }
            return result
        }

        /**
         * Always returns the live path, whether or not a move happened.
         */
        fun restoreAppFile(): File {
            if (backupFile.exists())
                FileUtils.moveFile(backupFile, appFile, true)
            return appFile
        }
    }

    companion object {

        /** The bodies of the Drive upload listeners BackupSuccessListener and BackupFailureListener. */
        @JvmStatic
        fun handleDriveUploadResult(helper: DataBackupHelper, showNotification: Boolean, callback: BackupCallback?,
                                    folderId: String?, driveFile: BackupResult?) {
            Logger.debug("Created backup file Id: " + driveFile?.fileId)
            val br = BackupResult(true)
            br.fileName = ("GDrive" + driveFile?.fileId)
            br.fileId = driveFile?.fileName
            helper.notifyBackupSaved(showNotification, br)
            callback?.onSuccess(br)

            // Update backup folder Id variable.
            val newFolderId = driveFile?.folderId
            // When the folder id reported for the upload differs from the one requested, it is
            // stored under GDriveBackupFolderId. For example, a request with null and a reported
            // "X" stores "X", while a null result with a non-null request writes null, which
            // removes the key.
            if (folderId != newFolderId) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
                val editor = sharedPref.edit()
                editor.putString("GDriveBackupFolderId", newFolderId)
                editor.apply()
                Logger.debug("update backup folder Id: " + newFolderId)
            }
        }

        @JvmStatic
        fun notifyDriveUploadFailed(callback: BackupCallback?, e: Exception) {
            Logger.logException(e, "failed to save backup file to google drive")
            callback?.onFailure()
        }

        /** The bodies of the restore dialog's buttons: OK restores, Cancel does nothing. */
        @JvmStatic
        fun confirmRestoreDialog(helper: DataBackupHelper, zipFileUri: Uri, dialog: DialogInterface?, which: Int) {
            // The dialog and which arguments are unused; the call goes straight to
            // restoreDataImpl.
            helper.restoreDataImpl(zipFileUri)
        }

        @JvmStatic
        fun onRestoreCancelled(dialog: DialogInterface?, which: Int) {
        }

        private const val NOTIFICATION_ID = -1514213126

        /**
         * These are the only class names resolveClass accepts: the map and set types that the
         * preference maps are made of, the boxed value types, and Number as the superclass of the
         * boxed number types.
         */
        private val PREFERENCE_VALUE_CLASSES = setOf(
                "java.util.HashMap",
                "java.util.LinkedHashMap",
                "java.util.HashSet",
                "java.util.LinkedHashSet",
                "java.lang.String",
                "java.lang.Boolean",
                "java.lang.Float",
                "java.lang.Integer",
                "java.lang.Long",
                "java.lang.Number")
    }
}
