package app.podcast.model.base

import app.chapter.Chapter

/**
 * endChapters and allChapters may be null.
 */
interface ListedItem {
    fun getPubDate(): Long
    fun getEndChapters(): List<Chapter>?
    fun getAllChapters(): List<Chapter>?
    fun getGuid(): String

    /** Copies of the chapter lists, for callers that change them before saving. */
    val endChaptersSnapshot: List<Chapter>? get() = getEndChapters()?.let { ArrayList(it) }
    fun getAllChaptersSnapshot(): MutableList<Chapter>? = getAllChapters()?.let { ArrayList(it) }
}
