package app.util3

import android.content.Context
import android.os.Environment
import app.util4.log.Logger
import java.io.File

/** Saves the app's log (logcat of this process) to a file for bug reports. */
object DebugLogger {

    private const val FILE_NAME = "debug_log.txt"

    /** Into the app's cache folder; null when the log can't be read or written. */
    @JvmStatic
    fun createDebugLogFile(context: Context, includeDeviceInfo: Boolean): File? =
        writeLog(context, File(context.cacheDir, FILE_NAME), includeDeviceInfo)

    /** Into the app's downloads folder; null when the log can't be read or written. */
    @JvmStatic
    fun saveLogsToDownloads(context: Context, includeDeviceInfo: Boolean): File? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
        return writeLog(context, File(dir, FILE_NAME), includeDeviceInfo)
    }

    /** The logcat of this process; where no logcat can be run, the debug log files (Settings > About). */
    private fun readLog(context: Context): String = try {
        ProcessBuilder("logcat", "-d", "-v", "time", "--pid=" + android.os.Process.myPid())
            .redirectErrorStream(true).start().inputStream.bufferedReader().use { it.readText() }
    } catch (e: java.io.IOException) {
        context.externalCacheDir?.let { File(it, "DebugLogs").listFiles() }.orEmpty()
            .sortedBy { it.name }.joinToString("\n") { it.readText() }
    }

    private fun writeLog(context: Context, file: File, includeDeviceInfo: Boolean): File? = try {
        val log = readLog(context)
        file.parentFile?.mkdirs()
        file.writeText(
            (if (includeDeviceInfo) "Android " + android.os.Build.VERSION.RELEASE + ", " +
                    android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n\n" else "") + log
        )
        file
    } catch (e: Exception) {
        Logger.error(e, "Failed to save the debug log")
        null
    }
}
