/*
 * Builds a RadioProgram for each outline element whose item attribute is station and that passes
 * the title, key and format filters, using attributes alone. startDocument empties the list, so a
 * reused handler holds only the last document's stations.
 */
package app.radio

import app.media.program.RadioProgram
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Parse radio station search result xml.
 */
class StationSearchHandler() : DefaultHandler() {
    val stations: MutableList<RadioProgram> = ArrayList()

    override fun startDocument() {
        stations.clear()
    }

    override fun endDocument() {}

    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        if ("outline" != localName) return
        val type = atts.getValue("item")
        if ("station" != type) return
        val title = atts.getValue("text")
        if (title == null || title.isEmpty()) return
        // The phrase checks are case-sensitive, so a title containing 'Not playable' is kept.
        if (title.contains("not playable") || title.contains("Not Supported")) return
        val key = atts.getValue("key")
        // A key containing 'unavailable' drops the station, while a missing or empty key does not.
        if (!key.isNullOrEmpty() && key.contains("unavailable")) return
        val formatList = atts.getValue("formats")
        if (!formatList.isNullOrEmpty()) {
            // The format list is split on commas without trimming, so 'aac,mp3' passes but 'aac,
            // mp3' fails because ' mp3' is not an exact match; a missing or empty formats
            // attribute lets the station through.
            val pass = formatList.split(",").firstOrNull { it.isNotEmpty() && SUPPORTED_FORMATS.contains(it) } != null
            if (!pass) return
        }
        val builder = RadioProgram.Builder()
        builder.setTitle(title)
                .setTuneId(atts.getValue("guide_id"))
                .setTuneUrl(atts.getValue("URL"))
                .setFormats(formatList)
                .setImage(atts.getValue("image"))
                .setBitrate(atts.getValue("bitrate"))
                .setUuid("PRRadio" + atts.getValue("guide_id"))
        val item: RadioProgram = builder.build2()
        stations.add(item)
    }

    override fun endElement(namespaceURI: String, localName: String, qName: String) {}

    override fun characters(ch: CharArray, start: Int, length: Int) {}

    companion object {
        /**
         * Only exact 'mp3' or 'MP3' count, so 'Mp3' is rejected.
         */
        private val SUPPORTED_FORMATS = listOf("mp3", "MP3")
    }
}
