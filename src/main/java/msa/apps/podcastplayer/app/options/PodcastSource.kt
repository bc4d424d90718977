/*
 * Lists two podcast sources to choose from: all podcasts or the user's own.
 */
package msa.apps.podcastplayer.app.options

enum class PodcastSource {
    AllPodcasts,
    MyPodcasts
}
