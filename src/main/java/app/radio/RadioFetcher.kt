/*
 * Talks to the TuneIn OPML service. It builds Describe, schedule Browse and Search addresses from
 * a configurable base, downloads each with a fixed browser user agent, and streams the XML through
 * a SAX handler that fills a RadioProgram or collects schedule entries or stations. Each parse
 * helper creates a namespace-aware parser and turns off external entities before parsing. It also
 * decodes the body as UTF-8 and closes the stream in finally. The public fetch methods catch and
 * print most exceptions; the details and schedule fetches then pass their results to
 * PodcastServerApi on a background coroutine without waiting for it.
 */
package app.radio

import app.download.comparators.ItemLimitException
import app.feed.fetch.FeedFetcher
import app.media.program.RadioProgram
import app.network.PodcastServerApi
import app.task.AppCoroutineScope
import app.util3.PrefTempStore
import app.util4.IoUtils
import java.io.BufferedInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import javax.xml.parsers.SAXParserFactory
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.xml.sax.InputSource
import org.xml.sax.XMLReader

/**
 * Keeps no state besides the base address read on each use, so every call builds its own parser
 * and handler.
 */
object RadioFetcher {
    /** Base address of the TuneIn (RadioTime) OPML API, a setting under this key. */
    val tuneInBaseUrl: String
        get() = PrefTempStore.getString2("tuneInBaseUrl", null) ?: "http://opml.radiotime.com/"

    /**
     * Parse station details.
     * @param radioItem Update radio station info.
     * @param url Station url.
     */
    private fun parseRadioDetails(radioItem: RadioProgram, url: String?) {
        // A null or empty address returns without touching radioItem.
        url ?: return
        if (url.isEmpty()) {
            return
        }
        val spf = SAXParserFactory.newInstance()
        // the handlers read local names, as Android's default parser gives them
        spf.isNamespaceAware = true
        val sp = spf.newSAXParser()
        val xr = sp.xmlReader
        // Set before parse so entity declarations in the downloaded document cannot make the
        // reader load outside files or addresses.
        disableExternalEntities(xr)
        val handler = RadioDetailsHandler(radioItem)
        xr.contentHandler = handler
        var stream: InputStream? = null
        try {
            // A failed download gives null and the return still runs the finally block; parse
            // errors are not caught here and reach fetchRadioDetails.
            stream = openStream(url) ?: return
            val bis = BufferedInputStream(stream)
            // Supplying a character stream instead of bytes means the body is always read as
            // UTF-8, whatever encoding the XML declaration names.
            val reader = InputStreamReader(bis, "utf-8")
            val input = InputSource()
            input.characterStream = reader
            xr.parse(input)
        } finally {
            IoUtils.closeQuietly(stream)
        }
    }

    /**
     * Search for stations.
     * @param searchUrl Search url.
     */
    private fun parseStationSearch(searchUrl: String?): StationSearchHandler? {
        searchUrl ?: return null
        if (searchUrl.isEmpty()) {
            return null
        }
        var stream: InputStream? = null
        // Declared outside try so the ItemLimitException branch can return the partly filled
        // handler; other exceptions go to the caller.
        var handler: StationSearchHandler? = null
        return try {
            val spf = SAXParserFactory.newInstance()
            spf.isNamespaceAware = true
            val sp = spf.newSAXParser()
            val xr = sp.xmlReader
            disableExternalEntities(xr)
            handler = StationSearchHandler()
            xr.contentHandler = handler
            // A failed download returns null rather than an empty handler.
            stream = openStream(searchUrl) ?: return null
            val bis = BufferedInputStream(stream)
            val reader = InputStreamReader(bis, "utf-8")
            val input = InputSource()
            input.characterStream = reader
            xr.parse(input)
            handler
        } catch (ignored: ItemLimitException) {
            // keep the stations parsed so far
            handler
        } finally {
            IoUtils.closeQuietly(stream)
        }
    }

