package app.chapter.id3

import java.nio.charset.Charset

/** Text encodings of ID3v2 frames, by their code in the frame's first byte. */
private fun charsetOf(code: Int): Charset = when (code) {
    1 -> Charsets.UTF_16
    2 -> Charsets.UTF_16BE
    3 -> Charsets.UTF_8
    else -> Charsets.ISO_8859_1
}

/** End of a null-terminated string of the given encoding, starting at from. */
private fun terminator(body: ByteArray, from: Int, encoding: Int): Int {
    val wide = encoding == 1 || encoding == 2
    var i = from
    while (i < body.size) {
        if (!wide && body[i].toInt() == 0) return i
        if (wide && i + 1 < body.size && body[i].toInt() == 0 && body[i + 1].toInt() == 0) return i
        i += if (wide) 2 else 1
    }
    return body.size
}

/** The text of a text frame (TIT2...): an encoding byte and the text. */
class TextFrameBody(unsynchronized: Boolean, body: ByteArray) {
    val text: CharSequence = if (body.isEmpty()) "" else {
        val encoding = body[0].toInt()
        String(body, 1, terminator(body, 1, encoding) - 1, charsetOf(encoding))
    }
}

/** The image of an APIC frame: encoding, mime type, picture type, description, then the image. */
class PictureFrameBody(unsynchronized: Boolean, body: ByteArray) {
    val picture: ByteArray

    init {
        val encoding = if (body.isEmpty()) 0 else body[0].toInt()
        val mimeEnd = terminator(body, 1, 0)
        val descriptionStart = mimeEnd + 2
        val descriptionEnd = terminator(body, descriptionStart, encoding)
        val imageStart = descriptionEnd + if (encoding == 1 || encoding == 2) 2 else 1
        picture = if (imageStart < body.size) body.copyOfRange(imageStart, body.size) else ByteArray(0)
    }
}
