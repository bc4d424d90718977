/*
 * Sets visibility or enabled state on any number of views, skipping nulls. Every visibility name
 * funnels into the same private loop with VISIBLE, GONE or INVISIBLE. It also turns a view into a
 * bitmap, reusing the bitmap an ImageView already shows. The top-level extensions do the same for
 * one non-null view.
 */
package app.util3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible

/** Shows, hides and enables groups of views; null views are skipped. */
object ViewUtils {

    @JvmStatic
    fun setVisible(vararg views: View?) = setVisibility(View.VISIBLE, views)

    /**
     * A single-argument call resolves to this overload, which spreads a one-element array into the
     * vararg version.
     */
    @JvmStatic
    fun setVisible(view: View?) = setVisible(*arrayOf(view))

    @JvmStatic
    fun setGone(vararg views: View?) = setVisibility(View.GONE, views)

    @JvmStatic
    fun setGone(view: View?) = setGone(*arrayOf(view))

    @JvmStatic
    fun setInvisible(vararg views: View?) = setVisibility(View.INVISIBLE, views)

    @JvmStatic
    fun visible(vararg views: View?) = setVisible(*views)

    @JvmStatic
    fun show(vararg views: View?) = setVisible(*views)

    @JvmStatic
    fun showViews(vararg views: View?) = setVisible(*views)

    @JvmStatic
    fun gone(vararg views: View?) = setGone(*views)

    @JvmStatic
    fun hide(vararg views: View?) = setGone(*views)

    @JvmStatic
    fun hideViews(vararg views: View?) = setGone(*views)

    @JvmStatic
    fun invisible(vararg views: View?) = setInvisible(*views)

    /**
     * An empty array changes nothing; null entries are skipped one by one.
     */
    private fun setVisibility(visibility: Int, views: Array<out View?>) {
        for (v in views) v?.visibility = visibility
    }

    @JvmStatic
    fun enableAll(vararg views: View?) {
        for (v in views) v?.isEnabled = true
    }

    @JvmStatic
    fun disableAll(vararg views: View?) {
        for (v in views) v?.isEnabled = false
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = ScreenUtils.dpToPx(dp)

    /** The bitmap an image view shows, or null when it shows no bitmap drawable. */
    @JvmStatic
    fun getBitmap(imageView: ImageView?): Bitmap? = (imageView?.drawable as? BitmapDrawable)?.bitmap

    /** Draws the view into a new bitmap; null when the view has no size yet. */
    @JvmStatic
    fun toBitmap(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) return null
        // An ImageView showing a BitmapDrawable returns that drawable's bitmap object itself
        // rather than a fresh drawing.
        if (view is ImageView) getBitmap(view)?.let { return it }
        // Sized to the view's current pixels: a 200×100 view gives a 200×100 ARGB_8888 bitmap.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}

/**
 * androidx isVisible = true sets VISIBLE.
 */
fun View.setVisible() { isVisible = true }

fun View.setGone() { visibility = View.GONE }

fun View.setInvisible() { visibility = View.INVISIBLE }
