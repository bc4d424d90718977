/*
 * Updates one program's tag ids by wrapping its uuid in a single-element list for the batch
 * repository call.
 */
package msa.apps.podcastplayer.app.radiolist

import app.media.program.RadioProgram
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun SetPodcastTagCoroutine(
    podcast: RadioProgram,
    tagIds: List<Long>
) {
    AppDatabaseDaos.radioTagRepository.updateRadioTags(listOf(podcast.uuid), tagIds)
}
