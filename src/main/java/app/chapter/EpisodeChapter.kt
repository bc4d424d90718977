package app.chapter

/** A chapter given by the podcast feed (Podlove simple chapters) or the app server. */
class EpisodeChapter : Chapter {
    constructor() : super()
    constructor(start: Long, title: String?) : super(start, title)
    constructor(chapter: EpisodeChapter) : super(chapter)

    override val chapterType: ChapterType
        get() = ChapterType.PSCChapter

    override fun copy(): Chapter = EpisodeChapter(this)
}
