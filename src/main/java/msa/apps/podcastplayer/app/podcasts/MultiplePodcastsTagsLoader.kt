/*
 * Passes every podcast-type tag and the chosen podcasts to PodcastHelper.getTagsForPodcasts with
 * no preselected ids (null), keeping only the second list of the returned pair.
 */
package msa.apps.podcastplayer.app.podcasts

import app.db.entity.Podcast
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Loads the podcast tags for the given podcasts.
 */
internal fun PodcastsFragment.loadMultiplePodcastsTags(selections: List<Podcast>): List<NamedTag> {
    val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
    return PodcastHelper.getTagsForPodcasts(tags, null, selections).second
}
