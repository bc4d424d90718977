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
}
