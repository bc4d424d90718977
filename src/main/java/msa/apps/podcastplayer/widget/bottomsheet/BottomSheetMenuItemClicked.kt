package msa.apps.podcastplayer.widget.bottomsheet

/**
 * Sent to the item listener, or to the host method named by callbackMethodName.
 */
data class BottomSheetMenuItemClicked(
    val position: Int,
    val id: Int,
    val data: Any?,
    val payload: Any?
) {
    // The names the screens read these by.
    val itemId: Int get() = id

    val tag: Any? get() = data
}
