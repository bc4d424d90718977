/*
 * Looks up every radio-type tag and the tags already attached to one program by its uuid, and
 * returns them as a pair: all tags first, that program's own tags second.
 */
package msa.apps.podcastplayer.app.radiolist

import app.media.program.RadioProgram
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal fun LoadPodcastTagsCoroutine(
    podcast: RadioProgram
): Pair<List<NamedTag>, List<NamedTag>> {
    val dao = AppDatabaseDaos
    val tags = dao.namedTagRepository.getTagsOfType(NamedTag.TagType.Radio)
    val itemTags = dao.radioTagRepository.getTagsByRadioUUID(podcast.uuid)
    return Pair(tags, itemTags)
}
