/*
 * Defines three artwork sizes, each pairing a size number with a default drawable; getSize returns
 * the number unchanged, while getScaledSize passes it through ScreenUtils.dpToPx.
 */
package app.ui.common

import app.util3.ScreenUtils
import com.itunestoppodcastplayer.app.R

enum class ArtworkSize constructor(private val size: Int, private val defaultResourceId: Int) {
    NotificationCompactArtwork(64, R.drawable.default_image_small),
    GridThumbnailArtwork(140, R.drawable.default_image_medium),
    HDArtwork(600, R.drawable.default_image_large);

    fun getSize(): Int = size

    fun getScaledSize(): Int = ScreenUtils.dpToPx(size)
}
