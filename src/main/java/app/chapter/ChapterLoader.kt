package app.chapter

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.asynctask.ActivityUtils
import app.chapter.id3.Id3Reader
import app.media.mp4.Mp4ChapterReader
import app.chapter.ogg.OggChapterReader
import app.feed.fetch.FeedFetcher
import app.chapter.id3.PictureFrameBody
import app.chapter.id3.TextFrameBody
import app.stream.CountingInputStream
import app.stream.SeekableInput
import app.stream.UriSeekableInput
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.net.URL
import java.util.Collections
import java.util.LinkedList
import java.util.regex.Pattern

object ChapterLoader {

    @JvmField
    var linkPrefix = "https://chp="

    private val hhmmssPattern = Pattern.compile("\\d?\\d:\\d{2}:\\d{2}")

    private val mmssPattern = Pattern.compile("\\d?\\d:\\d{2}")

    /**
     * Keeps the text after the timestamp's first following space as the title. Example: "12:30
     * Intro" gives pos 0, the rest " Intro" has a space at 0, so the title is "Intro". A timestamp
     * starting at index 10 or later, as in "Part one at 12:30", is treated as prose, so the line
     * yields null.
     */
    private fun parseChapterLine(line: String, timestamp: String): Chapter? {
        var line = StringHelper.stripHtml(line)
        if (line == null) return null
        val pos = line.indexOf(timestamp)
        if (pos < 0 || pos >= 10) {
            return null
        }
        line = line.substring(pos + timestamp.length)
        val pos2 = line.indexOf(" ")
        if (pos2 != -1) line = line.substring(pos2 + 1)
        return TextChapter(StringHelper.parseDuration(timestamp), line)
    }

    /**
     * Rejects the whole list when it is empty or when any chapter has no title or a negative
     * start.
     */
    private fun hasValidChapters(chapters: List<Chapter>): Boolean {
        if (chapters.isEmpty()) return false
        for (chapter in chapters) {
            if (chapter.title == null) return false
            if (chapter.start < 0) return false
        }
        return true
    }

    /**
     * A chapter's start and initial title come from its frame; a TIT2 subframe (ID3 title)
     * overrides the title and an APIC subframe (attached picture) supplies the picture.
     */
    private fun readId3Chapters(inputStream: InputStream?): List<Chapter>? {
        var chapters: MutableList<Chapter>? = null
        val tag = Id3Reader.read(inputStream)
        val tagFrames = tag?.frames
        if (tagFrames != null) {
            chapters = tagFrames.map map@{ frame ->
                val result: Chapter = Id3Chapter(frame.start, frame.title)
                for (subframe in frame.subframes) {
                    if (subframe.id == "TIT2") {
                        result.title = TextFrameBody(false, subframe.body).text.toString()
                    } else if (subframe.id == "APIC") {
                        result.picture = PictureFrameBody(false, subframe.body).picture
                    }
                }
                return@map result
            }.toMutableList()
        }
        // Sorting comes before numbering, so the generated numbers follow playback order.
        if (chapters != null && !chapters.isEmpty()) {
            Collections.sort(chapters)
            numberUntitled(chapters)
            if (!hasValidChapters(chapters)) {
                // An invalid set is returned emptied, not as null.
                chapters.clear()
            }
        }
        return chapters
    }

    /**
     * Example: "01:02:03 and 4:05" first becomes "[prtm0] and 4:05". The mm:ss pass then links
     * "4:05", and the last loop puts back "01:02:03" as a link. String.replace swaps every
     * occurrence, so a repeated timestamp is linked everywhere in the line.
     */
    private fun linkifyTimestamps(line: String): String {
        var line = line
        val hhmmss = LinkedHashSet<String>()
        val substitutions = HashMap<String, String>()
        val hhmmssMatcher = hhmmssPattern.matcher(line)
        // The set keeps each distinct timestamp once, in order of first appearance, so each gets
        // one placeholder index.
        while (hhmmssMatcher.find()) {
            hhmmss.add(hhmmssMatcher.group())
        }
        run {
            var i = 0
            for (ts in hhmmss) {
                substitutions[ts] = "[prtm" + i + "]"
                i++
            }
        }

        // hh:mm:ss stamps are swapped for placeholders so the mm:ss pass cannot match inside them
        hhmmss.clear()
        for ((key, value) in substitutions) {
            line = line.replace(key, value)
        }

        val mmssMatcher = mmssPattern.matcher(line)
        while (mmssMatcher.find()) {
            hhmmss.add(mmssMatcher.group())
        }
        for (ts in hhmmss) {
            val linked = "<a href=\"https://chp=$ts\">$ts</a>"
            line = line.replace(ts, linked)
        }

        for ((key, value) in substitutions) {
            val linked = "<a href=\"https://chp=$key\">$key</a>"
            line = line.replace(value, linked)
        }

        return line
    }

