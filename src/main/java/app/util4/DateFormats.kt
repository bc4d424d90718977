/*
 * Formats epoch milliseconds as date and time strings, parses date text back to milliseconds, and
 * tells how recent a timestamp is. Most methods branch on the platform version: from API 26 they
 * hand off to DateTimeUtils, and below it they build a SimpleDateFormat or Calendar per call. That
 * object uses the default time zone unless the method sets UTC. Nothing is cached between calls.
 */
package app.util4

import android.content.Context
import android.os.Build
import app.util4.log.Logger

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time formatting helpers.
 */
object DateFormats {

    /**
     * Compact date-time string in the form yyyyMMddHHmm (e.g. 201710251920).
     */
    private fun formatCompactDateTime(millis: Long): String {
        // The formatter is created per call, in the default time zone, so no SimpleDateFormat
        // instance is shared between threads.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatCompactDateTime(millis)
        } else {
            val date = Date(millis)
            val format = SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH)
            format.format(date)
        }
    }

    /**
     * Underscore-separated compact date-time string in the form yyyy_MM_dd_HH_mm.
     */
    private fun formatUnderscoreDateTime(millis: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatReadableCompactDate(millis)
        } else {
            val date = Date(millis)
            val format = SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.ENGLISH)
            format.format(date)
        }
    }

    /**
     * Milliseconds from now until the next occurrence of the given time of day;
     * a full day when that time is now.
     */
    fun millisUntilTimeOfDay(atHour: Int, atMinute: Int): Long {
        // The target is an offset from midnight; for example, 8:30 gives 30,600,000 ms.
        val target = TimeUnit.HOURS.toMillis(atHour.toLong()) + TimeUnit.MINUTES.toMillis(atMinute.toLong())
        val now = Calendar.getInstance()
        val nowHour = now[Calendar.HOUR_OF_DAY]
        val nowMin = now[Calendar.MINUTE]
        val nowSec = now[Calendar.SECOND]

        // Milliseconds within the current second are not read, so the result is exact only to the
        // second.
        val period = TimeUnit.DAYS.toMillis(1)
        // time left until local midnight
        var left = (TimeUnit.SECONDS.toMillis(60 - nowSec.toLong())
                + TimeUnit.MINUTES.toMillis(60 - nowMin.toLong())
                + TimeUnit.HOURS.toMillis(((24 - nowHour) % 24).toLong())
                - TimeUnit.HOURS.toMillis(1)
                - TimeUnit.MINUTES.toMillis(1))

        // wrap into a single day
        left += period + target
        // Example at 10:30:00 with a target of 08:00: the time to midnight is 13h30m, adding one
        // day and 8h gives 45h30m, and the modulo gives 21h30m. During hour 0 the midnight
        // expression comes out one day short, for example -30m at 00:30:00, and this wrap absorbs
        // that.
        left %= period
        // Kotlin's % keeps the sign of the dividend, so this moves a negative remainder back into
        // the range of one day.
        if (left < 0) {
            left += period
        }
        // When the current time equals the target to the second, the next occurrence is a full day
        // away rather than zero.
        return if (left == 0L) period else left
    }

    fun timeOfDayMillisToday(hour: Int, minute: Int): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.epochMillisAtTime(hour, minute)
        } else {
            // Only the hour and minute are replaced, so the result keeps the current second and
            // millisecond, and the day is always today even if that time has passed.
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = hour
            cal[Calendar.MINUTE] = minute
            cal.timeInMillis
        }
    }

    fun currentCompactTimestamp(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatCompactDateTime(System.currentTimeMillis())
        } else {
            formatCompactDateTime(System.currentTimeMillis())
        }
    }

    /**
     * yyyyMMdd (no separators) truncated to day.
     */
    fun formatCompactDate(millis: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatCompactDate(millis)
        } else {
            val date = Date(millis)
            val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            format.format(date)
        }
    }

    fun formatLocalDate(millis: Long, displayLocale: Locale?): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatMediumDate(millis, displayLocale ?: Locale.getDefault())
        } else {
            val date = Date(millis)
            // Below API 26, displayLocale is not used; the default locale and time zone format the
            // date.
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
        }
    }

    fun formatLocalDateTime(millis: Long, displayLocale: Locale?): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatMediumDateTime(millis, displayLocale ?: Locale.getDefault())
        } else {
            val date = Date(millis)
            SimpleDateFormat.getDateTimeInstance().format(date)
        }
    }

    fun formatLocalTime(millis: Long): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatTimeOfDay(millis)
        } else {
            val tzOffset = TimeZone.getDefault().getOffset(millis)
            // The zone offset for that instant is added, and the result is then formatted as UTC,
            // which yields local wall-clock time; for example, 12:00 UTC at offset +2h gives
            // "14:00".
            val date = Date(millis + tzOffset)
            SimpleDateFormat("HH:mm", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
        }
    }

    /**
     * Parses a date string to epoch millis; 0 when it is null, empty or cannot be parsed.
     */
    fun parseDateToMillis(rawText: String?): Long {
        // A null or empty input returns 0 on every API level, without reaching any parser.
        if (rawText.isNullOrEmpty()) return 0
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the result comes straight from DateTimeUtils, and the lenient fallback
            // below is not tried.
            DateTimeUtils.parseDateToMillis(rawText)
        } else {
            var date: Date? = null
            val dateTimeFormats = listOf(
                    "EEE, dd MMM yyyy HH:mm:ss Z",
                    "EEE, dd MMM yyyy HH:mm:ss zzzz",
                    "EEEE, dd MMM yyyy HH:mm:ss zzzz",
                    "EEE,dd MMM yyyy HH:mm:ss zzzz",
                    "EEE, dd MMM yyyy HH:mm zzzz",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "EEE, dd MMM yyyy",
                    "EEE, d MMM yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd MMM yyyy HH:mm:ss Z",
                    "MM/dd/yyyy hh:mm:ss a"
            )

            // Patterns are tried in list order and the first one that parses wins. These
            // formatters are lenient, and parse reads only a leading match, so a shorter pattern
            // such as "EEE, dd MMM yyyy" can accept a string that has text after the year.
            for (format in dateTimeFormats) {
                val simpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH)
                try {
                    date = simpleDateFormat.parse(rawText)
                } catch (ex: ParseException) { /* ignore */
                }
                if (date != null)
                    break
            }
            if (date == null) {
                val dateFormats = listOf("yyyy-MM-dd", "dd-MM-yyyy")
                for (format in dateFormats) {
                    // Plain numeric dates are tried last and strictly, so a value like 2021-13-45
                    // is rejected instead of rolling over.
                    val simpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH).apply { isLenient = false }
                    try {
                        date = simpleDateFormat.parse(rawText)
                    } catch (ex: ParseException) {
                    }
                    if (date != null)
                        break
                }
            }
            // If every pattern fails, the failure is logged and 0 is the candidate result.
            return (if (date != null) date.time else {
                Logger.log("Fail to parse date: $rawText")
                0L
            }).also { lng ->
                if (lng <= 0L)
                    try {
                        return LenientDateParser.parseLenient(rawText)
                    } catch (ex: Exception) {}
            }
        }
    }

    fun isWithinOneDay(epochMillis: Long): Boolean {
        // Whole days are compared after truncation, so 23h59m counts as within one day and 24h
        // does not. A future timestamp gives a negative difference and also counts as within.
        return epochMillis > 0 && TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - epochMillis) < 1
    }

    fun isWithinMinutes(epochMillis: Long, minutes: Int): Boolean {
        // The unit is truncated before comparing; for example, with minutes = 5, an age of 4m59s
        // is within and 5m00s is not. A value of 0 or below is treated as unset and is never
        // within.
        return epochMillis > 0 &&
                TimeUnit.MILLISECONDS.toMinutes(
                        System.currentTimeMillis() - epochMillis) < minutes
    }

    fun isWithinSeconds(epochMillis: Long, sec: Int): Boolean {
        return epochMillis > 0 &&
                TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis() - epochMillis) < sec
    }

    fun isWithinHours(epochMillis: Long, hour: Int): Boolean {
        return epochMillis > 0 &&
                TimeUnit.MILLISECONDS.toHours(
                        System.currentTimeMillis() - epochMillis) < hour
    }


    /**
     * yyyy-MM-dd:HH:mm:ss
     */
    fun formatIsoDateTime(millis: Long): String {
        // A colon, not 'T', separates the date from the time in this format.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatYmdhms(millis)
        } else {
            val date = Date(millis)
            val format = SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.ENGLISH)
            format.format(date)
        }
    }


    fun currentUnderscoreTimestamp(): String {
        // The format is built in the private helper, which picks the API-level branch itself.
        return formatUnderscoreDateTime(System.currentTimeMillis())
    }

    fun formatUtcDate(millis: Long, displayLocale: Locale?): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatMediumDateUtc(millis, displayLocale ?: Locale.getDefault())
        } else {
            val date = Date(millis)
            val df = DateFormat.getDateInstance(DateFormat.MEDIUM)
            // Below API 26 the day is taken in UTC, so close to local midnight it can differ from
            // the local date; displayLocale is not used.
            df.timeZone = TimeZone.getTimeZone("UTC")
            df.format(date)
        }
    }

    fun formatTimeOfDay(hour: Int, minute: Int, displayLocale: Locale, context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeUtils.formatTime(hour, minute, displayLocale, context)
        } else {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }
            // The pattern follows the device's 24-hour setting; for example, 14:05 gives "14:05",
            // or "2:05 PM" under an English locale.
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                SimpleDateFormat("HH:mm", displayLocale).format(cal.time)
            } else {
                SimpleDateFormat("h:mm a", displayLocale).format(cal.time)
            }
        }
    }
}
