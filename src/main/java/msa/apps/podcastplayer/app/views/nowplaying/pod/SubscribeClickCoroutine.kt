package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.db.entity.Podcast
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun PodPlayerControlFragment.subscribeClick(podUUID: String): Podcast? {
                val podcastSetting = AppDatabaseDaos
                    .podcastRepository.getPodcast(podUUID)
                // With no stored podcast for podUUID nothing is marked and null is returned;
                // otherwise the podcast is marked subscribed by uuid and id.
                if (podcastSetting != null) {
                    PodcastHelper.markPodcastSubscribed(
                        podcastSetting.podUUID,
                        podcastSetting.resolvedId
                    )
                }
        return podcastSetting
}
