package app.youtube.url

import java.util.regex.Pattern

object YouTubeUrlParser {

    /**
     * Cuts at the first slash, so "abc/videos" becomes "abc".
     */
    private fun trimAtSlash(name: String?): String? {
        if (name == null) return null
        return name.indexOf("/").let {
            if (it == -1) name else name.substring(0, it)
        }
    }

    fun parseCustomUrlName(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        Pattern.compile("""www\.youtube\.com\/c\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        Pattern.compile("""youtu\.be\/c\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        return null
    }

    fun parseChannelId(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        Pattern.compile("""www\.youtube\.com\/channel\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        Pattern.compile("""youtu\.be\/channel\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        return null
    }

    fun parsePlaylistId(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // The question mark is escaped, and the id runs to the next ampersand, so
        // "list=PLx&index=2" yields "PLx".
        Pattern.compile("""www\.youtube\.com\/playlist\?list=([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        Pattern.compile("""youtu\.be\/playlist\?list=([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        return null
    }

    fun parseUserName(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        Pattern.compile("""www\.youtube\.com\/user\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        Pattern.compile("""youtu\.be\/user\/([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        return null
    }

    fun parseChannelIdParam(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // Matches the parameter anywhere in the URL, with no host check.
        Pattern.compile("""channel_id=([^&]*)""").matcher(url).let {
            if (it.find()) return trimAtSlash(it.group(1))
        }
        return null
    }

}
