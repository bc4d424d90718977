package core.common.util.errors.output

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The debug log file of this run and how its lines look (time and thread when asked). */
class LogFormatter private constructor(
    val file: File,
    private val withTime: Boolean,
    private val withThread: Boolean
) {
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun format(priority: Int, text: String): String {
        val sb = StringBuilder()
        if (withTime) sb.append(timeFormat.format(Date())).append(' ')
        if (withThread) sb.append('[').append(Thread.currentThread().name).append("] ")
        sb.append(LEVELS.getOrElse(priority) { 'I' }).append('/').append(text)
        return sb.toString()
    }

    companion object {
        private val LEVELS = mapOf(Log.VERBOSE to 'V', Log.DEBUG to 'D', Log.INFO to 'I',
            Log.WARN to 'W', Log.ERROR to 'E', Log.ASSERT to 'A')

        /** A new file in [directory], named by the time it is made. */
        fun create(withTime: Boolean, withThread: Boolean, directory: File): LogFormatter {
            val name = "debug_log_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".txt"
            return LogFormatter(File(directory, name), withTime, withThread)
        }
    }
}
