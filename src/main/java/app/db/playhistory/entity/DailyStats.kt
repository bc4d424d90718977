/*
 * Holds one day's listening totals and turns calendar dates or epoch millis into int day keys
 * through the DateKeys helpers.
 */
package app.db.playhistory.entity

import app.feed.model3.FeedType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/*** Daily listening statistics.*/
class DailyStats {
    /*** Hit count.*/
    var hits: Int = 0

    @JvmField var label: String? = null

    /*** Type classification, Podcast when unset.*/
    var kind: FeedType? = null
        get() {
            return if (field == null) FeedType.Podcast else field
        }

    var minutes: Int = 0

    var startTime: Long = 0

    var endTime: Long = 0

    /*** Optional note.*/
    var note: String? = null

    /** Date key helpers (Int YYYYMMDD). */
    companion object DateKeys {
        fun toDateKey(year: Int, month0: Int, day: Int): Int {
            // The month is zero-based, as Calendar gives it: month0 11 and day 31 add 1231 to year
            // times 10000.
            return year * 10000 + (month0 + 1) * 100 + day
        }

        fun fromMillis(millis: Long): Int {
            // Uses the device's default time zone, so the same millis can map to a different key
            // on a device set to another zone.
            val cal = Calendar.getInstance(TimeZone.getDefault())
            cal.time = Date(millis)
            return toDateKey(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        }

        fun today(): Int {
            val cal = Calendar.getInstance(TimeZone.getDefault())
            return toDateKey(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        }

    }
}
