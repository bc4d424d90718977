/*
 * Maps Android content, document, tree and file URIs to DocumentFile wrappers and display paths,
 * and copies, moves, deletes and sizes files through them. resolveDocumentPath picks a lookup by
 * URI authority and scheme; its result is decoded by getDecodedPath and getDecodedPathFromString.
 * getTreeDocumentFile resolves directories and feeds the shared downloadCache through
 * getCachedDocumentFile, which createDownloadFile uses to find its target directory.
 * copyFilesToDirectory runs copyFilesTo and either reports failures to the callback or drops the
 * source directory's cache entry.
 */
package app.storage.document

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.system.Os
import android.system.StructStatVfs
import androidx.documentfile.provider.DocumentFile
import app.storage.document.DocumentFileWrapper.ListOption as DocumentFileFilterOption
import app.util4.FileUtils
import app.util4.IoUtils
import app.util4.log.Logger
import java.io.File
import java.io.IOException
import java.util.LinkedList

object DocumentPathResolver {

    /**
     * Directory wrappers keyed by the URI they were requested with. getCachedDocumentFile only
     * adds wrappers that existed when looked up, and copyFilesToDirectory removes the source
     * directory's entry after a copy with no failures.
     */
    private val downloadCache: HashMap<Uri, DocumentFileWrapper> = HashMap()

