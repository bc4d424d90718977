/*
 * Suspending fragment extension that passes the chosen image path and podcast straight to
 * saveCustomImage.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast

internal suspend fun PodcastSettingsFragment.imageFileResultCoroutine(
    podcast: Podcast,
    path: String
) {
    saveCustomImage(podcast, path)
}
