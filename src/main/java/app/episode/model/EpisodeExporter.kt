/*
 * Wraps a FeedEpisode for export, adding a played marker and podcast details looked up from the
 * podcast cache by title2. export chooses JSON or HTML, and both paths build a header with the
 * title and the current date and time. Each episode is then wrapped in a new EpisodeExporter,
 * which emits one row or one object. The HTML row and the JSON object use the same artwork, notes,
 * last-played and progress values. The JSON path returns null if a JSONException is thrown.
 */
package app.episode.model

import android.content.Context
import android.text.TextUtils
import app.chapter.Chapter
import app.podcast.subscription.PodcastHelper
import app.util4.DateFormats
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.LocaleManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.util.Calendar

open class EpisodeExporter : FeedEpisode {
    /**
     * The value 1000 means played, as set by markPlayed; it is also read and written as the
     * downloadProgress column.
     */
    var playedState: Int = 0
    // downloadProgress column
    fun getDownloadProgress(): Int = playedState
    fun setDownloadProgress(v: Int) { playedState = v }

    constructor() : super()

    constructor(item: FeedEpisode) : super(item)

    fun getDurationText(): String {
        // When the millisecond duration is zero or negative, the raw duration string is used
        // instead, or "" if that is null. Otherwise the milliseconds are formatted with the app's
        // locale.
        if (getDurationMs() <= 0)
            return getDuration() ?: ""
        return DateFormats.formatLocalDateTime(getDurationMs(), LocaleManager.getLocale())
    }

    fun markPlayed() {
        this.playedState = 1000
    }

    /**
     * This getter and the next three query the cache on each access and return null when title2
     * has no cached podcast.
     */
    private val metadataImage: String?
        get() {
            val podcast = PodcastHelper.getCachedPodcast(title2)
            return podcast?.getImgHD()
        }

    val podcastTitle: String?
        get() {
            val podcast = PodcastHelper.getCachedPodcast(title2)
            return podcast?.title
        }

    private val metadataFallback: String?
        get() {
            val podcast = PodcastHelper.getCachedPodcast(title2)
            return podcast?.imageUrl
        }

    private val metadataFeed: String?
        get() {
            val podcast = PodcastHelper.getCachedPodcast(title2)
            return podcast?.url
        }

    /**
     * The HD image is preferred, and its absence or emptiness falls back to imageUrl.
     */
    private val artworkUrl: String?
        get() {
            val img = metadataImage
            if (img.isNullOrEmpty()) {
                return metadataFallback
            }
            return img
        }

    /**
     * Builds one table row. The first cell holds a 100x100 image linking to the artwork. The
     * second holds the title linked to the web URL, the podcast linked to its feed, the date, the
     * duration and progress, optional sections, and the last-played time. Values wrapped in
     * htmlText are entity-encoded.
     */
    private fun renderHtmlRow(
            descLabel: String, desc: String?,
            notesLabel: String, chaptersLabel: String,
            chapters: String?, lastPlayedLabel: String
    ): String {
        val sb = StringBuilder()
        // The enclosure URL takes precedence; only a null value, not an empty string, falls back
        // to the podcast artwork.
        val artwork = getEnclosureUrl() ?: artworkUrl
        val notes = getNotes() ?: ""
        val lastPlayed = DateFormats.formatIsoDateTime(getLastPlayed())
        sb.append("<tr>")
        sb.append("<td>")
        run {
            sb.append("<a href=\"").append(htmlText(artwork)).append("\">")
            sb.append("<img src=\"").append(htmlText(artwork))
            sb.append("\" width=\"100\" height=\"100\">")
            sb.append("</a>")
        }
        sb.append("</td>")
        sb.append("<td>")
        run {
            sb.append("<a href=\"").append(htmlText(getWebUrl())).append("\">")
            sb.append("<strong>").append(htmlText(getTitle())).append("</strong>")
            sb.append("</a>")
            sb.append("<br>")
            sb.append("<a href=\"").append(htmlText(metadataFeed)).append("\">")
            sb.append("<i>").append(htmlText(podcastTitle)).append("</i>")
            sb.append("</a>")
            sb.append("<br>")
            sb.append("<font size=\"-1\">")
            sb.append(htmlText(pubDateTimeText))
            sb.append("</font>")
            sb.append("<br>")
            sb.append("<font size=\"-1\">")
            sb.append("&#x266B;")
            // Integer division drops the remainder, so a sort order of 875 shows as 87%.
            sb.append(htmlText(getFormattedDuration())).append(" - ").append((getSortOrder() / 10)).append("%")
            sb.append("</font>")
            sb.append("<br>")
            val e = "<br>"
            sb.append(e)
            // The description, notes and chapters sections each appear only when their text is
            // non-empty; the timestamp section below is always written.
            if (desc.isNullOrEmpty().not()) {
                sb.append("<div id=\"descriptions\">").append(descLabel).append("</div>").append(desc).append("<br><br>")
            }
            if (notes.isNotEmpty()) {
                sb.append("<div id=\"notes\">").append(notesLabel).append("</div>").append(notes).append("<br><br>")
            }
            if (chapters.isNullOrEmpty().not()) {
                sb.append("<div id=\"chapters\">").append(chaptersLabel).append("</div>").append(chapters).append("<br><br>")
            }
            sb.append("<div id=\"timestamp\">").append(lastPlayedLabel).append("</div>").append(htmlText(lastPlayed)).append("<br><br>")
        }
        sb.append("</td>")
        sb.append("</tr>")
        return sb.toString()
    }

