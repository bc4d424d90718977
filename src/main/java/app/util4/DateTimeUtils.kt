/*
 * Converts epoch milliseconds to display strings and turns date strings in many loose formats into
 * epoch milliseconds. The formatting helpers go through the system default zone, except
 * formatMediumDateUtc, which uses GMT, and then apply one of the shared fixed or localized
 * formatters. Parsing in parseDateToMillis is a cascade: full date-time patterns first, then
 * date-only patterns, then weekday-less text patterns, and finally LenientDateParser when the
 * result is not positive. Every formatter is built once as an immutable field, so the object holds
 * no mutable state and its methods can be called in any order.
 */
package app.util4

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import app.util4.log.Logger
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The java.time API used throughout needs API 26 (O); this annotation only informs lint and does
 * not stop calls on older devices.
 */
@TargetApi(Build.VERSION_CODES.O)
object DateTimeUtils {
    /**
     * Fixed zero offset labelled GMT; it is the zone given to the zone-less parse patterns below
     * and the zone used by formatMediumDateUtc.
     */
    private val gmtZone: ZoneId = ZoneId.ofOffset("GMT", ZoneOffset.UTC)
    /**
     * Every parse pattern is case-insensitive and English, so month and weekday names such as
     * "mar" or "MON" match whatever the device locale is; Z reads a numeric offset such as +0100,
     * while zzz further down reads a zone name such as GMT.
     */
    private val rfc822Offset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, dd MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    /**
     * A single d accepts a one- or two-digit day, so both "5 Mar" and "05 Mar" parse, while the dd
     * variants need exactly two digits.
     */
    private val rfc822SingleDayOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, d MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    /**
     * The NoSpace variants match strings with no space after the weekday comma, such as "Mon,05
     * Mar".
     */
    private val rfc822NoSpaceOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE,dd MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val rfc822NoSpaceSingleDayOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE,d MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val rfc822ZoneName = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, dd MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val rfc822ZoneNameSingleDay = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, d MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    /**
     * The two spaces between year and time are matched literally, so single-space strings must
     * match one of the other patterns.
     */
    private val rfc822DoubleSpaceZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, d MMM yyyy  HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val rfc822DoubleSpaceZonePadded = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, dd MMM yyyy  HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val rfc822NoSpaceZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE,dd MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val rfc822NoSpaceSingleDayZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE,d MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val fullWeekdayZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEEE, dd MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    /**
     * Hours and minutes only; the seconds resolve to zero.
     */
    private val rfc822NoSeconds = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, d MMM yyyy HH:mm zzz")
        .toFormatter(Locale.ENGLISH)
    /**
     * The trailing Z here and in isoLiteralZ is a quoted literal character, not an offset field.
     */
    private val isoMillisUtc = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .toFormatter(Locale.ENGLISH)
    private val isoOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        .toFormatter(Locale.ENGLISH)
    private val isoLiteralZ = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        .toFormatter(Locale.ENGLISH)
    /**
     * Date-only patterns; parseDateToMillis reads them with LocalDate.parse and pins the result to
     * 08:00 UTC.
     */
    private val rfc822DateOnly = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, dd MMM yyyy")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    private val rfc822SingleDayDateOnly = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("EEE, d MMM yyyy")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    private val dayMonthYearDash = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd-MM-yyyy")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    private val isoDate = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("yyyy-MM-dd")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    /**
     * Zone-less date-time patterns carry withZone(gmtZone) so that ZonedDateTime.parse can still
     * build a zoned value, which is read as GMT.
     */
    private val isoDateTime = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("yyyy-MM-dd'T'HH:mm:ss")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    private val usDateTime12h = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("MM/dd/yyyy hh:mm:ss a")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    /**
     * Single-letter fields take one or two digits, so a time such as 9:5:0 PM parses; a must be AM
     * or PM in English, in any case.
     */
    private val usShortDateTime12h = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("M/d/yyyy h:m:s a")
        .toFormatter(Locale.ENGLISH)
        .withZone(gmtZone)
    /**
     * Text patterns have no weekday field and are tried only after the full patterns fail, either
     * on the text after a single comma or on a string with no comma.
     */
    private val textDayOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val textSingleDayOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("d MMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val textDayZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val textSingleDayZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("d MMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    /**
     * MMMM needs the full English month name, such as March, instead of the three-letter form.
     */
    private val longMonthOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd MMMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val longMonthSingleDayOffset = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("d MMMM yyyy HH:mm:ss Z")
        .toFormatter(Locale.ENGLISH)
    private val longMonthZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("dd MMMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)
    private val longMonthSingleDayZone = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern("d MMMM yyyy HH:mm:ss zzz")
        .toFormatter(Locale.ENGLISH)

    /**
     * parseDateToMillis tries these in this order and keeps the first pattern that parses, so the
     * two built-in standard formatters get the first chance at each string.
     */
    private val parseFormatters = arrayOf(
        DateTimeFormatter.RFC_1123_DATE_TIME,
        DateTimeFormatter.ISO_DATE_TIME,
        rfc822Offset,
        rfc822SingleDayOffset,
        rfc822NoSpaceOffset,
        rfc822NoSpaceSingleDayOffset,
        rfc822ZoneName,
        fullWeekdayZone,
        rfc822ZoneNameSingleDay,
        rfc822DoubleSpaceZone,
        rfc822DoubleSpaceZonePadded,
        rfc822NoSpaceZone,
        rfc822NoSpaceSingleDayZone,
        rfc822NoSeconds,
        isoMillisUtc,
        isoOffset,
        isoLiteralZ,
        isoDateTime,
        usDateTime12h,
        usShortDateTime12h,
    )
    private val textFormatters = arrayOf(
        textDayOffset,
        textSingleDayOffset,
        textDayZone,
        textSingleDayZone,
        longMonthOffset,
        longMonthSingleDayOffset,
        longMonthZone,
        longMonthSingleDayZone,
    )
    /**
     * Tried only when no entry of parseFormatters matches.
     */
    private val dateOnlyFormatters = arrayOf(
        rfc822DateOnly,
        rfc822SingleDayDateOnly,
        dayMonthYearDash,
        isoDate,
    )
    /**
     * Output patterns used by formatMillis and the public format helpers.
     */
    private val readableCompactFormat = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm", Locale.ENGLISH)
    private val compactDateTime = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.ENGLISH)
    private val ymdhmsFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH:mm:ss", Locale.ENGLISH)
    private val compactDate = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH)
    private val hourMinute = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    private val hourMinuteAmPm = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

    /**
     * Converts through the system default zone first, so the same millis can give different
     * strings on devices set to different zones.
     */
    private fun formatMillis(millis: Long, formatter: DateTimeFormatter): String {
        return toLocalDateTime(millis).format(formatter)
    }

    /**
     * Gives twelve digits, yyyyMMdd followed by HHmm, so 09:05 local time ends in 0905.
     */
    fun formatCompactDateTime(millis: Long): String {
        return formatMillis(millis, compactDateTime)
    }

    /**
     * Only the eight yyyyMMdd digits of the local calendar day.
     */
    fun formatCompactDate(millis: Long): String {
        return formatMillis(millis, compactDate)
    }

    private fun formatHourMinute(millis: Long): String {
        return formatMillis(millis, hourMinute)
    }

    /**
     * Takes the calendar day in the system zone and uses the given locale's medium date style, so
     * word order and month names follow that locale.
     */
    fun formatMediumDate(millis: Long, locale: Locale): String {
        return Instant.ofEpochMilli(millis)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .format(
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale),
            )
    }

    /**
     * Medium style covers both date and time, in the system default zone.
     */
    fun formatMediumDateTime(millis: Long, locale: Locale): String {
        return toLocalDateTime(millis).format(
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(locale),
        )
    }

    /**
     * Keeps today's date in the system zone, sets hour:minute with zero seconds, and returns that
     * instant. Moving to UTC does not change the instant, so a device at UTC+2 asking for 08:30
     * gets the instant of 06:30 UTC. LocalTime.of throws for an hour outside 0..23 or a minute
     * outside 0..59.
     */
    fun epochMillisAtTime(hour: Int, minute: Int): Long {
        val zone = ZoneId.systemDefault()
        val time = LocalTime.of(hour, minute)
        return ZonedDateTime.now(zone)
            .with(time)
            .withZoneSameInstant(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Same fields as formatCompactDateTime but separated by underscores, in the system zone.
     */
    fun formatReadableCompactDate(millis: Long): String {
        return formatMillis(millis, readableCompactFormat)
    }

    /**
     * The device's 24-hour setting picks the style. When it is on, a fixed HH:mm is used, so 9:05
     * becomes 09:05. When it is off, the locale's short time style decides how the time and any AM
     * or PM appear.
     */
    fun formatTime(hour: Int, minute: Int, locale: Locale, context: Context): String {
        val time = LocalTime.of(hour, minute)
        return if (DateFormat.is24HourFormat(context)) {
            DateTimeFormatter.ofPattern("HH:mm").withLocale(locale).format(time)
        } else {
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale).format(time)
        }
    }
    /**
     * A colon, not a T, separates date and time, giving yyyy-MM-dd:HH:mm:ss in the system zone.
     */
    fun formatYmdhms(millis: Long): String {
        return formatMillis(millis, ymdhmsFormat)
    }

    /**
     * Always 24-hour HH:mm in the system zone whatever the device setting; formatTime is the
     * variant that follows the setting.
     */
    fun formatTimeOfDay(millis: Long): String {
        return formatHourMinute(millis)
    }

    /**
     * Same as formatMediumDate, but the day is taken in GMT, so near midnight the two can differ:
     * at 22:00 local on a UTC-5 device this shows the next day.
     */
    fun formatMediumDateUtc(millis: Long, locale: Locale): String {
        val zone = gmtZone
        return Instant.ofEpochMilli(millis)
            .atZone(zone)
            .toLocalDate()
            .format(
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                    .withZone(zone)
                    .withLocale(locale),
            )
    }

    /**
     * The system default zone is read on each call, so a zone change takes effect at once.
     */
    private fun toLocalDateTime(millis: Long): LocalDateTime {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
    }

    /**
     * Each stage below runs only while zonedDateTime is still null, so the first stage that parses
     * stops the cascade.
     */
    fun parseDateToMillis(dateString: String): Long {
        var zonedDateTime: ZonedDateTime? = null
        for (formatter in parseFormatters) {
            try {
                zonedDateTime = ZonedDateTime.parse(dateString, formatter)
                // break keeps the first match, so the order of parseFormatters decides between
                // patterns that both fit.
                break
            } catch (e: DateTimeParseException) {
                // Try the next known format.
            }
        }

        if (zonedDateTime == null) {
            for (formatter in dateOnlyFormatters) {
                try {
                    // A bare date gets a fixed 08:00 UTC time, so a string matching isoDate yields
                    // 08:00 UTC of that day whatever the device zone is.
                    zonedDateTime = LocalDate.parse(dateString, formatter)
                        .atTime(8, 0)
                        .atZone(ZoneOffset.UTC)
                    break
                } catch (e: DateTimeParseException) {
                    // Try the next known format.
                }
            }
        }

        if (zonedDateTime == null) {
            // Dropping everything before a single comma lets a prefix that the full patterns
            // reject, such as a weekday name that does not fit the date, still reach the
            // weekday-less text patterns.
            val parts = dateString.split(",")
            // Strings with two or more commas skip this stage and go straight to the result check.
            if (parts.size == 2) {
                // The trim drops spaces and also any control characters, which sort below a space.
                val datePart = parts[1].trim { it <= ' ' }
                for (formatter in textFormatters) {
                    try {
                        zonedDateTime = ZonedDateTime.parse(datePart, formatter)
                        break
                    } catch (e: DateTimeParseException) {
                        continue
                    }
                }
            } else if (parts.size == 1) {
                // With no comma the whole string is tried as it is.
                for (formatter in textFormatters) {
                    try {
                        zonedDateTime = ZonedDateTime.parse(dateString, formatter)
                        break
                    } catch (e: DateTimeParseException) {
                        continue
                    }
                }
            }
        }

        // toEpochSecond drops fractions of a second, so a time ending in :00.750Z yields a
        // whole-second value; a null result is logged here and becomes 0L.
        val parsedMillis = zonedDateTime?.toEpochSecond()?.times(1000) ?: run {
            Logger.log("Fail to parse dateTime: $dateString")
            0L
        }
        // Only a positive result is kept. Zero and negative (pre-1970) values go to
        // LenientDateParser, and if it throws, that zero or negative value is returned. The
        // failure log above is written even when the fallback then succeeds.
        return if (parsedMillis > 0) {
            parsedMillis
        } else {
            try {
                LenientDateParser.parseToMillis(dateString)
            } catch (e: Exception) {
                parsedMillis
            }
        }
    }
}
