/*
 * Sort keys a list can be ordered by: title or publisher.
 */
package msa.apps.podcastplayer.app.options

enum class SortOption {
    Title,
    Publisher,
}
