/*
 * Holds a mutable snapshot of one document's metadata. fromDocumentFile copies DocumentFile
 * getters and always leaves type null. fromUri queries the provider's DocumentsContract columns
 * and maps failures to NotFoundException, PermissionException or AccessException. equals, hashCode
 * and toString cover all eight fields, so snapshots are equal only when every value matches.
 */
package app.storage.document

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.util4.log.Logger

class FileData {
  var exists: Boolean
  var type: String?
  var uri: Uri?
  var isDirectory: Boolean
  var isFile: Boolean
  var lastModified: Long
  var length: Long
  var name: String?

  constructor() {
    this.exists = false
    this.type = null
    this.uri = null
    this.isDirectory = false
    this.isFile = false
    this.lastModified = 0
    this.length = 0
    this.name = null
  }

  constructor(
    exists: Boolean,
    type: String?,
    uri: Uri?,
    isDirectory: Boolean,
    isFile: Boolean,
    lastModified: Long,
    length: Long,
    name: String?
  ) {
    this.exists = exists
    this.type = type
    this.uri = uri
    this.isDirectory = isDirectory
    this.isFile = isFile
    this.lastModified = lastModified
    this.length = length
    this.name = name
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FileData) return false
    if (exists != other.exists) return false
    if (type != other.type) return false
    if (uri != other.uri) return false
    if (isDirectory != other.isDirectory) return false
    if (isFile != other.isFile) return false
    if (lastModified != other.lastModified) return false
    if (length != other.length) return false
    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    var result = if (exists) 1 else 0
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (uri?.hashCode() ?: 0)
    result = 31 * result + if (isDirectory) 1 else 0
    result = 31 * result + if (isFile) 1 else 0
    result = 31 * result + lastModified.hashCode()
    result = 31 * result + length.hashCode()
    result = 31 * result + (name?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "FileData(exists=$exists, type=$type, uri=$uri" +
      ", isDirectory=$isDirectory" +
      ", isFile=$isFile, lastModified=$lastModified" +
      ", length=$length, name=$name)"
  }

  companion object {
    /**
     * Rethrows unchecked exceptions from close() and swallows checked ones.
     */
    private fun closeQuietly(closeable: AutoCloseable?) {
      if (closeable != null) {
        try {
          closeable.close()
        } catch (rethrown: RuntimeException) {
          throw rethrown
        } catch (ignored: Exception) {}
      }
    }

    private fun splitOnColon(str: String): Array<String> {
      return str.split(":").toTypedArray()
    }

    /**
     * Last path segment of the document id, used only when the provider gives no display name.
     */
    private fun getDocumentName(uri: Uri): String? {
      val parts = getDocumentPathParts(uri) ?: return null
      return parts[parts.size - 1]
    }

    private fun getDocumentPathParts(uri: Uri): Array<String>? {
      val decodedUri = DocumentsContract.getDocumentId(uri) ?: return null
      return splitPathSegments(decodedUri)
    }

    /**
     * Keeps the text after the last colon and splits it on slashes; e.g. "primary:Music/a.mp3"
     * gives ["Music", "a.mp3"], and an id with no colon gives null.
     */
    private fun splitPathSegments(fullPath: String): Array<String>? {
      val splitIndex = splitOnColon(fullPath)
      if (splitIndex.size <= 1) {
        return null
      }

      val pathWithoutPrefix = splitIndex[splitIndex.size - 1]
      return pathWithoutPrefix.split("/").toTypedArray()
    }

    fun fromDocumentFile(f: DocumentFile): FileData {
      return FileData(
        exists = f.exists(),
        type = null,
        uri = f.uri,
        isDirectory = f.isDirectory,
        isFile = f.isFile,
        lastModified = f.lastModified(),
        length = f.length(),
        name = f.name
      )
    }

    fun fromUri(context: Context, uri: Uri?): FileData? {
      if (uri == null) {
        Logger.warning("Can not wrap null document file.")
        return null
      }

      // Starts from defaults: missing, no type, neither file nor directory, zero time and size.
      val wrapper = FileData()
      wrapper.uri = uri

      val columns =
        arrayOf(
          DocumentsContract.Document.COLUMN_MIME_TYPE,
          DocumentsContract.Document.COLUMN_LAST_MODIFIED,
          DocumentsContract.Document.COLUMN_SIZE,
          DocumentsContract.Document.COLUMN_FLAGS,
          DocumentsContract.Document.COLUMN_DISPLAY_NAME
        )

      try {
        // A null cursor is reported as a missing document rather than an error.
        val cursor =
          context.contentResolver.query(uri, columns, /* selection= */ null, /* selectionArgs= */ null, /* sortOrder= */ null)
            ?: run {
              wrapper.exists = false
              return wrapper
            }

        try {
          // An empty result also counts as missing; the finally block still closes the cursor on
          // this early return.
          wrapper.exists = cursor.count > 0
          if (!wrapper.exists) {
            return wrapper
          }

          cursor.moveToFirst()

          val mimeType = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE))

          // A directory gets a null type and isFile false; anything else keeps its MIME type and
          // is a file only when that type is non-empty.
          val isFile = !(mimeType == null || mimeType.isEmpty())
          val filename = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
          wrapper.isDirectory = DocumentsContract.Document.MIME_TYPE_DIR == mimeType
          if (wrapper.isDirectory) {
            wrapper.type = null
            wrapper.isFile = false
          } else {
            wrapper.type = mimeType
            wrapper.isFile = isFile
          }

          // Falls back to the last segment of the document id when the provider gives no name.
          wrapper.name = filename ?: getDocumentName(uri)
          wrapper.lastModified = cursor.getLong(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED))
          wrapper.length = cursor.getLong(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE))
        } finally {
          closeQuietly(cursor)
        }
      } catch (exp: Exception) {
        // After logging, an IllegalArgumentException mentioning FileNotFoundException becomes
        // NotFoundException, and a SecurityException becomes PermissionException. Everything else,
        // other IllegalArgumentExceptions included, becomes AccessException.
        Logger.error(exp, "Can not wrap the document file: $uri")
        if (exp is IllegalArgumentException) {
          if (exp.toString().contains("FileNotFoundException")) {
            throw NotFoundException("File not found for uri: $uri")
          }
        } else if (exp is SecurityException) {
          throw PermissionException("Permission denied for uri: $uri")
        }

        throw AccessException("Access error for uri: $uri")
      }

      return wrapper
    }
  }
}
