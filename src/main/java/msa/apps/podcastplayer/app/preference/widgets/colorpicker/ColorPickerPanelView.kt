/*
 * Draws a swatch of the current colour. The whole view is first filled grey, then the colour is
 * painted inset by 2 px, which leaves a 2 px grey frame; a translucent colour shows that grey
 * through it.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Shows the colour picked in the ColorPickerDialog as a filled box with a grey border. */
class ColorPickerPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var color: Int = Color.BLACK
        set(value) {
            // Storing a new colour schedules a redraw, so callers never need to invalidate the
            // view themselves.
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.GRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = color
        // For a 40×20 view the colour covers (2,2)–(38,18), and grey stays visible on each edge.
        canvas.drawRect(2f, 2f, width - 2f, height - 2f, paint)
    }
}
