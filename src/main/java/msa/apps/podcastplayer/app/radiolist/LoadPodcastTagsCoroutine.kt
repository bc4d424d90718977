package msa.apps.podcastplayer.app.radiolist

import app.media.program.RadioProgram
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Pair.first holds all Radio tags; Pair.second holds only those attached to podcast.radioId.
 */
internal fun LoadPodcastTagsCoroutine(
    podcast: RadioProgram
): Pair<List<NamedTag>, List<NamedTag>> {
    val dao = AppDatabaseDaos.instance
    val tags = dao.namedTagDao.getTagsByType(NamedTag.TagType.Radio)
    val itemTags = dao.feedItemTagDao.getTags(podcast.radioId)
    return Pair(tags, itemTags)
}
