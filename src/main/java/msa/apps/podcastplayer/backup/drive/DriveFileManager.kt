/*
 * Wraps a Drive service for backups: it finds or creates a named folder, checks whether a folder
 * id is usable, uploads a local file and deletes a file by id. The Async methods hand the private
 * blocking workers to one single-thread executor, so queued Drive calls run one at a time in
 * submission order, and each returns a Task. uploadFile calls isValidFolder and
 * createOrFindFolder, which in turn calls findFolderId, so one upload may send several requests
 * before the file itself is created. findFolderId and isValidFolder are public and block the
 * calling thread.
 */
package msa.apps.podcastplayer.backup.drive

import app.util4.log.Logger
import msa.apps.podcastplayer.backup.BackupResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DriveFileManager(private val driveService: Drive) {
    private val folderMimeType: String = "application/vnd.google-apps.folder"
    /**
     * Shared by every Async method, so uploads, folder lookups and deletes never overlap.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * The Task fails with whatever the worker throws, such as the IOException raised for a null
     * create result.
     */
    fun createFolderAsync(folderName: String, parentFolderId: String?): Task<BackupResult> {
        return Tasks.call(executor) { createOrFindFolder(folderName, parentFolderId) }
    }

    /**
     * The Task completes with null; deleteFile catches its own errors, so a Drive error does not
     * fail the Task.
     */
    fun deleteFileAsync(fileId: String): Task<Void> {
        return Tasks.call(executor) { deleteFile(fileId) }
    }

    /**
     * Returns Void? so that it can back a Task<Void>. Any exception is printed and swallowed.
     */
    private fun deleteFile(fileId: String): Void? {
            try {
                driveService.files().delete(fileId).execute()
                Logger.debug("Removed file id $fileId from GDrive.")
            } catch(e : Exception) {
                e.printStackTrace()
            }
            return null
    }

    /**
     * Returns the id of the first live folder whose name matches exactly. A null or empty name
     * returns null without sending a request. An IOException from a list call goes to the caller.
     * If two live folders share the name, the one listed first wins.
     */
    fun findFolderId(folderName: String?): String? {
        if (folderName.isNullOrEmpty())
            return null

        // A null token requests the first page. Each response's nextPageToken requests the next
        // one, and a null token ends the loop.
        var pageToken: String? = null
        do {
            // The query filters by mime type only. Names are compared locally below, so a name
            // containing quotes needs no escaping.
            val q = driveService.files().list()
                .setQ("mimeType='$folderMimeType'")
                .setSpaces("drive")
                .setFields("nextPageToken, files(id, name, trashed)")
                .setPageToken(pageToken).execute()
            q.files?.let { files ->
                for (file in files) {
                    // A null trashed flag is treated like true, so that folder is skipped.
                    if (folderName == file.name && file.trashed != null && file.trashed == false) {
                        return file.id
                    }
                }
            }
            pageToken = q.nextPageToken
        } while (pageToken != null)
        return null
    }

    /**
     * Queues uploadFile on the shared executor. See uploadFile for how folderName and folderId
     * choose the parent.
     */
    fun uploadFileAsync(
        localFile: java.io.File,
        mimeType: String,
        folderName: String?,
        folderId: String?,
        removeOriginalFile: Boolean
    ): Task<BackupResult> {
        return Tasks.call(executor) {
            uploadFile(
                localFile,
                mimeType,
                folderName,
                folderId,
                removeOriginalFile
            )
        }
    }

    /**
     * True only when the id names a folder whose trashed flag is false. Any other mime type, a
     * trashed or null flag, or an IOException gives false.
     */
    fun isValidFolder(folderId : String?): Boolean {
        // Starts as true, so every path that skips the folder check reports an invalid folder.
        var error = true
        try {
            val fileResult = driveService.files()[folderId]
                .setFields("trashed, mimeType").execute()
            if (fileResult != null) {
                if (fileResult.mimeType == folderMimeType) {
                    // A trashed flag that is null or true keeps error true.
                    error = fileResult.trashed != false
                }
            }
        }
        catch (e: IOException) {
            e.printStackTrace()
            Logger.debug("bad id: $folderId")
        }
        return !error
    }

    /**
     * A folder found by name is reused wherever it lives, and parentFolderId is ignored. Only a
     * newly created folder goes under parentFolderId, or under root when it is null. Auth errors
     * are logged and rethrown; IO errors are logged and then end in an IOException, so the task fails.
     */
    private fun createOrFindFolder(folderName: String, parentFolderId: String?): BackupResult {
        val backupResult = BackupResult(true)
        val id = findFolderId(folderName)

        // An empty id counts as not found, the same as null.
        if (id.isNullOrEmpty()) {
            var folder: File? = null
            // For example, null gives [root] and "abc" gives [abc].
            val parentFoldersList = if (parentFolderId == null) null else listOf(parentFolderId)
            val parentFolders = parentFoldersList ?: listOf("root")

            val file = File()
                .setParents(parentFolders)
                .setMimeType(folderMimeType)
                .setName(folderName)
            try {
                // UserRecoverableAuthIOException is an IOException subclass, so it must be caught
                // first; otherwise the IOException branch would swallow it.
                folder = driveService.files().create(file).execute()
            }
            catch (d: UserRecoverableAuthIOException) {
                Logger.error("Drive not authorized!")
                throw d
            }
            catch (e: IOException) {
                e.printStackTrace()
            }

            if (folder == null)
                throw IOException("Null result when requesting file creation.")
            backupResult.fileId = folder.id
        }
        else
            backupResult.fileId = id
        return backupResult
    }

    /**
     * Picks the parent folder, then uploads the file. An empty folderId uses folderName's folder,
     * found or created at root, or root itself when there is no name. A folderId that
     * isValidFolder rejects is handled the same way. A valid folderId is used as it is.
     */
    private fun uploadFile(
        localFile: java.io.File,
        mimeType: String,
        folderName: String?,
        folderId: String?,
        removeOriginalFile: Boolean
    ): BackupResult {
        // Assigned exactly once in each branch. The element type is nullable because a lookup's
        // fileId is nullable.
        val parentFolders : List<String?>
        var outputFolderId = folderId

        if (outputFolderId.isNullOrEmpty()) {
            if (folderName.isNullOrEmpty()) {
                parentFolders = listOf("root")
            } else {
                // A null parent means any new folder is created at root. An existing folder with
                // this name is reused wherever it is.
                val backupResult = createOrFindFolder(folderName, null)
                parentFolders  = listOf(backupResult.fileId)
                outputFolderId = backupResult.fileId
            }
        }
        else if (!isValidFolder(outputFolderId)) {
            // find or create the folder by name
            outputFolderId = if (folderName.isNullOrEmpty()) {
                // Clears the rejected id, so the result reports a null folderId.
                parentFolders = listOf("root")
                null
            } else {
                // The found or created folder replaces the rejected id in the result.
                val backupResult = createOrFindFolder(folderName, null)
                parentFolders  = listOf(backupResult.fileId)
                backupResult.fileId
            }
        }
        else
            parentFolders  = listOf(outputFolderId)

        // The Drive name is the local file's name without its path.
        val fileMetadata = File()
            .setParents(parentFolders)
            .setMimeType(mimeType)
            .setName(localFile.name)

        val fileContent = FileContent(mimeType, localFile)
        var file : File? = null
        try {
            // Errors are printed and leave file null. The Task then succeeds with a null fileId
            // and fileName instead of failing.
            file = driveService.files().create(fileMetadata, fileContent).execute()
        }
        catch (d: UserRecoverableAuthIOException) {
            Logger.error("Drive not authorized!")
        }
        catch (e: IOException) {
            e.printStackTrace()
        }

        // Runs only when the upload succeeded, so a failed upload keeps the local file.
        if (removeOriginalFile && file != null) {
            try {
                localFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val backupResult = BackupResult(true)
        backupResult.fileId = file?.id
        backupResult.fileName = file?.name
        // Reports the valid input id, the id of the folder that was found or created, null, or an
        // empty folderId passed through unchanged.
        backupResult.folderId = outputFolderId
        return backupResult
    }

    /** The bodies of the Callables FileArgCall, StringArgCall and SingleArgCall. */
    companion object {
        /**
         * These static forwards run the workers on the caller's thread, not on the shared
         * executor.
         */
        @JvmStatic
        fun callWithFile(helper: DriveFileManager, localFile: java.io.File, mimeType: String, folderName: String?,
                         folderId: String?, removeOriginalFile: Boolean): BackupResult =
            helper.uploadFile(localFile, mimeType, folderName, folderId, removeOriginalFile)

        /**
         * Same folder rule as createOrFindFolder: parentFolderId only places a folder that is
         * newly created.
         */
        @JvmStatic
        fun callWithStrings(helper: DriveFileManager, folderName: String, parentFolderId: String?): BackupResult =
            helper.createOrFindFolder(folderName, parentFolderId)

        /**
         * Returns null; Drive errors are swallowed inside deleteFile.
         */
        @JvmStatic
        fun callWithString(helper: DriveFileManager, fileId: String): Void? = helper.deleteFile(fileId)
    }
}
