/*
 * Each public method calls write with a fixed priority, an optional throwable and an optional
 * message; the names differ only in priority and in which of the two they take. write prints to
 * the Android log. When setDebugLogFile has set a LogFormatter, write also appends a formatted
 * line to that formatter's file. The field is shared across threads, and setting it to null stops
 * file output.
 */
package app.util4.log

import android.util.Log
import core.common.util.errors.output.LogFormatter

/**
 * The app's log: every part of the code writes through it, under the names that its callers use.
 * Messages go to the Android log under one tag.
 */
object Logger {
    /**
     * Every message, at every priority, goes under this single tag.
     */
    private const val TAG = "PodcastPlayer"

    /** Set while the debug log is on: every message is also appended to its file. */
    @Volatile
    private var debugLog: LogFormatter? = null

    @JvmStatic fun setDebugLogFile(log: LogFormatter?) {
        debugLog = log
    }

    private fun write(priority: Int, throwable: Throwable?, message: String?) {
        // A null message becomes "", so throwable-only calls give text that starts with a newline
        // and then the stack trace.
        val text = message ?: ""
        Log.println(priority, TAG, if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable))
        // Reads the field once into log, so a concurrent setDebugLogFile(null) cannot clear it
        // between the check and the append.
        debugLog?.let { log ->
            try {
                // appendText opens, writes and closes the file on each call. Each message adds one
                // formatted line ending in '\n'.
                log.file.appendText(log.format(priority, if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable)) + '\n')
            } catch (e: Exception) {
                // The failure goes straight to Log.w rather than back through write, so a broken
                // file cannot recurse into another failed append.
                Log.w(TAG, "Failed to write the debug log", e)
            }
        }
    }

    /**
     * INFO names.
     */
    @JvmStatic fun log(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun logMessage(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun logInfo(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun info(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun i(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun notice(message: String?) = write(Log.INFO, null, message)

    /**
     * DEBUG and VERBOSE names; the throwable overloads log only the stack trace.
     */
    @JvmStatic fun debug(message: String?) = write(Log.DEBUG, null, message)
    @JvmStatic fun d(message: String?) = write(Log.DEBUG, null, message)
    @JvmStatic fun d(throwable: Throwable?) = write(Log.DEBUG, throwable, null)
    @JvmStatic fun trace(message: String?) = write(Log.VERBOSE, null, message)
    @JvmStatic fun t(message: String?) = write(Log.VERBOSE, null, message)
    @JvmStatic fun verbose(message: String?) = write(Log.VERBOSE, null, message)
    @JvmStatic fun v(message: String?) = write(Log.VERBOSE, null, message)
    @JvmStatic fun v(throwable: Throwable?) = write(Log.VERBOSE, throwable, null)

    /**
     * WARN names, each with and without a throwable.
     */
    @JvmStatic fun warn(message: String?) = write(Log.WARN, null, message)
    @JvmStatic fun warn(throwable: Throwable?, message: String?) = write(Log.WARN, throwable, message)
    @JvmStatic fun w(message: String?) = write(Log.WARN, null, message)
    @JvmStatic fun w(throwable: Throwable?, message: String?) = write(Log.WARN, throwable, message)
    @JvmStatic fun warning(message: String?) = write(Log.WARN, null, message)
    @JvmStatic fun warning(throwable: Throwable?, message: String?) = write(Log.WARN, throwable, message)

    /**
     * ERROR names follow, except wtf, which uses ASSERT.
     */
    @JvmStatic fun error(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun error(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun e(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun e(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun c(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun severe(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun critical(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun alert(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun wtf(message: String?) = write(Log.ASSERT, null, message)
    @JvmStatic fun logError(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun logError(message: String?) = write(Log.ERROR, null, message)
    @JvmStatic fun logFailure(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun exception(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun exception(throwable: Throwable?) = write(Log.ERROR, throwable, null)
    @JvmStatic fun logException(throwable: Throwable?) = write(Log.ERROR, throwable, null)
    @JvmStatic fun logException(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
    @JvmStatic fun logThrowable(throwable: Throwable?) = write(Log.ERROR, throwable, null)
    @JvmStatic fun logThrowable(throwable: Throwable?, message: String?) = write(Log.ERROR, throwable, message)
}
