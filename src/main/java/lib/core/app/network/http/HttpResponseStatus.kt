package lib.core.app.network.http

/**
 * An HTTP status code with its reason phrase, as carried by the download exceptions.
 */
class HttpResponseStatus(val code: Int, val reasonPhrase: String) {

    override fun toString(): String {
        return "$code $reasonPhrase"
    }

    companion object {
        /**
         * A request given up by the downloader itself, not answered by the server.
         */
        val ABORTED = HttpResponseStatus(0, "Aborted")

        /**
         * The status for a response code; codes without a known phrase get "Unknown Status".
         */
        fun getMessage(code: Int): HttpResponseStatus {
            val phrase = when (code) {
                200 -> "OK"
                206 -> "Partial Content"
                301 -> "Moved Permanently"
                302 -> "Found"
                303 -> "See Other"
                304 -> "Not Modified"
                307 -> "Temporary Redirect"
                308 -> "Permanent Redirect"
                400 -> "Bad Request"
                401 -> "Unauthorized"
                403 -> "Forbidden"
                404 -> "Not Found"
                410 -> "Gone"
                412 -> "Precondition Failed"
                416 -> "Requested Range Not Satisfiable"
                429 -> "Too Many Requests"
                500 -> "Internal Server Error"
                502 -> "Bad Gateway"
                503 -> "Service Unavailable"
                504 -> "Gateway Timeout"
                else -> "Unknown Status"
            }
            return HttpResponseStatus(code, phrase)
        }
    }
}
