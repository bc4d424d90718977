/*
 * Two-state flag telling a syncer whether to pull one data kind.
 */
package msa.apps.podcastplayer.sync.parse.state

enum class SyncAction {
    None, Sync
}
