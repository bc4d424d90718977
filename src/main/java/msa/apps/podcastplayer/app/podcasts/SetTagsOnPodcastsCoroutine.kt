/*
 * Hands one tag list and the selected podcast ids to PodcastHelper.saveTagsForPodcasts in a single
 * call.
 */
package msa.apps.podcastplayer.app.podcasts

import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.playlist.NamedTag

internal fun PodcastsFragment.setTagsOnPodcastsCoroutine(
    savedNamedTags: List<NamedTag>,
    selections: List<String>,
) {
    PodcastHelper.saveTagsForPodcasts(savedNamedTags, selections)
}
