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
}
