/*
 * Collects schedule entries from outline elements by reading only their attributes, so text and
 * end events are ignored. startDocument empties the list, so a reused parser holds only the latest
 * document's entries.
 */
package app.radio

import app.util4.DateFormats
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Parse radio station program schedule xml.
 */
class ScheduleParser : DefaultHandler() {
    val entries = mutableListOf<ScheduleEntry>()

    override fun startDocument() {
        entries.clear()
    }

    override fun endDocument() {}

    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        // Nested outlines are each checked on their own, since only the element name and its
        // attributes matter.
        if ("outline" != localName) return
        val title = atts.getValue("text")
        // An outline missing its text or start_utc attribute, or having it empty, is skipped.
        if (title == null || title.isEmpty()) return
        val startTimeStr = atts.getValue("start_utc")
        if (startTimeStr == null || startTimeStr.isEmpty()) return
        val startTime = DateFormats.parseDateToMillis(startTimeStr)
        entries.add(ScheduleEntry(title, startTime))
    }

    override fun endElement(namespaceURI: String, localName: String, qName: String) {}

    override fun characters(ch: CharArray, start: Int, length: Int) {}
}
