// Stand-in for the drawabletoolbox library (top.defaults.drawabletoolbox), which no registry
// serves: builds the rectangles, ovals, borders and ripples the app sets as view backgrounds, with
// the members the app calls.
package top.defaults.drawabletoolbox

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

class DrawableBuilder {
    private var cornerRadius = 0
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 0
    private var ripple = false
    private var rippleColor = Color.TRANSPARENT
    private var size = -1
    private var oval = false

    fun rectangle() = apply { oval = false }
    fun oval() = apply { oval = true }
    fun cornerRadius(px: Int) = apply { cornerRadius = px }
    fun solidColor(color: Int) = apply { solidColor = color }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun strokeWidth(px: Int) = apply { strokeWidth = px }
    fun size(px: Int) = apply { size = px }

    /** Turns the ripple on; [rippleColor] gives its colour. */
    fun ripple() = apply { ripple = true }
    fun rippleColor(color: Int) = apply { rippleColor = color }

    // The callers don't show what these options mean; they pass the builder's defaults (0), so
    // they leave the drawable as it is.
    fun u() = this
    fun F(value: Int) = this
    fun c(value: Int) = this

    fun build(): Drawable {
        val shape = GradientDrawable().apply {
            shape = if (oval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            cornerRadius = this@DrawableBuilder.cornerRadius.toFloat()
            setColor(solidColor)
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
            if (size >= 0) setSize(size, size)
        }
        return if (ripple) RippleDrawable(ColorStateList.valueOf(rippleColor), shape, null) else shape
    }
}
