/*
 * Holds one schedule slot: a program title and its UTC start value. It converts to and from a JSON
 * object keyed title and start. startTimeText stays null until formatStartTime turns the start
 * into local time text. Equality and hashing use only title and start, so the display text never
 * affects matching.
 */
package app.radio

import app.util4.DateFormats
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class ScheduleEntry(
        /**
         * Program title.
         */
        val title: String,
        /**
         * Start time in UTC time format.
         */
        private val startTimeUTC: Long) {
    /**
     * Program start time in local time.
     */
    var startTimeText: String? = null
        private set

    fun formatStartTime() {
        startTimeText = DateFormats.formatLocalTime(startTimeUTC)
    }

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("title", title)
            // The raw UTC value is stored, not the formatted text, so fromJson can rebuild an
            // equal entry.
            jsonObject.put("start", startTimeUTC)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
        return jsonObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleEntry) return false
        return startTimeUTC == other.startTimeUTC &&
                title == other.title
    }

    override fun hashCode(): Int {
        return Objects.hash(title, startTimeUTC)
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(jObj: JSONObject): ScheduleEntry {
            // A missing title becomes an empty string, while a missing or non-numeric start throws
            // JSONException to the caller.
            val title = jObj.optString("title")
            val start = jObj.getLong("start")
            return ScheduleEntry(title, start)
        }
    }
}
