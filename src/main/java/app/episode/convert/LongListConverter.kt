package app.episode.convert

import androidx.room.TypeConverter
import java.util.LinkedList
import java.util.regex.Pattern

/**
 * Called from room database to encode/decode database table fields.
 */
object LongListConverter {

    /**
     * Null and empty arrays both encode to "". For example, [3, 17] becomes "[3][17]".
     */
    private fun formatLongArray(ls: LongArray?): String {
        val values = if (ls == null || ls.isEmpty()) LongArray(0) else ls
        val sb = StringBuilder()
        for (l in values) {
            sb.append("[").append(l).append("]")
        }
        return sb.toString()
    }

    private fun parseLongArray(ids: String?): LongArray {
        if (ids.isNullOrEmpty()) {
            return LongArray(0)
        }
        val longIds = LinkedList<String>()
        // Only runs of digits are read, so brackets or any other separators are skipped. Both
        // "[3][17]" and "3,17" give [3, 17].
        val matcher = Pattern.compile("\\d+").matcher(ids)
        while (matcher.find()) {
            longIds.add(matcher.group())
        }
        val ids2 = LongArray(longIds.size)
        var i = 0
        for (id in longIds) {
            // A digit run past the Long range throws here. Its slot is left at 0, so the array
            // keeps one entry per run.
            try {
                ids2[i] = id.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            i++
        }
        return ids2
    }

    /**
     * Parse list of ids from string.
     */
    private fun parseLongList(ids: String?): List<Long> {
        if (ids.isNullOrEmpty()) {
            return listOf()
        }
        val longIds = LinkedList<String>()
        val matcher = Pattern.compile("\\d+").matcher(ids)
        while (matcher.find()) {
            longIds.add(matcher.group())
        }

        val ids2 = LinkedList<Long>()
        for (id in longIds) {
            // A run that does not fit a Long is dropped here, so the list can be shorter than the
            // number of runs.
            try {
                ids2.add(id.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ids2
    }

    /**
     * used to convert a list of ids to a string.
     */
    @TypeConverter
    fun formatLongList(ls: List<Long>?): String {
        // Null and empty lists both store "", which reads back as an empty list.
        if (ls.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (l in ls) {
            sb.append("[").append(l).append("]")
        }
        return sb.toString()
    }

    /**
     * used to convert a string to a list of ids
     */
    @TypeConverter
    fun readLongList(ids: String?): List<Long> {
        return parseLongList(ids)
    }

    /**
     * used to convert a string to a list of ids
     */
    @TypeConverter
    @JvmStatic
    fun readLongArray(ids: String?): LongArray {
        return parseLongArray(ids)
    }

    /**
     * used to convert a list of ids to a string.
     */
    @TypeConverter
    fun toLongArrayString(ls: LongArray?): String {
        return formatLongArray(ls)
    }
}
