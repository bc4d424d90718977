package app.util3

import android.graphics.drawable.GradientDrawable

/** A colour taken from artwork and the gradient made from it for a header background. */
class PaletteTheme(val paletteColor: Int, val gradientDrawable: GradientDrawable)
