package app.feed

import java.net.URI

/**
 * Hosts that serve podcast feeds: an OPML entry whose feed is on one of them is imported as a
 * podcast rather than as a text feed.
 */
object PodcastHosts {

    private val hosts = setOf(
        "libsyn.com", "megaphone.fm", "anchor.fm", "podbean.com", "buzzsprout.com",
        "simplecast.com", "transistor.fm", "spreaker.com", "soundcloud.com", "omny.fm",
        "art19.com", "acast.com", "blubrry.com", "captivate.fm", "podomatic.com",
        "whooshkaa.com", "audioboom.com", "fireside.fm", "redcircle.com", "pinecast.com",
    )

    /** Whether the url's host is a podcast host or a subdomain of one. */
    fun isKnownPodcastHost(url: String): Boolean {
        val host = try {
            URI(url.trim()).host?.lowercase()
        } catch (e: Exception) {
            null
        } ?: return false
        return hosts.any { host == it || host.endsWith(".$it") }
    }
}
