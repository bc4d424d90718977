package app.chapter

/** A chapter the user added to an episode. */
class ChapterItem : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: ChapterItem) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.UserChapter

    override fun copy(): Chapter = ChapterItem(this)
}
