package app.media.mp4

/** One box of an MP4 file: its type, stream offset and length, and the boxes read inside it. */
data class Mp4Box(
    val type: String,
    val offset: Long,
    val length: Long,
    val children: List<Mp4Box>,
)
