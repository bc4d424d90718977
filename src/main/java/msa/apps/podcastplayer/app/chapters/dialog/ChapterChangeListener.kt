/*
 * Single-method callback that receives the changed chapter, which may be null.
 */
package msa.apps.podcastplayer.app.chapters.dialog

import app.chapter.Chapter

fun interface ChapterChangeListener {
    fun onChapterChanged(chapter: Chapter?)
}
