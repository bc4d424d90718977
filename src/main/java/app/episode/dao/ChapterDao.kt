/*
 * Declares inserting one PrefEntry and fetching several by id.
 */
package app.episode.dao

import app.db.playhistory.entity.PrefEntry

interface ChapterDao {
    fun insertChapter(chapter: PrefEntry): Long

    fun getChaptersByIds(chapterIds: Collection<String>): List<PrefEntry>
}
