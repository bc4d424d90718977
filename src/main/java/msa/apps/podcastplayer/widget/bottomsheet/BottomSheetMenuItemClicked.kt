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

    /** The object the sheet was built for (BottomSheetBuilder's data), which the adapter hands over as payload. */
    val tag: Any? get() = payload

    /** A slider's value, which the adapter hands over as data. */
    val value: Any? get() = data
}
