/*
 * Converts strings to and from Base64 text by way of their UTF-8 bytes; either method returns null
 * for null input.
 */
package app.util4

import android.util.Base64

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object Base64Codec {
    fun encode(src: String?): String? {
        if (src == null) {
            return null
        }

        var bytes: ByteArray? = null
        try {
            val charset = Charset.forName("UTF-8")
            bytes = src.toByteArray(charset)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // NO_WRAP keeps the result on one line, with no line breaks added.
        val output = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return output
    }

    fun decode(src: String?): String? {
        if (src == null) {
            return null
        }
        // DEFAULT decoding accepts text with or without line breaks, so both encode's output and
        // wrapped Base64 decode here; malformed Base64 makes the platform decoder throw
        // IllegalArgumentException.
        val bytes = Base64.decode(src, Base64.DEFAULT)
        var output: String? = null
        try {
            val charset = Charset.forName("UTF-8")
            output = String(bytes, charset)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return output
    }
}
