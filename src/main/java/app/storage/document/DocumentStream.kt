/*
 * Opens one document twice, read-only and read-write, and drives both through NIO channels that
 * share one position. Each read or write moves its channel to that position first, then stores
 * where the channel ended. close() releases the streams before the descriptors.
 */
package app.storage.document

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * Represents a document stream; reads and writes go through file channels at the current position.
 */
class DocumentStream(treeUri: Uri, context: Context) : Closeable {
  private var fileInputStream: ParcelFileDescriptor? = null
  private var fileOutputStream: ParcelFileDescriptor? = null

  private var inputStream: FileInputStream? = null
  private var outputStream: FileOutputStream? = null

  /**
   * Shared cursor; e.g. seek(100) then a 50-byte read leaves it at 150, where the next write
   * starts.
   */
  private var position: Long = 0

  fun seek(position: Long): DocumentStream {
    this.position = position
    return this
  }

  init {
    fileInputStream = context.contentResolver.openFileDescriptor(treeUri, OpenMode.Read.value)
    // If the read-write open throws, the read descriptor is closed before rethrowing.
    try {
      fileOutputStream = context.contentResolver.openFileDescriptor(treeUri, OpenMode.ReadWrite.value)
    } catch (e: Throwable) {
      fileInputStream?.close()
      throw e
    }

    inputStream = fileInputStream?.let { FileInputStream(it.fileDescriptor) }
    outputStream = fileOutputStream?.let { FileOutputStream(it.fileDescriptor) }
  }

  override fun close() {
    outputStream?.close()
    inputStream?.close()

    fileInputStream?.close()
    fileOutputStream?.close()
  }

  fun read(buffer: ByteBuffer): Int {
    // Returns 0 when no input stream exists; at end of stream the channel returns -1 and the
    // position stays put.
    val inChannel = inputStream?.channel ?: return 0
    inChannel.position(position)

    val bytesRead = inChannel.read(buffer)
    position = inChannel.position()

    return bytesRead
  }

  fun write(buffer: ByteBuffer): Int {
    val outChannel = outputStream?.channel ?: return 0
    outChannel.position(position)

    val bytesWritten = outChannel.write(buffer)
    position = outChannel.position()

    return bytesWritten
  }
}
