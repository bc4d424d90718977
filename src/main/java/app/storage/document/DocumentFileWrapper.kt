/*
 * Wraps a possibly null DocumentFile and answers metadata queries from a FileData snapshot taken
 * at construction. When there is no snapshot it falls back to the live DocumentFile, and then to
 * false, zero or null. File-scheme URIs are snapshotted through DocumentFile getters and all
 * others through a content resolver query, so building a wrapper can throw the exceptions of
 * FileData.fromUri. Getters stay stale until refresh() retakes the snapshot. Create, find and list
 * return new wrappers for the children they reach.
 */
package app.storage.document

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.util4.log.Logger
import java.util.LinkedList

class DocumentFileWrapper(private val appContext: Context, val documentFile: DocumentFile?) {

  enum class ListOption {
    File,
    Directory,
    Both
  }

  /**
   * Null only when documentFile is null; otherwise set in init and replaced by refresh().
   */
  private var fileData: FileData? = null

  init {
    documentFile?.let { file ->
      fileData =
        if (DocumentPathResolver.isFileUri(file.uri)) {
          FileData.fromDocumentFile(file)
        } else {
          FileData.fromUri(appContext, file.uri)
        }
    }
  }

  /**
   * Returns null when there is no document, when the provider creates nothing, or when wrapping
   * the result throws AccessException or NotFoundException; a PermissionException propagates.
   */
  fun createDirectory(path: String): DocumentFileWrapper? {
    documentFile ?: return null

    try {
      val dir = documentFile.createDirectory(path)
      if (dir != null) {
        return DocumentFileWrapper(appContext, dir)
      }
    } catch (exp: AccessException) {
      exp.printStackTrace()
    } catch (exp: NotFoundException) {
      exp.printStackTrace()
    }

    return null
  }

  /**
   * Same null and exception rules as createDirectory, applied to a new file of the given MIME
   * type.
   */
  fun createFile(mimeType: String, displayName: String): DocumentFileWrapper? {
    documentFile ?: return null

    try {
      val file = documentFile.createFile(mimeType, displayName)
      if (file != null) {
        return DocumentFileWrapper(appContext, file)
      }
    } catch (exp: AccessException) {
      exp.printStackTrace()
    } catch (exp: NotFoundException) {
      exp.printStackTrace()
    }

    return null
  }

  fun delete(): Boolean {
    documentFile ?: return false

    // The log reads length, which may touch the live document; the catch keeps a logging failure
    // from blocking the delete.
    try {
      Logger.info("delete file: ${documentFile.name}, length=$length")
    } catch (exp: Exception) {
      exp.printStackTrace()
    }

    return documentFile.delete()
  }

  fun deleteFile(): Boolean {
    // Judged by the snapshot when present, so only non-directories reach delete().
    if (isDirectory) {
      return false
    }

    return delete()
  }

  fun exists(): Boolean {
    if (fileData != null) {
      return fileData!!.exists
    }

    return documentFile?.exists() ?: false
  }

  fun findFile(path: String?): DocumentFileWrapper? {
    documentFile ?: return null

    try {
      // A null path throws NullPointerException here, outside the catches below; a missing child
      // yields null.
      val file = documentFile.findFile(path!!)
      if (file != null) {
        return DocumentFileWrapper(appContext, file)
      }
    } catch (exp: AccessException) {
      exp.printStackTrace()
    } catch (exp: NotFoundException) {
      exp.printStackTrace()
    }

    return null
  }

  val isDirectory: Boolean
    get() {
      if (fileData != null) {
        return fileData!!.isDirectory
      }

      return documentFile?.isDirectory ?: false
    }

  val isHidden: Boolean
    get() {
      val filename = getName()
      // Hidden means a non-empty name starting with a dot, e.g. ".nomedia".
      return !filename.isNullOrEmpty() && filename.startsWith(".")
    }

  val lastModified: Long
    get() {
      if (fileData != null) {
        return fileData!!.lastModified
      }

      return documentFile?.lastModified() ?: 0
    }

  val length: Long
    get() {
      if (fileData != null) {
        return fileData!!.length
      }

      return documentFile?.length() ?: 0
    }

  fun getSize(recursive: Boolean): Long {
    // Non-recursive size reads the live length and bypasses the snapshot; recursive size adds up
    // a directory's children and otherwise returns the cached length.
    if (!recursive) {
      return documentFile?.length() ?: 0
    }

    if (isDirectory) {
      // Each child is wrapped afresh, so every level runs new snapshot queries; e.g. files of 10
      // and 20 bytes plus a subdirectory holding 5 give 35.
      return listFiles(ListOption.Both).sumOf { it.getSize(true) }
    }

    return length
  }

  /**
   * Empty when there is no document; children whose wrapping throws AccessException or
   * NotFoundException are skipped, while PermissionException propagates.
   */
  fun listFiles(listOption: ListOption): Collection<DocumentFileWrapper> {
    val children = LinkedList<DocumentFileWrapper>()
    documentFile ?: return children

    val folders = documentFile.listFiles()
    for (folder in folders) {
      // Filtering uses each child's live DocumentFile flags, not its snapshot.
      val isMatched =
        when (listOption) {
          ListOption.File -> folder.isFile
          ListOption.Directory -> folder.isDirectory
          ListOption.Both -> true
        }
      if (isMatched) {
        try {
          children.add(DocumentFileWrapper(appContext, folder))
        } catch (exp: AccessException) {
          exp.printStackTrace()
        } catch (exp: NotFoundException) {
          exp.printStackTrace()
        }
      }
    }

    return children
  }

  fun refresh() {
    documentFile ?: return
    fileData =
      if (DocumentPathResolver.isFileUri(documentFile.uri)) {
        FileData.fromDocumentFile(documentFile)
      } else {
        FileData.fromUri(appContext, documentFile.uri)
      }
  }

  fun getName(): String? {
    if (fileData != null) {
      return fileData!!.name
    }

    return documentFile?.name
  }

  fun getParentUri(): Uri? {
    return documentFile?.parentFile?.uri
  }

  fun getType(): String? {
    // Snapshots from FileData.fromDocumentFile carry a null type, so for file-scheme URIs this
    // returns null.
    if (fileData != null) {
      return fileData!!.type
    }

    return documentFile?.type
  }

  fun getUri(): Uri? {
    return documentFile?.uri
  }

  /**
   * The snapshot takes part, so two wrappers of one document differ once their snapshots hold
   * different metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentFileWrapper) return false
    if (documentFile != other.documentFile) return false
    if (fileData != other.fileData) return false
    if (getUri() != other.getUri()) return false

    return true
  }

  override fun hashCode(): Int {
    val firstHash = (documentFile?.hashCode() ?: 0) * 31
    val secondHash = (firstHash + (fileData?.hashCode() ?: 0)) * 31
    return secondHash + (getUri()?.hashCode() ?: 0)
  }
}
