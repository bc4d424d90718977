package app.util4

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/** Last resort for feed dates that the strict patterns reject: a leading weekday is dropped and looser patterns are tried. */
object LenientDateParser {

    private val patterns = listOf(
        "d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm", "d MMM yyyy",
        "MMM d, yyyy HH:mm", "MMM d, yyyy", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd", "MM/dd/yyyy"
    )

    /** Milliseconds since the epoch; throws ParseException when no pattern fits. */
    @Throws(ParseException::class)
    fun parseToMillis(text: String): Long {
        val cleaned = text.trim().replace(Regex("^[A-Za-z]{3,9},?\\s+"), "")
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.ENGLISH).apply { isLenient = pattern != "yyyy/MM/dd" }
            format.parse(cleaned, ParsePosition(0))?.let { return it.time }
        }
        throw ParseException("Unparseable date: $text", 0)
    }

    @Throws(ParseException::class)
    fun parseLenient(text: String): Long = parseToMillis(text)
}
