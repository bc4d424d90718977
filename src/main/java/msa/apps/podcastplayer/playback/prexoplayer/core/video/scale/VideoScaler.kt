package msa.apps.podcastplayer.playback.prexoplayer.core.video.scale

import android.graphics.Point
import android.view.View
import app.util4.log.Logger
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * Scales the view in place through scaleX and scaleY, relative to the view's own width and height.
 * viewSize holds the video size the ratios are computed from.
 */
class VideoScaler {
    private var viewSize = Point(0, 0)
    private var scaleType = ScaleType.FIT_CENTER
    private var pendingScaleType: ScaleType? = null

    /**
     * A reference to the view we're attempting to scale.
     */
    private var viewRef = WeakReference<View?>(null)

    /**
     * Scales the view so the video is shown at its original size.
     */
    private fun scaleOriginal(view: View) {
        // Sets each axis to video size over view size, e.g. a 640x360 video in a 1280x720 view
        // gives 0.5 and 0.5.
        setScaleXY(
            view,
            viewSize.x.toFloat() / view.width.toFloat(),
            viewSize.y.toFloat() / view.height.toFloat()
        )
    }

    /**
     * Scale the view to fill the size provided. The scale will center and crop both vertically and
     * horizontally as needed to ensure no empty spaces.
     */
    private fun scaleCropFill(video: View) {
        // Example: a 1000x500 view and 1920x1080 video give 0.52 and 0.46. The larger wins, so
        // scaleX is 1 and scaleY 1.125, and the overflow is cropped.
        val vidScaleX = video.width.toFloat() / viewSize.x
        val vidScaleY = video.height.toFloat() / viewSize.y
        val scale = max(vidScaleX, vidScaleY)
        setScaleXY(
            video,
            scale / vidScaleX,
            scale / vidScaleY
        )
    }

    /**
     * Same as [ScaleType.CENTER] unless the view is too large in some dimension. In that case, scale it
     * to fit.
     */
    private fun scaleInside(view: View) {
        if (viewSize.x <= view.width && viewSize.y <= view.height) {
            // The view is already smaller. Same as CENTER.
            scaleOriginal(view)
        } else {
            // The view is too large. Same as FIT_CENTER.
            scaleFitCenter(view)
        }
    }

    /**
     * Scale the view to be fully contained within the provided size while maintaining aspect
     * ratio. The scaled size will be at most as large as the view size provided in both dimensions.
     */
    private fun scaleFitCenter(view: View) {
        // With the same 1000x500 view and 1920x1080 video, the smaller ratio 0.46 wins, so scaleX
        // becomes 0.89 and scaleY 1, leaving bars at the sides.
        val vidScaleX = view.width.toFloat() / viewSize.x
        val vidScaleY = view.height.toFloat() / viewSize.y
        val scale = min(vidScaleX, vidScaleY)
        setScaleXY(view,
            scale / vidScaleX,
            scale / vidScaleY
        )
    }

    /**
     * Scale the view to fit the view size, ignoring aspect ratio.
     */
    private fun stretchToFit(view: View) {
        setScaleXY(view, 1f, 1f)
    }

    /**
     * Applies the pending scale.
     */
    private fun applyPendingScale() {
        val view = viewRef.get()
        if (view != null && pendingScaleType != null) {
            applyScaleType(view, pendingScaleType!!)
            // Cleared even when applyScaleType returned false. If the view was already collected,
            // the pending type is kept but the reference is still dropped.
            pendingScaleType = null
        }
        viewRef = WeakReference(null)
    }

    private fun setScaleXY(
        view: View,
        xScale: Float,
        yScale: Float,
    ) {
        view.scaleX = xScale
        view.scaleY = yScale
    }

    /**
     * Returns the scale type.
     */
    fun getScaleType(): ScaleType {
        // A pending type wins, so callers see the requested type before it has been applied.
        return pendingScaleType ?: scaleType
    }

    fun hasViewSize(): Boolean {
        return viewSize.x > 0 && viewSize.y > 0
    }

    /**
     * Applies the scale to the view.
     *
     * @param view the view to scale
     * @return whether the scale was applied
     * @see getScaleType
     */
    fun applyScaleType(view: View, scaleType: ScaleType): Boolean {
        // Without a video size the type is stored and retried from setViewSize. A view with a zero
        // dimension is only logged and never retried.
        if (!hasViewSize()) {
            // We need to save this pending scale as we don't have a view size to scale from.
            pendingScaleType = scaleType
            viewRef = WeakReference(view)
            return false
        } else if (view.height == 0 || view.width == 0) {
            Logger.error("Unable to apply scale with a view size of (" + view.width + ", " + view.height + ")")
            return false
        }

        // Recorded only once the scale is actually applied.
        this.scaleType = scaleType
        when (scaleType) {
            ScaleType.CENTER -> scaleOriginal(view)
            ScaleType.CENTER_CROP -> scaleCropFill(view)
            ScaleType.CENTER_INSIDE -> scaleInside(view)
            ScaleType.FIT_CENTER -> scaleFitCenter(view)
            ScaleType.FIT_XY -> stretchToFit(view)
            ScaleType.NONE -> setScaleXY(view, 1f, 1f)
        }
        return true
    }

    /**
     * Sets the video size and applies any pending scale once the size is known.
     */
    fun setViewSize(width: Int, height: Int) {
        viewSize.x = width
        viewSize.y = height
        // A zero size leaves any pending type in place.
        if (hasViewSize()) {
            applyPendingScale()
        }
    }

}
