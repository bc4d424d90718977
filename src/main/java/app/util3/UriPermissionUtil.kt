package app.util3

import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.net.Uri
import android.os.Environment
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import app.storage.document.DocumentPathResolver
import app.util4.FileUtils
import app.util4.StringHelper
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.io.File
import java.util.LinkedList

/**
 * Takes persistable content URI grants and releases old ones when too many are held.
 */
object UriPermissionUtil {

    /**
     * Check number of uri permissions held by application when each
     * time these permissions are taken.
     */
    private fun checkPersistedPermissionCount() {
        val context = PRApplication.appContext
        val contentResolver = context.contentResolver
        val uriPermissions = contentResolver.persistedUriPermissions
        // Above 120 persisted grants, a background pass releases some of the oldest. At 120 or
        // fewer, nothing happens.
        if (uriPermissions.size > 120) {
            Logger.log("Over 120 uri permissions found!")
            // Release old permissions in the background.
            AppCoroutineScope.runInBackground {
                releaseOldPermissions(uriPermissions)
            }
        }
    }

    /**
     * Release the oldest persisted uri permissions that are neither the download
     * directory, the backup location nor referenced by the database content.
     */
    private fun releaseOldPermissions(uriPermissions: MutableList<UriPermission>) {
        val appDb = AppDatabaseDaos
        val allPodcastContent =
            appDb.podcastRepository.getVirtualPodcastUUIDs()
        val context = PRApplication.appContext
        val list = LinkedList<UriPermission>()
        for (uriPermission in uriPermissions) {
            val uriString = uriPermission.uri.toString()
            // Grants for the download directory and the auto-backup location are never released.
            if (uriString == AppSettingsManager.instance.downloadDirectoryUri
                || uriString == AppSettingsManager.instance.autoBackupLocationUri
            ) {
                continue
            }
            var addToReleaseList = true
            // A grant is kept if its URI string occurs as a substring of any entry returned by
            // getVirtualPodcastUUIDs (the virtual podcasts' folder urls).
            for (dbContent in allPodcastContent) {
                if (dbContent.contains(uriString)) {
                    addToReleaseList = false
                    break
                }
            }
            if (addToReleaseList) {
                list.add(uriPermission)
            }
        }
        if (list.isEmpty()) return
        // Sort list in ascending order of persisted time.
        // We will release the old grants.
        list.sortWith(Comparator { o1, o2 -> comparePersistedTime(o1, o2) })
        val contentResolver = context.contentResolver
        // releaseMax is decremented before each release and checked after it. It reaches -1 after
        // the 11th release, so at most 11 grants are released per pass.
        var releaseMax = 10
        for (uriPermission in list) {
            releaseMax--
            contentResolver.releasePersistableUriPermission(
                uriPermission.uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            Logger.log("Release old uri permission: ${uriPermission.uri}")
            if (releaseMax < 0) break
        }
    }

    /**
     * Orders by persistedTime ascending, so the oldest grants come first.
     */
    private fun comparePersistedTime(
        uriPermission: UriPermission,
        otherUriPermission: UriPermission
    ): Int {
        return when {
            uriPermission.persistedTime < otherUriPermission.persistedTime -> {
                -1
            }

            uriPermission.persistedTime == otherUriPermission.persistedTime -> {
                0
            }

            else -> {
                1
            }
        }
    }


    /**
     * Save the image to the app's private dir. So its uri points to a local file instead.
     */
    fun saveImageToPictures(imageUri: Uri): Uri {
        val context: Context = PRApplication.appContext
        // Returns the original URI when external storage is unavailable, the copy fails, or
        // anything throws.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: return imageUri
        return try {
            if (!dir.exists()) {
                // mkdir creates only the last directory level.
                dir.mkdir()
            }
            // The name comes from the URI's last path segment, or a unique id when there is none.
            // A file of that name already in dir becomes the destination.
            val fileName = DocumentPathResolver.getLastPathName(imageUri)
                ?: StringHelper.nextUniqueId()
            val dstFile = File(dir, fileName)
            val pfd = context.contentResolver.openFileDescriptor(imageUri, "r")
            if (FileUtils.copyDescriptorToFile(pfd, dstFile)) {
                Uri.fromFile(dstFile)
            } else {
                imageUri
            }
        } catch (e: Exception) {
            imageUri
        }
    }


    fun takePersistablePermission(uri: Uri) {
        val context = PRApplication.appContext
        // The app first grants the URI to its own package, then takes a persistable read and write
        // grant.
        context.grantUriPermission(
            context.packageName,
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        try {
            // This throws when the provider offered no persistable grant. The error is printed and
            // the count check is skipped.
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            checkPersistedPermissionCount()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
