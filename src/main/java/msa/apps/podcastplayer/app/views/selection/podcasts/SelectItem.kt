/*
 * Describes one selectable row; podcast rows must pass isTagType false.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts

data class SelectItem(
    val itemId: String,
    val title: String? = null,
    val publisher: String? = null,
    val image: String? = null,
    val isTagType: Boolean = true
)
