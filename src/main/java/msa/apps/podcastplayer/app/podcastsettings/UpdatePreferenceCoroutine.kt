/*
 * Reads the current feed update frequency and reschedules the feed-fetch job with it, using
 * UpdateIfScheduled as the scheduling action.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.jobs.WorkScheduler

internal suspend fun PodcastSettingsFragment.updatePreferenceCoroutine() {
    val updateFrequency = PodcastHelper.getUpdateFrequency()
    WorkScheduler.scheduleFetchPodcastFeed(updateFrequency, WorkScheduler.ScheduleAction.UpdateIfScheduled)
}
