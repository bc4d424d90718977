/*
 * Builds the tag lists for one podcast by passing PodcastHelper.getTagsForPodcasts all
 * podcast-type tags and the tag ids already linked to that podcast, and returns its pair
 * unchanged.
 */
package msa.apps.podcastplayer.app.podcasts

import app.db.entity.Podcast
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal fun PodcastsFragment.loadSinglePodcastTags(
    worker: Podcast,
): Pair<List<NamedTag>, List<NamedTag>> {
    val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
    val selected = AppDatabaseDaos.podcastTagRepository.getPodTags(worker.podUuid).map { it.tagId }.toMutableList()
    return PodcastHelper.getTagsForPodcasts(tags, selected, listOf(worker))
}