    /**
     * Depth-first search below rootDirDocFile for the first directory whose URI string contains
     * dirUri's string. Each child directory is tested before its own subtree is searched, so a
     * shallower match in listing order wins; files are never matched, and null means nothing
     * matched.
     */
    private fun findDocFileByUri(rootDirDocFile: DocumentFile, dirUri: Uri): DocumentFile? {
        val childDocFiles = rootDirDocFile.listFiles()
        for (docFile in childDocFiles) {
            if (docFile.isDirectory) {
                val isTarget = docFile.uri.toString().contains(dirUri.toString())
                if (isTarget) {
                    return docFile
                } else {
                    val grandChildDoc = findDocFileByUri(docFile, dirUri)
                    if (grandChildDoc != null) {
                        return grandChildDoc
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the DATA column of the first row that matches the selection, or null when the URI is
     * null, no row matches, the column is absent or the query throws. The cursor is closed in
     * every case.
     */
    private fun queryDataColumn(context: Context, contentUri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (contentUri == null) {
            return null
        }

        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(contentUri, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val fileDataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (fileDataIndex != -1) {
                    return cursor.getString(fileDataIndex)
                }
            }
        } catch (se: SecurityException) {
            Logger.error(se, "No permission to get display path for: $contentUri")
        } catch (e: Exception) {
            Logger.error(e, "Failed to get display path for: $contentUri")
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Chooses a lookup by provider authority for document URIs, and by tree layout or scheme for
     * all other URIs. Null is returned when no branch produces a value.
     */
    private fun resolveDocumentPath(context: Context, uri: Uri): String? {
        val scheme = uri.scheme
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Example: document id "primary:Music/a.mp3" splits into ["primary",
                // "Music/a.mp3"], giving the external storage root plus "/Music/a.mp3". An id with
                // no colon yields the root alone.
                val split = docId.split(":".toRegex()).toTypedArray()
                return if (split.size > 1) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else Environment.getExternalStorageDirectory().absolutePath
            } else if (isDownloadsDocumentUri(uri)) {
                var publicDownloadDirPath: String? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // The first attempt builds a path under the public Download folder from
                        // the document's display name; any failure is logged and the document-id
                        // lookups below run instead.
                        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                            if (it.moveToFirst()) {
                                val displayName = it.getString(0)
                                val publicDownloadedFilePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName
                                if (publicDownloadedFilePath.isNotEmpty()) {
                                    return publicDownloadedFilePath
                                }
                            }
                        }
                    } catch (se: SecurityException) {
                        Logger.error(se, "No permission to get display path for: $uri")
                    } catch (e: Exception) {
                        Logger.error(e, "Failed to get display path for: $uri")
                    }
                    val id = DocumentsContract.getDocumentId(uri)
                    if (id.isNullOrEmpty()) {
                        return null
                    }
                    // A "raw:" id already holds a file path, e.g.
                    // "raw:/storage/emulated/0/Download/a.mp3" gives
                    // "/storage/emulated/0/Download/a.mp3".
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:".toRegex(), "")
                    }
                    val contentUriPrefixesToTry = arrayOf(
                            "content://downloads/public_downloads", "content://downloads/my_downloads")
                    // Each prefix is queried in turn until one resolves a path
                    for (contentUriPrefix in contentUriPrefixesToTry) {
                        try {
                            val downContentUri = ContentUris.withAppendedId(
                                    Uri.parse(contentUriPrefix), id.toLong())
                            publicDownloadDirPath = queryDataColumn(context, downContentUri, null, null)
                        } catch (nfe: NumberFormatException) {
                            val downContentUriDirPath = uri.path
                            if (downContentUriDirPath != null) {
                                publicDownloadDirPath = downContentUriDirPath.replaceFirst("^/document/raw:".toRegex(), "").replaceFirst("^raw:".toRegex(), "")
                            }
                        }
                        if (publicDownloadDirPath != null) {
                            return publicDownloadDirPath
                        }
                    }
                } else {
                    // Before API 23 only the public_downloads prefix is tried, and a non-numeric
                    // id leaves contentUri null so the branch falls through to the final null.
                    val id = DocumentsContract.getDocumentId(uri)
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:".toRegex(), "")
                    }
                    var contentUri: Uri? = null
                    try {
                        contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), id.toLong())
                    } catch (cnfe: NumberFormatException) {
                        cnfe.printStackTrace()
                    }
                    if (contentUri != null) {
                        return queryDataColumn(context, contentUri, null, null)
                    }
                }
            } else if (isMediaDocumentUri(uri)) { // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                // The id prefix picks the media collection, e.g. "image:17" queries the Images
                // table with _id = "17". Any other prefix leaves contentUri null, so
                // queryDataColumn returns null and the raw document id is returned instead, as it
                // is when no row matches.
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                return queryDataColumn(context, contentUri, "_id=?", arrayOf(split[1])) ?: docId
            } else if (isGoogleDriveUri(uri)) {
                val filename = queryDisplayName(uri, context)
                if (filename != null) {
                    return "Drive: $filename"
                }
            }
        } else {
            // Tree URIs return their tree document id without a query; plain content URIs go to
            // the matching provider lookup or to a DATA column query.
            if (isTreeUri(uri)) {
                return DocumentsContract.getTreeDocumentId(uri)
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                if (isGooglePhotosUri(uri)) {
                    return uri.lastPathSegment
                } else if (isGoogleDriveUri(uri)) {
                    val filename = queryDisplayName(uri, context)
                    if (filename != null) {
                        return "Drive: $filename"
                    }
                } else {
                    return queryDataColumn(context, uri, null, null)
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            } else if ("file".equals(scheme, ignoreCase = true)) {
                return uri.path
            } else if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
                // Web URIs are returned whole, since there is no local path to look up.
                return uri.toString()
            }
        }
        return null
    }

    /**
     * Queries with a null projection so every column is returned, then reads DISPLAY_NAME from the
     * first row. Null is returned on a missing row or column, or on any exception, and the cursor
     * is always closed.
     */
    private fun queryDisplayName(uri: Uri, context: Context): String? {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (displayNameIndex != -1) {
                    return cursor.getString(displayNameIndex)
                }
            }
        } catch (se: SecurityException) {
            Logger.error(se, "No permission to get display path for: $uri")
        } catch (e: Exception) {
            Logger.error(e, "Failed to get display path for: $uri")
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageUri(uri: Uri): Boolean {
        return uri.authority == "com.android.externalstorage.documents"
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    fun isDownloadsDocumentUri(uri: Uri): Boolean {
        return uri.authority == "com.android.providers.downloads.documents"
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocumentUri(uri: Uri): Boolean {
        return uri.authority == "com.android.providers.media.documents"
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return uri.authority == "com.google.android.apps.photos.content"
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Drive.
     */
    private fun isGoogleDriveUri(uri: Uri): Boolean {
        return uri.authority == "com.google.android.apps.docs.storage" ||
                uri.authority == "com.google.android.apps.docs.storage.legacy"
    }

    /**
     * Example: path "/tree/primary:Music" has segments ["tree", "primary:Music"] and counts as a
     * tree URI, while "/tree" alone has one segment and does not.
     */
    private fun isTreeUri(uri: Uri): Boolean {
        val paths = uri.pathSegments
        return paths.size >= 2 && "tree" == paths[0]
    }

    @JvmStatic
    fun isContentUri(uri: Uri): Boolean {
        return "content".equals(uri.scheme, ignoreCase = true)
    }

    @JvmStatic
    fun isFileUri(uri: Uri): Boolean {
        return "file".equals(uri.scheme, ignoreCase = true)
    }

    @JvmStatic
    fun getTreeDocumentFile(appContext: Context, treeFileUri: Uri?): DocumentFileWrapper? {
        if (treeFileUri == null) {
            return null
        }
        var rootDocFile: DocumentFile? = null
        try {
            if (isTreeUri(treeFileUri)) {
                rootDocFile = DocumentFile.fromTreeUri(appContext, treeFileUri)
                // The tree root may not be the requested directory itself,
                // so search its subdirectories for the directory of this tree URI.
                if (rootDocFile != null && !rootDocFile.uri.toString().contains(treeFileUri.toString())) {
                    rootDocFile = findDocFileByUri(rootDocFile, treeFileUri)
                }
            } else {
                val path = treeFileUri.path
                if (!path.isNullOrEmpty()) {
                    rootDocFile = DocumentFile.fromFile(File(path))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e, "Fail to get the document tree file from uri: $treeFileUri")
            e.printStackTrace()
        }
        var fileWrapper: DocumentFileWrapper? = null
        if (rootDocFile != null) {
            fileWrapper = DocumentFileWrapper(appContext, rootDocFile)
        }
        return fileWrapper
    }

    /**
     * When includeSubDir is false, directories are returned as entries alongside files; when true,
     * each directory is replaced by the files found beneath it, so no directory appears in the
     * result. The LinkedHashSet keeps listing order.
     */
    fun listFilesRecursive(docDir: DocumentFileWrapper, includeSubDir: Boolean): Set<DocumentFileWrapper> {
        val childDocFiles = docDir.listFiles(DocumentFileFilterOption.Both)
        val allFiles: MutableSet<DocumentFileWrapper> = LinkedHashSet()
        for (child in childDocFiles) {
            if (!child.isDirectory || !includeSubDir) {
                allFiles.add(child)
            } else {
                val childFiles = listFilesRecursive(child, true)
                allFiles.addAll(childFiles)
            }
        }
        return allFiles
    }

    /**
     * Pre-order walk: each directory is added before all of its descendants, e.g. A, A/B, A/B/C,
     * D. Files are ignored.
     */
    fun listDirectoriesRecursive(rootDir: DocumentFileWrapper): List<DocumentFileWrapper> {
        val childDocFiles = rootDir.listFiles(DocumentFileFilterOption.Both)
        val allDirs: MutableList<DocumentFileWrapper> = mutableListOf()
        for (child in childDocFiles) {
            if (child.isDirectory) {
                allDirs.add(child)
                val grandSubDirs = listDirectoriesRecursive(child)
                allDirs.addAll(grandSubDirs)
            }
        }
        return allDirs
    }

    /**
     * copyFilesTo calls the first two methods once per file, before and after its copy;
     * copyFilesToDirectory calls onCopyFinished only when some files failed.
     */
    interface CopyCallback {
        fun onFileCopyStarted(srcUri: Uri, dstUri: Uri, dstFile: DocumentFile, srcParentUri: Uri?, targetDirUri: Uri)
        fun onFileCopied(srcUri: Uri, dstUri: Uri, dstFile: DocumentFile, srcParentUri: Uri?, targetDirUri: Uri)
        fun onCopyFinished(movedUris: List<Uri>?, srcDirUri: Uri, destDirUri: Uri?)
    }

    /**
     * Copy files to the target directory and remove the source files if indicated.
     *
     * @param appContext The application context.
     * @param files The files to copy.
     * @param targetDir The target directory.
     * @param isCopy If true, the file is copied; if false, the file is moved.
     * @param callback The callback for copy operation.
     * @return The list of URIs of files that failed to copy.
     */
    fun copyFilesTo(appContext: Context, files: Collection<DocumentFileWrapper?>?, targetDir: DocumentFileWrapper?, isCopy: Boolean, callback: CopyCallback?): List<Uri>? {
        // Null means nothing was attempted (no files, or a missing or nonexistent target);
        // otherwise the returned list holds only files whose copy began and failed, and it can be
        // empty.
        if (files == null || files.isEmpty()) {
            return null
        }
        val targetDirFile = if (targetDir != null && targetDir.exists()) targetDir.documentFile else null
        if (targetDirFile == null) {
            Logger.warn("Invalid destination directory!")
            return null
        }
        // Files that are null, unnamed, named ".nomedia", directories, already in the target
        // directory, without a URI or whose source cannot be opened are skipped below without
        // being added to the failed list.
        val targetDirUri = targetDir?.getUri() ?: return null
        val failedFiles: MutableList<Uri> = LinkedList()
        for (src in files) {
            if (src == null) {
                continue
            }
            val fileName = src.getName()
            if (fileName.isNullOrEmpty() || ".nomedia" == fileName) {
                continue
            }
            if (src.isDirectory) {
                Logger.debug("Skip directory: $fileName")
                continue
            }
            val srcParentDirUri = src.getParentUri()
            if (targetDirUri == srcParentDirUri) {
                Logger.debug("Source file is already in the target directory. Skip file: $fileName")
                continue
            }
            val srcUri = src.getUri()
            if (srcUri == null) {
                continue
            }
            var srcFd: ParcelFileDescriptor? = null
            var dstFd: ParcelFileDescriptor? = null
            try {
                srcFd = appContext.contentResolver.openFileDescriptor(srcUri, OpenMode.Read.value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (srcFd == null) {
                continue
            }
            try {
                val dstFile: DocumentFile?
                dstFile = if (isTreeUri(targetDirUri)) {
                    val mimeType = src.getType()
                    val mime = if (mimeType == null || mimeType.isEmpty()) "audio/mp3" else mimeType
                    targetDirFile.createFile(mime, fileName)
                } else {
                    targetDirFile.createFile("", fileName)
                }
                if (dstFile == null) {
                    failedFiles.add(srcUri)
                    // continue still runs the finally block, so the already opened source
                    // descriptor is closed.
                    continue
                }
                val dstUri = dstFile.uri
                dstFd = appContext.contentResolver.openFileDescriptor(dstUri, OpenMode.Write.value)
                if (callback != null) {
                    // onFileCopyStarted fires after the destination file exists and is open, but
                    // before any bytes are copied.
                    callback.onFileCopyStarted(srcUri, dstUri, dstFile, srcParentDirUri, targetDirUri)
                }
                FileUtils.copyDescriptor(srcFd, dstFd)
                // For a move the source is deleted only after copyDescriptor returns, so a copy
                // that throws leaves the source in place and records it as failed.
                if (!isCopy) {
                    // Delete the original file
                    src.deleteFile()
                }
                if (callback != null) {
                    callback.onFileCopied(srcUri, dstUri, dstFile, srcParentDirUri, targetDirUri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                failedFiles.add(srcUri)
            } finally {
                IoUtils.closeQuietly(srcFd)
                IoUtils.closeQuietly(dstFd)
            }
        }
        return failedFiles
    }

    /**
     * Copy files to the directory and notify the callback about files that could not be copied.
     *
     * @param appContext The application context.
     * @param srcDirUri The directory that contains the source files.
     * @param files The files to move.
     * @param destDir The target directory to move the files to.
     * @param isCopy If true, copy all files to the new directory. If false, move all files to the new directory.
     * @param callback The notification interface. If some files could not be moved, it receives the list of their uris.
     */
    fun copyFilesToDirectory(appContext: Context, srcDirUri: Uri, files: Collection<DocumentFileWrapper?>?, destDir: DocumentFileWrapper, isCopy: Boolean, callback: CopyCallback?) {
        // A null result from copyFilesTo also takes the else branch, so the source directory's
        // cache entry is removed then as well, and onCopyFinished is not called.
        val failed = copyFilesTo(appContext, files, destDir, isCopy, callback)
        if (failed != null && failed.isNotEmpty()) {
            callback?.onCopyFinished(failed, srcDirUri, destDir.getUri())
        } else {
            // Remove the cached entry for the source directory
            downloadCache.remove(srcDirUri)
        }
    }

    /**
     * Each string is parsed and deleted independently; an unresolvable URI is skipped and an
     * exception only stops that one entry.
     */
    fun deleteFiles(appContext: Context, uris: List<String>?) {
        if (uris != null) {
            for (uriString in uris) {
                try {
                    fromUri(appContext, Uri.parse(uriString))?.deleteFile() ?: continue
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun deleteFile(appContext: Context, uri: Uri?) {
        if (uri == null) return
        try {
            fromUri(appContext, uri)?.deleteFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param appContext The application context.
     * @param downloadDir The uri of the download directory.
     * @param fileName The file name.
     * @param filePath The uri string of an existing download file.
     * @return The DocumentFile of the downloaded target file. If it is a new file, then it has length zero!
     */
    fun createDownloadFile(appContext: Context, downloadDir: Uri?, fileName: String, filePath: String?): DocumentFileWrapper? {
        // The directory comes from the shared cache. An existing non-empty file at filePath is
        // reused as is; a missing or unresolvable one is created anew as "audio/mp3" in that
        // directory. Any exception gives null.
        return try {
            val downloadDirFile = getCachedDocumentFile(appContext, downloadDir)
                    ?: return null
            var downloadFile = if (filePath.isNullOrEmpty()) null else try {
                fromUri(appContext, Uri.parse(filePath))
            } catch (e: Exception) {
                Logger.error(e, "Error to get download file: $filePath")
                null
            }
            if (downloadFile == null || !downloadFile.exists()) {
                downloadFile = downloadDirFile.createFile("audio/mp3", fileName)
            } else if (downloadFile.length == 0L) {
                try {
                    downloadFile.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                downloadFile = downloadDirFile.createFile("audio/mp3", fileName)
            }
            downloadFile
        } catch (e: Exception) {
            Logger.error(e, "Error to create download file: $fileName")
            null
        }
    }

    /**
     * Free bytes available to the app on the volume holding docFile, from fstatvfs on a read
     * descriptor. Example: 1,000 available blocks of 4,096 bytes give 4,096,000. Returns -1 when
     * the descriptor cannot be opened or any call throws; the descriptor is closed before the
     * product is computed.
     */
    fun getAvailableSpace(appContext: Context, docFile: DocumentFile): Long {
        try {
            val pfd = appContext.contentResolver.openFileDescriptor(docFile.uri, "r") ?: return -1
            val stats: StructStatVfs = try {
                Os.fstatvfs(pfd.fileDescriptor)
            } finally {
                try {
                    pfd.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return stats.f_bavail * stats.f_bsize
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Recursively calculate the total size of all files in the directory.
     *
     * @param dir The root directory.
     * @return The total size of files
     */
    fun getTotalSize(dir: DocumentFileWrapper?): Long {
        // A null or nonexistent directory counts as 0; subdirectories add the summed size of their
        // contents, not their own length.
        var totalDirSize: Long = 0
        if (dir != null && dir.exists()) {
            for (item in dir.listFiles(DocumentFileFilterOption.Both)) {
                if (item.isDirectory) {
                    totalDirSize += getTotalSize(item)
                } else {
                    totalDirSize += item.length
                }
            }
        }
        return totalDirSize
    }

    fun getDecodedPath(context: Context, uri: Uri?): String? {
        // resolveDocumentPath's result is passed through Uri.decode, so percent escapes such as
        // "%20" become plain characters in the returned path.
        return if (uri == null) null else Uri.decode(resolveDocumentPath(context, uri))
    }

    fun getDecodedPathFromString(context: Context, uriString: String?): String? {
        return if (uriString.isNullOrEmpty()) null else Uri.decode(resolveDocumentPath(context, Uri.parse(uriString)))
    }

    /**
     * Get a cached document file or create a new wrapper object for an uri and put it into the cache.
     * A cached file is returned if it exists.
     *
     * @param appContext The application context.
     * @param uri The uri of the file.
     * @return The document file.
     */
    fun getCachedDocumentFile(appContext: Context, uri: Uri?): DocumentFileWrapper? {
        // A cache hit is returned without checking the wrapper again. On a miss, a wrapper that
        // does not exist is still returned but not cached, so the next call looks it up again.
        if (uri == null) return null
        var docTreeDir = downloadCache[uri]
        if (docTreeDir != null) {
            return docTreeDir
        }
        try {
            docTreeDir = getTreeDocumentFile(appContext, uri)
        } catch (e: Exception) {
            Logger.logException(e, "Can not access download directory: $uri")
            e.printStackTrace()
        }
        if (docTreeDir != null && docTreeDir.exists()) {
            downloadCache[uri] = docTreeDir
        }
        return docTreeDir
    }

    /**
     * Entries with null or empty names are skipped; when two items share a name the later one in
     * listing order replaces the earlier.
     */
    fun mapFilesByName(dir: DocumentFileWrapper?, listOption: DocumentFileFilterOption): HashMap<String, DocumentFileWrapper> {
        val map = HashMap<String, DocumentFileWrapper>()
        if (dir != null) {
            for (item in dir.listFiles(listOption)) {
                val name = item.getName()
                if (!name.isNullOrEmpty()) {
                    map[name] = item
                }
            }
        }
        return map
    }

    /**
     * Keeps the text after the last colon, then after the last slash. Example:
     * "/document/primary:Music/song.mp3" becomes "Music/song.mp3", then "song.mp3".
     */
    fun getLastPathName(uri: Uri): String? {
        var path = uri.path
        if (path != null) {
            var splitted = path.split(":".toRegex()).toTypedArray()
            path = splitted[splitted.size - 1]
            splitted = path.split("/".toRegex()).toTypedArray()
            path = splitted[splitted.size - 1]
        }
        return path
    }

    /**
     * Only the last extension is removed, e.g. "song.mp3" gives "song" and "a.tar.gz" gives
     * "a.tar"; a name without a dot is returned unchanged.
     */
    fun getBaseName(uri: Uri): String? {
        var name = getLastPathName(uri)
        if (name != null) {
            val lastDotIndex = name.lastIndexOf('.')
            if (lastDotIndex != -1) {
                name = name.substring(0, lastDotIndex)
            }
        }
        return name
    }

    fun getBaseNameFromString(uriStr: String?): String? {
        val uri = Uri.parse(uriStr)
        return getBaseName(uri)
    }

    /**
     * @param appContext The context.
     * @param uri The file uri.
     * @return The wrapper of the document file. Null is returned if the uri is null or cannot be resolved.
     */
    fun fromUri(appContext: Context, uri: Uri?): DocumentFileWrapper? {
        // Document URIs become single-document files; every other URI is treated as a local file
        // path. An exception or an empty path gives null.
        if (uri == null) return null
        var docFile: DocumentFile? = null
        try {
            if (DocumentsContract.isDocumentUri(appContext, uri)) {
                docFile = DocumentFile.fromSingleUri(appContext, uri)
            } else {
                val path = uri.path
                if (!path.isNullOrEmpty()) {
                    docFile = DocumentFile.fromFile(File(path))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return docFile?.let { DocumentFileWrapper(appContext, it) }
    }
}