    /**
     * Holds the same fields as the HTML row, keyed as JSON names, some of which contain spaces.
     * JSONObject.put with a null value removes the key, so a missing podcast, feed or title simply
     * leaves that key out.
     */
    private fun toJson(desc: String?, chapters: List<Chapter>?): JSONObject {
        val artwork = getEnclosureUrl() ?: artworkUrl
        val notes = getNotes() ?: ""
        val lastPlayed = DateFormats.formatIsoDateTime(getLastPlayed())
        val json = JSONObject()
        json.put("title", getTitle())
        json.put("podcast", podcastTitle)
        json.put("uri", getWebUrl())
        json.put("artwork", artwork)
        json.put("feed", metadataFeed)
        json.put("date", pubDateTimeText)
        json.put("duration", getFormattedDuration())
        json.put("playback progress", "${getSortOrder() / 10}%")
        if (desc.isNullOrEmpty().not()) {
            json.put("description", desc)
        }
        if (notes.isNotEmpty()) {
            json.put("notes", notes)
        }
        // The chapters key is added only when the list is non-null and contains at least one
        // chapter.
        if (chapters != null) {
            val jsonArray = JSONArray()
            for (chapter in chapters) {
                jsonArray.put(chapter.toJson())
            }
            if (jsonArray.length() > 0)
                json.put("chapters", jsonArray)
        }
        json.put("last played time", lastPlayed)
        return json
    }

    enum class ExportFormat {
        HTML, JSON
    }

