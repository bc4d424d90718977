/*
 * Gives each video layout mode a stored integer code and a ScaleType, and converts back from
 * either one; a code or scale type with no matching mode falls back to VIDEO_LAYOUT_AUTO_FIT.
 */
package msa.apps.podcastplayer.playback.prexoplayer.core.video.scale

/**
 * Each mode defines video scaling mode.
 *
 * @see VideoScaler
 */
enum class VideoLayoutMode(val value: Int) {
    VIDEO_LAYOUT_ORIGIN(0),
    VIDEO_LAYOUT_AUTO_FIT(1),
    VIDEO_LAYOUT_STRETCH(2),
    VIDEO_LAYOUT_FIT_WIDTH(3),
    VIDEO_LAYOUT_FIT_HEIGHT(4);

    fun toScaleType(): ScaleType {
        return when (this) {
            VIDEO_LAYOUT_ORIGIN -> ScaleType.CENTER
            VIDEO_LAYOUT_AUTO_FIT -> ScaleType.FIT_CENTER
            VIDEO_LAYOUT_STRETCH -> ScaleType.NONE
            VIDEO_LAYOUT_FIT_WIDTH -> ScaleType.CENTER_CROP
            VIDEO_LAYOUT_FIT_HEIGHT -> ScaleType.CENTER_CROP
        }
    }

    companion object {
        fun from(value: Int): VideoLayoutMode {
            for (m in values()) {
                if (m.value == value) {
                    return m
                }
            }
            return VIDEO_LAYOUT_AUTO_FIT
        }

        /**
         * Returns the first mode in declaration order whose scale type matches. CENTER_CROP
         * therefore yields VIDEO_LAYOUT_FIT_WIDTH and never FIT_HEIGHT, and CENTER_INSIDE and
         * FIT_XY, which no mode uses, give AUTO_FIT.
         */
        fun from(scaleType: ScaleType): VideoLayoutMode {
            for (m in values()) {
                if (m.toScaleType() == scaleType) {
                    return m
                }
            }
            return VIDEO_LAYOUT_AUTO_FIT
        }
    }
}
