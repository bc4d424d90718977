/*
 * Edits a colour as HSV plus a separate alpha; the int colour is rebuilt from both on every read.
 * onSizeChanged splits the view into a saturation/value square, a hue bar to its right and an
 * alpha bar along the bottom. onDraw recomputes those rects and paints a gradient in each. A
 * gesture is tied to the rect hit on ACTION_DOWN, and every later event of it maps the touch point
 * to a 0..1 fraction of that rect. That fraction is written into hsv or alpha, and then the
 * listener is called and the view is redrawn.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * HSV colour picker of the ColorPickerDialog: a saturation/value square, a hue bar at its right
 * and, when visible, an alpha bar below. Touching a part changes the colour and tells the listener.
 */
class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Hue (0..360), saturation (0..1) and value (0..1), in the layout used by Color.colorToHSV and
     * Color.HSVToColor.
     */
    private val hsv = floatArrayOf(0f, 0f, 0f)
    /**
     * 0..255; kept outside hsv because HSVToColor takes the alpha separately.
     */
    private var alpha = 0xff
    private var alphaSliderVisible = false
    private var listener: OnColorChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 30 dp converted to pixels; at density 2 the bars are 60 px wide, with a 20 px gap.
     */
    private val barWidth = 30f * resources.displayMetrics.density
    private val gap = 10f * resources.displayMetrics.density
    private val satValRect = RectF()
    private val hueRect = RectF()
    private val alphaRect = RectF()
    /**
     * The rect where the current gesture began; move and up events keep editing this part even
     * after the finger leaves it. It is null when no gesture is active.
     */
    private var touchedPart: RectF? = null

    val color: Int
        get() = Color.HSVToColor(alpha, hsv)

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    fun setAlphaSliderVisible(visible: Boolean) {
        alphaSliderVisible = visible
        requestLayout()
        invalidate()
    }

    /**
     * Passing callback = false sets the starting colour without notifying the listener.
     */
    fun setColor(color: Int, callback: Boolean) {
        alpha = Color.alpha(color)
        Color.colorToHSV(color, hsv)
        // Reports the colour rebuilt from hsv and alpha, not the argument itself.
        if (callback) listener?.onColorChanged(this.color)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // With the alpha bar shown, the square and the hue bar stop barWidth + gap above the
        // bottom. At density 1 and h = 300, that is at y = 260.
        val bottom = if (alphaSliderVisible) h - barWidth - gap else h.toFloat()
        satValRect.set(0f, 0f, w - barWidth - gap, bottom)
        hueRect.set(w - barWidth, 0f, w.toFloat(), bottom)
        // Always laid out, but drawn and hit-tested only while the alpha bar is visible.
        alphaRect.set(0f, h - barWidth, w - barWidth - gap, h.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Height equals the square's width, so the square stays square, plus room for the alpha
        // bar when shown. At density 1, w = 300 gives 260 without it or 300 with it.
        val h = (w - barWidth - gap + if (alphaSliderVisible) barWidth + gap else 0f).toInt()
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Rects are recomputed on every draw, so toggling the alpha bar takes effect even when the
        // view size did not change.
        onSizeChanged(width, height, width, height)
        val hueColor = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        // Multiplies a horizontal white→hue gradient (saturation) by a vertical white→black
        // gradient (value). The top-left corner is white, the top-right is the pure hue and the
        // bottom edge is black.
        paint.shader = ComposeShader(
            LinearGradient(satValRect.left, 0f, satValRect.right, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP),
            LinearGradient(0f, satValRect.top, 0f, satValRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
            PorterDuff.Mode.MULTIPLY)
        canvas.drawRect(satValRect, paint)
        // Seven stops from hue 360 at the top down to 0 at the bottom; this matches the touch
        // mapping hue = 360 − 360·fraction.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(360f - it * 60f, 1f, 1f)) }
        paint.shader = LinearGradient(0f, hueRect.top, 0f, hueRect.bottom, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(hueRect, paint)
        if (alphaSliderVisible) {
            val opaque = Color.HSVToColor(hsv)
            // Runs from the opaque colour at the left to the same RGB with zero alpha at the
            // right, matching alpha = 255 − 255·fraction.
            paint.shader = LinearGradient(alphaRect.left, 0f, alphaRect.right, 0f, opaque, opaque and 0x00ffffff, Shader.TileMode.CLAMP)
            canvas.drawRect(alphaRect, paint)
        }
        // Clears the shader so the paint keeps no gradient between draws.
        paint.shader = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Picks the first rect containing the point; the alpha rect is skipped while the bar
            // is hidden.
            touchedPart = listOf(satValRect, hueRect, alphaRect).firstOrNull {
                it.contains(x, y) && (it !== alphaRect || alphaSliderVisible)
            }
        }
        // A gesture that did not start on a part is passed on to View unchanged.
        val part = touchedPart ?: return super.onTouchEvent(event)
        // The fraction is clamped, so dragging past an edge pins the value at 0 or 1.
        fun fraction(v: Float, from: Float, to: Float) = ((v - from) / (to - from)).coerceIn(0f, 1f)
        when (part) {
            satValRect -> {
                // A touch three quarters across and at the top of the square gives saturation 0.75
                // and value 1.
                hsv[1] = fraction(x, part.left, part.right)
                hsv[2] = 1f - fraction(y, part.top, part.bottom)
            }
            // A touch halfway down the bar gives hue 180.
            hueRect -> hsv[0] = 360f - 360f * fraction(y, part.top, part.bottom)
            else -> alpha = (255 - 255 * fraction(x, part.left, part.right)).toInt()
        }
        // Ending the gesture clears the part, so the next ACTION_DOWN hit-tests again.
        if (event.action == MotionEvent.ACTION_UP) touchedPart = null
        // Called on every handled event, including each move.
        listener?.onColorChanged(color)
        invalidate()
        return true
    }
}
