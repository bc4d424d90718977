package app.chapter

/** The title a radio stream announces (ICY metadata); url holds the stream item's id. */
class MediaTitleInfo : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: MediaTitleInfo) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.IcyMetadata

    override fun copy(): Chapter = MediaTitleInfo(this)

    val uuid: String?
        get() = url
}
