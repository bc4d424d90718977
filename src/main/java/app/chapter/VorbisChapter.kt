package app.chapter

/** A chapter read from the CHAPTERxxx comments of an Ogg Vorbis file. */
class VorbisChapter : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: VorbisChapter) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.VorbisComment

    override fun copy(): Chapter = VorbisChapter(this)
}
