/*
 * Removes a chapter from an episode off the main thread and returns the remaining chapters, with a
 * null result turned into an empty list.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.chapter.Chapter
import app.episode.model.EpisodeExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor

suspend fun deleteChapterCoroutine(episode: EpisodeExporter, chapter: Chapter): List<Chapter> =
    withContext(Dispatchers.Default) {
        ChapterEditor.removeChapterFromEpisode(episode, chapter).orEmpty()
    }
