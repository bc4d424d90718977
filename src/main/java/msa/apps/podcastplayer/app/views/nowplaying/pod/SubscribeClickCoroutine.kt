package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.db.entity.PodcastLink
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun PodPlayerControlFragment.subscribeClick(feedUrl: String): PodcastLink? {
                val podcastSetting = AppDatabaseDaos.instance
                    .podcastRepo.getPodcastLink(feedUrl)
                // With no stored link for feedUrl nothing is marked and null is returned;
                // otherwise the podcast is marked subscribed by uuid and id.
                if (podcastSetting != null) {
                    PodcastHelper.markPodcastSubscribed(
                        podcastSetting.uuid,
                        podcastSetting.id
                    )
                }
        return podcastSetting
}
