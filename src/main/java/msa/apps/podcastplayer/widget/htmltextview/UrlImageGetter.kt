/*
 * Loads each HTML image with Coil in a background coroutine and returns an empty DeferredDrawable
 * at once, so Html.fromHtml does not wait. When a bitmap arrives, the main thread waits for the
 * view's layout and scales the image to the view. It then gives the DeferredDrawable the real
 * drawable and bounds, and resets the text so the layout picks up the new size. The view is held
 * only weakly throughout.
 */
package msa.apps.podcastplayer.widget.htmltextview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision
import app.util3.ScreenUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import app.task.AppCoroutineScope
import kotlinx.coroutines.ensureActive
import java.lang.ref.WeakReference

class UrlImageGetter(htmlTextView: HtmlTextView) : Html.ImageGetter {

    /**
     * Weak, so a load in progress does not keep a discarded view alive; each stage checks it
     * again.
     */
    private val textViewRef: WeakReference<HtmlTextView>

    init {
        textViewRef = WeakReference(htmlTextView)
    }

    override fun getDrawable(url: String): Drawable {
        val deferred = DeferredDrawable()
        // If the view is already gone, the returned drawable stays empty and draws nothing.
        val textViewLocal = textViewRef.get() ?: return deferred
        AppCoroutineScope.runInBackground {
            val viewRef = textViewRef.get() ?: return@runInBackground
            // Requests a square of the view's pixel width once the view has been measured.
            // INEXACT allows a result that fits within it.
            val viewWidthPx = viewRef.width
            val request = ImageRequest.Builder(viewRef.context).data(url)
                .apply { if (viewWidthPx > 0) size(viewWidthPx, viewWidthPx) }
                .precision(Precision.INEXACT).build()
            val result = (Coil.imageLoader(viewRef.context).execute(request)).drawable
            val bitmap: Bitmap? = result?.toBitmap()
            // Stops here if the coroutine was cancelled, before any main-thread work is posted.
            ensureActive()
            if (bitmap != null) {
                // A view not laid out yet sizes the image at its first layout.
                AppCoroutineScope.runOnMainThread { textViewRef.get()?.doOnLayout { v ->
                    val view = v as HtmlTextView
                    val ctx = view.context?.applicationContext ?: return@doOnLayout
                    val viewW = view.viewWidthDp
                    val drawable = BitmapDrawable(ctx.resources, bitmap)
                    val imageHeight = drawable.intrinsicHeight
                    val imageWidth = drawable.intrinsicWidth
                    // Example: with viewWidthDp 360, an image 800 wide takes the view's full pixel
                    // width, with its height scaled to match. An image of 200 by 100 becomes
                    // dpToPx(200) wide and half that high. Integer arithmetic rounds the height
                    // down.
                    val drawableWidth = if (viewW < imageWidth) view.width else ScreenUtils.dpToPx(imageWidth)
                    val drawableHeight = imageHeight * drawableWidth / imageWidth
                    val newBounds = Rect(0, 0, drawableWidth, drawableHeight)
                    drawable.bounds = newBounds
                    // Both bounds are set: the outer drawable's bounds size the image within the
                    // text, and the inner drawable's bounds size what it paints.
                    deferred.bounds = newBounds
                    deferred.setDrawable(drawable)
                    // Reassigning the text makes the TextView lay out again with the new bounds.
                    view.text = view.text
                    view.invalidate()
                } }
            }
        }
        return deferred
    }

    /**
     * Empty until setDrawable is called; draw delegates to the inner drawable and paints nothing
     * before then.
     */
    class DeferredDrawable : BitmapDrawable(){
        private var drawable: Drawable? = null

        fun setDrawable(newDrawable: Drawable?) {
            drawable = newDrawable
        }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }
}
