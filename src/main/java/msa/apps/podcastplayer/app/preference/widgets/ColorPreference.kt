/*
 * Shows a color swatch as the widget of a settings row. Each constructor reads the fill color and
 * the border color from styled attributes. setColor replaces the fill color and asks for a rebind.
 * onBindViewHolder builds the round swatch lazily and caches it in swatchDrawable until the color
 * changes. A transparent color sets nothing on the image view.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AttrIdTable
import app.util3.ScreenUtils

class ColorPreference : Preference {

    /**
     * Cached swatch built from color and borderColor; setColor clears it so the next bind rebuilds
     * it.
     */
    private var swatchDrawable: Drawable? = null
    private var color: Int = 0
    private var borderColor: Int = 0

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(attrs)
    }

    /**
     * Builds an oval of size dpToPx(40), filled with color and outlined with a dpToPx(3) stroke.
     * The stroke is borderColor blended 12% toward black, so a white border 0xFFFFFF becomes about
     * 0xE0E0E0 (255 × 0.88 ≈ 224 per channel).
     */
    private fun createDrawable(color: Int, borderColor: Int): Drawable {
        val size = ScreenUtils.dpToPx(40)
        val borderSize: Int = ScreenUtils.dpToPx(3)

        val border = ColorUtils.blendARGB(borderColor, Color.BLACK, 0.12f)

        val tb = top.defaults.drawabletoolbox.DrawableBuilder()
            .oval()
            .solidColor(color)
            .size(size)
            .strokeColor(border)
            .strokeWidth(borderSize)
            .build()
        return tb
    }


    /**
     * Every constructor sets the image widget layout here, including the one without attributes.
     * When attrs is null both colors stay 0, which is transparent. Index 1 of the styled attribute
     * table gives the fill and index 0 the border, and both default to transparent.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        widgetLayoutResource = R.layout.asp_preference_widget_image

        if (attrs != null) {

            val a = context
                .obtainStyledAttributes(attrs, AttrIdTable.ColorPreference)
            color = a.getColor(
                1,
                Color.TRANSPARENT
            )
            borderColor = a.getColor(
                0,
                Color.TRANSPARENT
            )
            a.recycle()
        }
    }

    /**
     * An unchanged color is ignored, so no rebind happens. Otherwise the cached drawable is
     * dropped before notifyChanged, so the rebind draws the new color.
     */
    fun setColor(color: Int) {
        if (this.color != color) {
            swatchDrawable = null
            this.color = color
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Color.TRANSPARENT means no swatch, so nothing is set on the image view.
        if (this.color != Color.TRANSPARENT) {
            if (swatchDrawable == null) swatchDrawable = createDrawable(this.color, borderColor)
            val imageView = holder.findViewById(androidx.appcompat.R.id.image) as ImageView
            imageView.setImageDrawable(swatchDrawable)
        }
    }
}
