package app.chapter

/**
 * Kind of a chapter; the code is stored with each chapter in the episode's chapter json
 * ("ChapterType"), user chapters under 2.
 */
enum class ChapterType(private val code: Int) {
    ID3Chapter(0),
    PSCChapter(1),
    UserChapter(2),
    MP4Chapter(3),
    VorbisComment(4),
    TextChapter(5),
    IcyMetadata(6);

    fun getCode(): Int = code

    companion object {
        fun fromCode(code: Int): ChapterType = entries.firstOrNull { it.code == code } ?: ID3Chapter
    }
}