    /**
     * Get station program schedule.
     * @param searchUrl Schedule url.
     */
    private fun parseSchedule(searchUrl: String?): ScheduleParser? {
        // Follows the same steps as parseStationSearch with a ScheduleParser; a null or empty
        // address and a failed download both give null.
        searchUrl ?: return null
        if (searchUrl.isEmpty()) return null
        var stream: InputStream? = null
        var handler: ScheduleParser? = null
        return try {
            val spf = SAXParserFactory.newInstance()
            spf.isNamespaceAware = true
            val sp = spf.newSAXParser()
            val xr = sp.xmlReader
            disableExternalEntities(xr)
            handler = ScheduleParser()
            xr.contentHandler = handler
            stream = openStream(searchUrl) ?: return null
            val bis = BufferedInputStream(stream)
            val reader = InputStreamReader(bis, "utf-8")
            val input = InputSource()
            input.characterStream = reader
            xr.parse(input)
            handler
        } catch (ignored: ItemLimitException) {
            // keep the entries parsed so far
            handler
        } finally {
            IoUtils.closeQuietly(stream)
        }
    }

    /**
     * Stops the reader from resolving external entities in downloaded XML.
     */
    private fun disableExternalEntities(xr: XMLReader) {
        // setFeature throws when the parser does not recognise or support a feature; the exception
        // is printed, a failure on the first call skips the second, and parsing then goes ahead
        // with the parser's defaults.
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false)
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Open a input stream using the feed url.
     */
    private fun openStream(url: String): InputStream? {
        // The same fixed desktop browser user agent string is sent with every request.
        val userAgent = "Mozilla/5.0 (X11; Linux i686) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.71 Safari/534.24"
        var stream: InputStream? = null
        try {
            // Any download exception is printed and turned into a null result, which the parse
            // helpers treat as nothing to parse.
            stream = FeedFetcher.fetchStream(url, null, userAgent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stream
    }

    /**
     * Fetches radio station details, then hands them to PodcastServerApi in the background.
     */
    fun fetchRadioDetails(radioItem: RadioProgram, radioId: String?) {
        radioId ?: return
        if (radioId.isEmpty()) {
            return
        }
        val url = "${tuneInBaseUrl}Describe.ashx?id=$radioId"
        try {
            parseRadioDetails(radioItem, url)
            // The server update is queued whenever parsing did not throw, even if the download
            // failed and no field was filled, and it gets the same radioItem object the caller
            // holds.
            AppCoroutineScope.runInBackground {
                try {
                    PodcastServerApi.updateRadioDetails(radioItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches radio station schedule, then hands it to PodcastServerApi in the background.
     */
    fun fetchRadioSchedule(radioId: String?): List<ScheduleEntry> {
        // A fresh list is returned on every path, empty when the id is missing or nothing was
        // parsed.
        val entries: MutableList<ScheduleEntry> = ArrayList()
        if (radioId == null || radioId.isEmpty()) {
            return entries
        }
        // Id s123 gives Browse.ashx?c=schedule&id=s123 under the base address, again without
        // encoding the id.
        val url = "${tuneInBaseUrl}Browse.ashx?c=schedule&id=$radioId"
        try {
            val handler = parseSchedule(url)
            if (handler != null) {
                entries.addAll(handler.entries)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a non-empty schedule is sent, and the same list object is both returned and handed
        // to the background task.
        if (!entries.isEmpty()) {
            AppCoroutineScope.runInBackground {
                try {
                    PodcastServerApi.updateRadioSchedule(radioId, entries)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return entries
    }

    /**
     * Search for radio stations.
     */
    fun searchStations(queryText: String?): List<RadioProgram> {
        val radioItems: MutableList<RadioProgram> = ArrayList()
        // Unlike the id-based addresses, the query is form-encoded, so 'jazz fm' becomes jazz+fm,
        // and a null query searches for an empty string.
        val url = String.format("%sSearch.ashx?query=%s&types=station", tuneInBaseUrl,
            URLEncoder.encode(queryText ?: "", "UTF-8"))
        try {
            val handler = parseStationSearch(url)
            if (handler != null) {
                radioItems.addAll(handler.stations)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return radioItems
    }

    /**
     * Mark favorites items in list as selected.
     */
    fun markFavorites(searchResult: List<RadioProgram>?) {
        if (searchResult == null) {
            return
        }
        // Favourites are read once; each result is then selected when its tuneId or fallbackUrl
        // appears among them, and set to false otherwise, so earlier marks are cleared.
        val radioDao = AppDatabaseDaos.radioRepository
        val favorites = radioDao.getRadioDisplayNames(true)
        for (item in searchResult) {
            item.selected = favorites.contains(item.tuneId) ||
                    favorites.contains(item.fallbackUrl)
        }
    }
}
