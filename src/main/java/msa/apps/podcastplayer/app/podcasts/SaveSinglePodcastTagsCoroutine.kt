/*
 * Saves the given tags for a single podcast by wrapping its podUuid in a one-item list.
 */
package msa.apps.podcastplayer.app.podcasts

import app.db.entity.Podcast
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.playlist.NamedTag

internal fun saveSinglePodcastTags(
    selected: List<NamedTag>,
    worker: Podcast,
) {
    PodcastHelper.saveTagsForPodcasts(selected, listOf(worker.podUuid))
}