    private fun parseTimestampLine(line: String): Chapter? {
        val hhmmssMatcher = hhmmssPattern.matcher(line)
        if (hhmmssMatcher.find()) {
            val timestamp = hhmmssMatcher.group()
            return parseChapterLine(line, timestamp)
        } else {
            val mmssMatcher = mmssPattern.matcher(line)
            if (mmssMatcher.find()) {
                val timestamp = mmssMatcher.group()
                return parseChapterLine(line, timestamp)
            }
        }
        return null
    }

    /**
     * Fills an untitled chapter with its list index, so the third chapter with a null or empty
     * title becomes "2".
     */
    private fun numberUntitled(chapters: List<Chapter>?) {
        if (chapters != null) {
            var c = 0
            while (c < chapters.size) {
                val chapter = chapters[c]
                if (chapter.title.isNullOrEmpty()) {
                    chapter.title = c.toString()
                }
                c++
            }
        }
    }

    /**
     * Any exception during opening or parsing is printed and leaves the result null, which lets
     * loadChapters try the next format. Both the descriptor and the stream are closed in finally.
     */
    private fun readId3FromFile(context: Context, source: Uri?): List<Chapter>? {
        var result: List<Chapter>? = null
        var fd: ParcelFileDescriptor? = null
        var stream: BufferedInputStream? = null
        try {
            if (source != null) {
                fd = context.contentResolver.openFileDescriptor(source, "r")
                if (fd != null) {
                    stream = BufferedInputStream(FileInputStream(fd.getFileDescriptor()))
                    result = readId3Chapters(stream)
                }
            }
        } catch (e: Exception) {
            // Ignore
            e.printStackTrace()
        } finally {
            IoUtils.closeQuietly(fd)
            IoUtils.closeQuietly(stream)
        }
        return result
    }

    private fun readId3FromUrl(sourceUrl: String?): List<Chapter>? {
        var result: List<Chapter>? = null
        if (sourceUrl != null) {
            var stream: InputStream? = null
            try {
                // Opened through FeedFetcher.openFeedStream, unlike the MP4 and Ogg URL readers,
                // which call URL.openStream directly.
                stream = FeedFetcher.openFeedStream(sourceUrl, null, null)
                if (stream != null) {
                    result = readId3Chapters(stream)
                }
            } catch (e: Exception) {
                // Ignore
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(stream)
            }
        } else {
            Logger.warn("Unable to read ID3 chapters: media or download URL was null")
        }
        return result
    }