    companion object {

        /**
         * Null becomes "", and any other value is converted with toString and then entity-encoded.
         */
        private fun htmlText(value: Any?): String {
            return TextUtils.htmlEncode(value?.toString() ?: "")
        }

        /**
         * JSON goes to renderJsonExport; every other format, HTML included, goes to
         * renderHtmlDocument. Only the JSON path can return null.
         */
        fun export(context: Context, items: Collection<FeedEpisode>, title: String?, exportFormat: ExportFormat): String? {
            return when (exportFormat) {
                ExportFormat.JSON -> renderJsonExport(items, title)
                else -> renderHtmlDocument(context, items, title)
            }
        }

        private fun renderHtmlDocument(context: Context, episodes: Collection<FeedEpisode>, docTitle: String?): String {
            val htmlCode = StringBuilder()
            htmlCode.append(
                    """<!doctype html><html><style type="text/css" >
                        body {
                          font: sans-serif;
                        }
                        a {
                          color: slateblue;
                        }
                        table {
                          border-collapse: collapse;
                          width: 100%;
                          box-shadow: 0 1px 10px rgba(0, 0, 0, 0.2);
                        }
                        th, td {
                          padding: 0.5rem;
                          text-align: left;
                          border: 1px solid #ccc;
                        }
                        tbody tr:nth-child(odd) {
                          background: #eee;
                        }
                        #descriptions {
                            background-color:darkorange;
                            color:white;
                            clear:both;
                            text-align:left;
                           padding:5px;	 	 
                        }
                        #notes {
                            background-color:steelblue;
                            color:white;
                            clear:both;
                            text-align:left;
                           padding:5px;	 	 
                        }
                        #chapters {
                            background-color:turquoise;
                            color:white;
                            clear:both;
                            text-align:left;
                           padding:5px;	 	 
                        }
                        #timestamp {
                            background-color:indigo;
                            color:white;
                            clear:both;
                            text-align:left;
                           padding:5px;	 	 
                        }
                        </style>""")
            val anchorTag = context.getString(R.string.app_name)
            // The app name is the anchor text; the link is substituted into the generated_by_s_app
            // format on the next lines.
            val anchoredLink = String.format(" <a href=\"%s\">%s</a>", "https://play.google.com/store/apps/details?id=com.example.app", anchorTag)
            htmlCode.append("<head><title>").append(htmlText(docTitle)).append("</title></head>").append("<body>").append("<h3>").append(htmlText(docTitle)).append("</h3>").append("<font size=\"-1\">")
            val format = context.getString(R.string.generated_by_s_app)
            htmlCode.append(String.format(format, anchoredLink)).append("<br>")
            // The header timestamp is the generation time in the default locale's date and time
            // style.
            val dateFormat = DateFormat.getDateTimeInstance()
            val dt = dateFormat.format(Calendar.getInstance().time)
            htmlCode.append(dt).append("</font>").append("<br><br>")
            // The fixed first column holds the 100-pixel artwork image plus cell padding.
            htmlCode.append("<table><col width=\"110\">")
            val descLabel = context.getString(R.string.description)
            val notesLabel = context.getString(R.string.notes)
            val chaptersLabel = context.getString(R.string.chapters)
            val lastPlayedLabel = context.getString(R.string.last_played_time)
            for (episode in episodes) {
                // A fresh exporter is built for each episode so that the instance helpers and
                // cache lookups apply to any FeedEpisode in the collection.
                val exporter = EpisodeExporter(episode)
                val description = exporter.getEpisodeUrl()
                htmlCode.append(exporter.renderHtmlRow(descLabel, description, notesLabel, chaptersLabel, formatEpisodeList(exporter.getAllChapters()), lastPlayedLabel))
            }
            htmlCode.append("</table>").append("</body>").append("</html>")
            return htmlCode.toString()
        }

        /**
         * The root always carries the date, and the title when it is non-null. The episodes array
         * is added only when the collection is non-empty, so an empty collection yields just the
         * header keys.
         */
        private fun renderJsonExport(episodes: Collection<FeedEpisode>, docTitle: String?): String? {
            return try {
                val root = JSONObject()
                root.put("title", docTitle)
                val dateFormat = DateFormat.getDateTimeInstance()
                val dt = dateFormat.format(Calendar.getInstance().time)
                root.put("date", dt)

                val childrenArray = JSONArray()
                for (episode in episodes) {
                    val exporter = EpisodeExporter(episode)
                    childrenArray.put(exporter.toJson(exporter.getEpisodeUrl(), exporter.getAllChapters()))
                }
                if (childrenArray.length() > 0)
                    root.put("episodes", childrenArray)
                root.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * A null list returns null and an empty list returns "", and renderHtmlRow skips the
         * chapters section in both cases. Each chapter becomes a line of the form "clock - encoded
         * title<br>".
         */
        private fun formatEpisodeList(chapters: List<Chapter>?): String? {
            chapters ?: return null
            val sb = StringBuilder()
            for (chapter in chapters) {
                sb.append(StringHelper.formatClock(chapter.start))
                        .append(" - ").append(htmlText(chapter.title)).append("<br>")
            }
            return sb.toString()
        }
    }
}
