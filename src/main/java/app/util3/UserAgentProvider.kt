/*
 * Picks HTTP User-Agent strings for requests. There is a fixed app agent, a single per-request
 * agent chosen by URL substring, and ordered lists of candidate agents. The full app agent
 * includes the Android release, the device name and the build id.
 */
package app.util3

import android.os.Build

object UserAgentProvider {

    private const val APP_VERSION_NAME = "18.0"

    /**
     * Holds only the app name and version, with no device details.
     */
    val appUserAgent: String
        get() = "PodcastRepublic/$APP_VERSION_NAME"

    @JvmStatic
    fun getUserAgentForRequest(requestUri: String): String {
        // Two host substrings get a desktop-client agent. The match is a plain substring test, so
        // it fires wherever the text appears in the URL.
        return if (requestUri.contains("soap4.me/") || requestUri.contains("www.funradio.fr")) {
            "iTunes/12.0.1 (Macintosh; OS X 10.10) AppleWebKit/0600.1.25"
        } else {
            "PodcastRepublic/$APP_VERSION_NAME (Linux; U; Android ${Build.VERSION.RELEASE};${Build.DEVICE}/${Build.ID})"
        }
    }

    fun getUserAgent(requestUri: String): String {
        // Plain alias with the same result as getUserAgentForRequest.
        return getUserAgentForRequest(requestUri)
    }

    fun getUserAgentList(requestUri: String): List<String> {
        return when {
            // Only the first of those two hosts gets a special list: the desktop agent first, then
            // the app agent. Every other URL, including the second host, gets the three-entry
            // default list.
            requestUri.contains("soap4.me/") -> {
                listOf(
                    "iTunes/12.0.1 (Macintosh; OS X 10.10) AppleWebKit/0600.1.25",
                    "PodcastRepublic/$APP_VERSION_NAME (Linux; U; Android ${Build.VERSION.RELEASE};${Build.DEVICE}/${Build.ID})"
                )
            }

            else -> {
                listOf(
                    "PodcastRepublic/$APP_VERSION_NAME (Linux; U; Android ${Build.VERSION.RELEASE};${Build.DEVICE}/${Build.ID})",
                    "",
                    "Mozilla/5.0 (Linux; U; Android ${Build.VERSION.RELEASE};${Build.DEVICE}/${Build.ID})"
                )
            }
        }
    }

    /**
     * Like the default request list, except the first entry has no device details. The list is
     * rebuilt on each access.
     */
    val defaultUserAgents: List<String>
        get() {
            return listOf(
                "PodcastRepublic/$APP_VERSION_NAME",
                "",
                "Mozilla/5.0 (Linux; U; Android ${Build.VERSION.RELEASE};${Build.DEVICE}/${Build.ID})"
            )
        }
}
