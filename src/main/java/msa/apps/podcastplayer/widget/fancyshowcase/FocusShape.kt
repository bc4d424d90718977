package msa.apps.podcastplayer.widget.fancyshowcase

/** Shape of the hole a showcase cuts around its focused view. */
enum class FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
