package app.chapter

/** A chapter read from the CHAP frames of an mp3's ID3 tag. */
class Id3Chapter : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: Id3Chapter) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.ID3Chapter

    override fun copy(): Chapter = Id3Chapter(this)
}
