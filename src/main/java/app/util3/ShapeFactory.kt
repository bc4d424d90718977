package app.util3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.theme.ThemeColors
import kotlin.math.abs

/** Coloured shapes: tag circles and the artwork-coloured header gradients. */
object ShapeFactory {

    private val tagColors = intArrayOf(
        0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFF3949AB.toInt(), 0xFF039BE5.toInt(),
        0xFF00897B.toInt(), 0xFF7CB342.toInt(), 0xFFFDD835.toInt(), 0xFFFB8C00.toInt(),
        0xFF6D4C41.toInt(), 0xFF546E7A.toInt()
    )

    /** One colour per tag position, repeating after the last. */
    @JvmStatic
    fun getTagColor(index: Int): Int = tagColors[abs(index) % tagColors.size]

    @JvmStatic
    fun paletteColor(index: Int): Int = getTagColor(index)

    /** A filled circle of the given size in dp. */
    @JvmStatic
    fun createCircle(sizeDp: Int, color: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        val px = ScreenUtils.dpToPx(sizeDp)
        setSize(px, px)
    }

    /** A rounded square of the given size in dp, in the given colour. */
    @JvmStatic
    fun createDefaultGradient(sizeDp: Int, color: Int): GradientDrawable = GradientDrawable().apply {
        cornerRadius = ScreenUtils.dpToPx(sizeDp / 6).toFloat()
        setColor(color)
        val px = ScreenUtils.dpToPx(sizeDp)
        setSize(px, px)
    }

    /** A top-to-bottom gradient from the colour to the theme background. */
    @JvmStatic
    fun createGradient(color: Int): PaletteTheme = PaletteTheme(
        color,
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, ThemeColors.getBackgroundColor()))
    )

    /** The gradient in the theme's secondary colour, for items without artwork colours. */
    @JvmStatic
    fun createDefaultGradient(): PaletteTheme = createGradient(ThemeColors.colorSecondary)

    @JvmStatic
    fun fromColor(color: Int): PaletteTheme = createGradient(color)

    @JvmStatic
    fun defaultTheme(): PaletteTheme = createDefaultGradient()

    /** The colour with each channel scaled by factor (below 1 darkens). */
    @JvmStatic
    fun darken(color: Int, factor: Float): Int = Color.argb(
        Color.alpha(color),
        (Color.red(color) * factor).toInt().coerceIn(0, 255),
        (Color.green(color) * factor).toInt().coerceIn(0, 255),
        (Color.blue(color) * factor).toInt().coerceIn(0, 255)
    )
}
