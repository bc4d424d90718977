/*
 * Bulk episode actions keyed by integer codes; any unknown code maps back to Delete.
 */
package msa.apps.podcastplayer.app.actions

enum class EpisodeBulkAction(val value: Int) {
    Delete(1),
    MarkAsPlayedOrUnplayed(2);

    companion object {
        fun fromValue(value: Int): EpisodeBulkAction {
            return values().firstOrNull { it.value == value } ?: Delete
        }
    }
}
