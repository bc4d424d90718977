package app.chapter

/** A chapter read from an mp4/m4a/m4b file's chapter list. */
class Mp4Chapter : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: Mp4Chapter) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.MP4Chapter

    override fun copy(): Chapter = Mp4Chapter(this)
}
