package app.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import kotlin.math.abs

/** Placeholders and bitmap helpers for artwork. */
object ImageUtils {

    /** Marks an artwork address whose picture is embedded in the media file itself. */
    private const val METADATA_TAG = "[METADATA]"

    private val tileColors = intArrayOf(
        0xFFE57373.toInt(), 0xFF64B5F6.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt(),
        0xFFBA68C8.toInt(), 0xFF4DB6AC.toInt(), 0xFFA1887F.toInt(), 0xFF90A4AE.toInt()
    )

    @JvmStatic
    fun hasMetadataTag(url: String?): Boolean = url?.contains(METADATA_TAG) == true

    /** One colour per key, so an item keeps its colour from one screen to the next. */
    private fun colorFor(key: String?): Int = tileColors[abs((key ?: "").hashCode() % tileColors.size)]

    /** A plain colour chosen by the artwork's address: shown while the artwork loads. */
    @JvmStatic
    fun getColorDrawable(title: String?, url: String?): Drawable = ColorDrawable(colorFor(url ?: title))

    /** The first letter of the title on a coloured square: shown when there is no artwork. */
    @JvmStatic
    fun getLetterTile(title: String?, url: String?): Drawable = LetterTile(
        title?.trim()?.firstOrNull()?.uppercaseChar()?.toString() ?: "", colorFor(url ?: title)
    )

    private class LetterTile(private val letter: String, color: Int) : ColorDrawable(color) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            val b: Rect = bounds
            paint.textSize = b.height() * 0.5f
            val y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letter, b.exactCenterX(), y, paint)
        }
    }

    /**
     * A blurred copy of the bitmap: scaled down by 8 and back up with filtering. The input is
     * recycled when canReuseInBitmap is true and a new bitmap was made.
     */
    @JvmStatic
    fun stackBlur(input: Bitmap, canReuseInBitmap: Boolean): Bitmap {
        val w = (input.width / 8).coerceAtLeast(1)
        val h = (input.height / 8).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(input, w, h, true)
        val blurred = Bitmap.createScaledBitmap(small, input.width, input.height, true)
        if (small != blurred && small != input) small.recycle()
        if (canReuseInBitmap && blurred != input) input.recycle()
        return blurred
    }

    /**
     * A launcher-shortcut icon: the drawable tinted with iconColor on a circle of backgroundColor.
     * Null when the drawable can't be loaded.
     */
    @JvmStatic
    fun createBitmap(drawableId: Int, iconColor: Int, backgroundColor: Int): Bitmap? {
        val context = com.itunestoppodcastplayer.app.PRApplication.appContext
        val icon = androidx.core.content.ContextCompat.getDrawable(context, drawableId)?.mutate() ?: return null
        val size = (48 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        val inset = size / 4
        icon.setTint(iconColor)
        icon.setBounds(inset, inset, size - inset, size - inset)
        icon.draw(canvas)
        return bitmap
    }

    /** [createBitmap] with a white icon; an outBitmapSize of -1 keeps the default size. */
    @JvmStatic
    fun createCircleBitmap(resourceId: Int, outBitmapSize: Int, backgroundColor: Int): Bitmap? {
        val bitmap = createBitmap(resourceId, Color.WHITE, backgroundColor) ?: return null
        return if (outBitmapSize > 0) Bitmap.createScaledBitmap(bitmap, outBitmapSize, outBitmapSize, true) else bitmap
    }
}
