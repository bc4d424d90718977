package app.media.mp4

import app.stream.SeekableInput
import java.io.EOFException

private val headerBuffer = ByteArray(4)

fun SeekableInput.readUInt32(): Long {
    return (
            (this.read().toLong() and 0xff shl 24) or
                    (this.read().toLong() and 0xff shl 16) or
                    (this.read().toLong() and 0xff shl 8) or
                    (this.read().toLong() and 0xff shl 0))
}

fun SeekableInput.readUInt64(): Long {
    val high = this.readUInt32()
    val low = this.readUInt32()
    return (high shl 32) + low
}

fun SeekableInput.readBoxType(): String {
    return synchronized(headerBuffer) {
        if (this.read(headerBuffer) == -1) {
            throw EOFException("Can't read box header")
        }

        String(headerBuffer)
    }
}

/**
 * Reads consecutive MP4 boxes from the current reading position, descending
 * into the box types listed in [toVisit]. Box offsets are stream positions.
 * Stops once the stream position reaches [end], when given.
 */
fun SeekableInput.parseBoxes(
    toVisit: List<String>,
    end: Long? = null,
): List<Mp4Box> {
    val boxes = mutableListOf<Mp4Box>()
    while (!(this.position() >= this.length())) {
        var size = this.readUInt32()
        val type = this.readBoxType()
        val start = this.position() - 8L
        // Size 1: the 64-bit size follows the type; size 0: the box runs to the end of the input.
        if (size == 1L) size = this.readUInt64() else if (size == 0L) size = this.length() - start

        val children = if (toVisit.contains(type)) {
            this.parseBoxes(
                toVisit = toVisit,
                end = start + size,
            )
        } else {
            // Skip rest
            this.seek(start + size)
            listOf()
        }
        boxes.add(
            Mp4Box(
                type = type,
                offset = start,
                length = size,
                children = children,
            )
        )
        if (end != null && this.position() == end) {
            break
        }
    }
    return boxes
}

fun List<Mp4Box>.findBox(vararg path: String): Mp4Box? {
    if (path.isEmpty())
        return null
    this.forEach { box ->
        if (box.type == path.first()) {
            var currentBox: Mp4Box? = null
            path.forEachIndexed { index, pathBox ->
                if (index == 0) return@forEachIndexed
                // A missed level leaves currentBox null for the rest of the path
                currentBox = (if (index == 1) box else currentBox)?.children?.firstOrNull { subBox ->
                    subBox.type == pathBox
                }
            }
            if (currentBox != null)
                return currentBox
        }
    }
    this.forEach { box ->
        if (box.type == path.first() && path.size == 1)
            return box
    }
    return null
}
