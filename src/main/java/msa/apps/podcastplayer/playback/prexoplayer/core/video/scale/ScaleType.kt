package msa.apps.podcastplayer.playback.prexoplayer.core.video.scale

/**
 * Enumerates the set of valid scale types that may be applied to a view.
 */
enum class ScaleType {
    /**
     * Center the image in the view, but perform no scaling.
     */
    CENTER,

    /**
     * Scale the image so that it fills the view as much as possible. The scale will center and
     * crop both vertically and horizontally as needed to ensure no empty spaces.
     */
    CENTER_CROP,

    /**
     * Same as [CENTER] unless the view is too large in some dimension. In that case, scale it to fit.
     */
    CENTER_INSIDE,

    /**
     * Scale the image to be fully contained within the view while maintaining aspect ratio.
     * The scaled size will be at most as large as the bitmap size in both dimensions.
     */
    FIT_CENTER,

    /**
     * Scale the image to fit the view bounds, ignoring aspect ratio.
     */
    FIT_XY,

    /**
     * The scale will be equal to 1x, 1y
     */
    NONE;

    /**
     * An empty companion object lets extension functions be declared on ScaleType.Companion and
     * called as ScaleType.someName().
     */
    companion object

}
