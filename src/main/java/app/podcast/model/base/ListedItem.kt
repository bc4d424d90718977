package app.podcast.model.base

import app.chapter.Chapter

/**
 * endChapters may be null, but allChapters is declared non-null.
 */
interface ListedItem {
    val title2: String?
    val pubDate: Long
    val endChapters: List<Chapter>?
    val allChapters: List<Chapter>
    val guid: String
}