    /**
     * UriSeekableInput gives the MP4 reader the random access it takes as a SeekableInput, instead
     * of a plain buffered stream.
     */
    private fun readMp4FromFile(context: Context, source: Uri?): List<Chapter>? {
        var result: List<Chapter>? = null
        var stream: UriSeekableInput? = null
        try {
            if (source != null) {
                stream = UriSeekableInput(source, context)
                result = readMp4Chapters(stream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IoUtils.closeQuietly(stream)
        }
        return result
    }

    private fun readMp4FromUrl(sourceUrl: String?): List<Chapter>? {
        var result: List<Chapter>? = null
        if (sourceUrl != null) {
            var stream: CountingInputStream? = null
            try {
                val url = URL(sourceUrl)
                // The network stream is wrapped in CountingInputStream so it can be passed where
                // readMp4Chapters needs a SeekableInput.
                stream = CountingInputStream(url.openStream())
                result = readMp4Chapters(stream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(stream)
            }
        } else {
            Logger.error("Unable to read ID3 chapters: media or download URL was null")
        }
        return result
    }

    private fun readMp4Chapters(inputStream: SeekableInput): List<Chapter>? {
        var chapters = Mp4ChapterReader.read(inputStream)
        // Unlike the ID3 path, an invalid MP4 set becomes null, so fallback callers go on to the
        // next format.
        if (chapters != null && !chapters.isEmpty()) {
            Collections.sort(chapters)
            numberUntitled(chapters)
            if (!hasValidChapters(chapters)) {
                chapters = null
            }
        }
        return chapters
    }

    /**
     * The reader must be loaded from the stream before chapters() is called.
     */
    private fun readOggChapters(inputStream: InputStream): List<Chapter>? {
        var chapters: List<Chapter>? = null
        val chapterReader = OggChapterReader()
        chapterReader.load(inputStream)
        chapters = chapterReader.chapters()
        if (chapters != null) {
            Collections.sort(chapters)
            numberUntitled(chapters)
            if (!hasValidChapters(chapters)) {
                chapters = null
            }
        }
        return chapters
    }

    private fun readOggFromFile(context: Context, source: Uri?): List<Chapter>? {
        var result: List<Chapter>? = null
        var fd: ParcelFileDescriptor? = null
        var stream: BufferedInputStream? = null
        try {
            if (source != null) {
                fd = context.contentResolver.openFileDescriptor(source, "r")
                if (fd != null) {
                    stream = BufferedInputStream(FileInputStream(fd.getFileDescriptor()))
                    result = readOggChapters(stream)
                }
            }
        } catch (e: Exception) {
            // Ignore
            e.printStackTrace()
        } finally {
            IoUtils.closeQuietly(fd)
            IoUtils.closeQuietly(stream)
        }
        return result
    }

    private fun readOggFromUrl(sourceUrl: String?): List<Chapter>? {
        var result: List<Chapter>? = null
        if (sourceUrl != null) {
            var stream: InputStream? = null
            try {
                val url = URL(sourceUrl)
                stream = url.openStream()
                if (stream != null) {
                    result = readOggChapters(stream)
                }
            } catch (e: Exception) {
                // Ignore
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(stream)
            }
        }
        return result
    }

    /**
     * Returns null only for null input. Each line is trimmed of control characters and spaces,
     * non-empty lines are linkified, and every line, including the last, gets a trailing "\n".
     * When linkifying throws, the trimmed line is kept unchanged.
     */
    fun cleanDescription(desc: String?): String? {
        if (desc == null) return null
        val builder = StringBuilder()
        try {
            BufferedReader(StringReader(desc)).use { reader ->
                var line: String? = reader.readLine()
                while (line != null) {
                    line = line!!.trim({ it <= ' ' })
                    var cleaned = line
                    if (line!!.isNotEmpty()) {
                        try {
                            cleaned = linkifyTimestamps(line!!)
                        } catch (e: Exception) {
                            // Ignore
                            e.printStackTrace()
                        }

                    }
                    builder.append(cleaned)
                    builder.append("\n")
                    line = reader.readLine()
                }
            }
        } catch (e: IOException) {
            // Ignore
        }
        return builder.toString()
    }

    /**
     * The suffix test ignores case, so "episode.MP3" goes straight to the ID3 reader. Only an
     * unknown suffix falls through the ID3, MP4, Ogg chain, and a null source logs a warning and
     * yields null.
     */
    fun loadChapters(appContext: Context, source: Uri?): List<Chapter>? {
        var chapters: List<Chapter>? = null
        if (source != null) {
            val urlUri = source.toString()
            if (urlUri.endsWith("mp3", true)) {
                chapters = readId3FromFile(appContext, source)
            } else if (urlUri.endsWith("mp4", true)
                    || urlUri.endsWith("m4a", true)
                    || urlUri.endsWith("m4b", true)) {
                chapters = readMp4FromFile(appContext, source)
            } else if (urlUri.endsWith("ogg", true)) {
                chapters = readOggFromFile(appContext, source)
            } else {
                // Try ID3 first, then MP4, then Ogg
                chapters = readId3FromFile(appContext, source)
                if (chapters == null) {
                    chapters = readMp4FromFile(appContext, source)
                    if (chapters == null) {
                        chapters = readOggFromFile(appContext, source)
                    }
                }
            }
        } else {
            Logger.warn("Could not load chapters from file url: local file not available")
        }
        return chapters
    }


    fun loadStreamChapters(streamUrl: Uri): List<Chapter>? {
        // URLs that ActivityUtils.isUnsupported reports are never opened.
        if (ActivityUtils.isUnsupported(streamUrl)) {
            return null
        }

        var chapters: List<Chapter>? = null
        val urlString = streamUrl.toString()
        if (urlString.endsWith("mp3", true)) {
            chapters = readId3FromUrl(urlString)
        } else if (urlString.endsWith("mp4", true)
                || urlString.endsWith("m4a", true)
                || urlString.endsWith("m4b", true)) {
            chapters = readMp4FromUrl(urlString)
        } else if (urlString.endsWith("ogg", true)) {
            chapters = readOggFromUrl(urlString)
        } else {
            chapters = readId3FromUrl(urlString)
            if (chapters == null) {
                chapters = readMp4FromUrl(urlString)
                if (chapters == null) {
                    chapters = readOggFromUrl(urlString)
                }
            }
        }
        return chapters
    }

    /**
     * Each non-empty trimmed line that contains an hh:mm:ss or mm:ss timestamp becomes a
     * TextChapter, and the rest are skipped. A failure on one line is printed and only that line
     * is dropped. Chapters stay in description order and are not sorted.
     */
    fun parseChapterList(desc: String?): List<Chapter>? {
        var desc = desc
        // A null result from brToNewline, such as for a null description, ends parsing with null.
        desc = StringHelper.brToNewline(desc) ?: return null
        val chapters = LinkedList<Chapter>()
        try {
            BufferedReader(StringReader(desc)).use { reader ->
                var line: String? = reader.readLine()
                while (line != null) {
                    line = line!!.trim({ it <= ' ' })
                    if (line!!.isNotEmpty()) {
                        var c: Chapter? = null
                        try {
                            c = parseTimestampLine(line!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (c != null) {
                            chapters.add(c)
                        }
                    }
                    line = reader.readLine()
                }
            }
        } catch (e: IOException) {
        }
        // Fewer than three timestamp lines are not taken as a chapter list, so one or two stray
        // times in prose give null.
        if (chapters.size < 3) {
            return null
        }
        return chapters
    }

}
