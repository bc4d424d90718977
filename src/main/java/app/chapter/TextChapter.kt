package app.chapter

/** A chapter read from a timestamped line of the episode description. */
class TextChapter : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: TextChapter) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.TextChapter

    override fun copy(): Chapter = TextChapter(this)
}
