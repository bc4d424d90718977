package msa.apps.podcastplayer.widget.fabmenu

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** A column of floating action buttons; a tap on one tells the listener its position. */
class FabMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: ((position: Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.END
    }

    /** Adds a button with the icon and background colour given; iconColor -1 keeps the icon's own. */
    fun addItem(iconRes: Int, backgroundColor: Int, iconColor: Int) {
        val position = childCount
        val fab = FloatingActionButton(context).apply {
            setImageResource(iconRes)
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
            if (iconColor != -1) imageTintList = ColorStateList.valueOf(iconColor)
            setOnClickListener { listener?.invoke(position) }
        }
        val margin = (8 * resources.displayMetrics.density).toInt()
        addView(fab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(margin, margin, margin, margin) })
    }

    fun setOnItemClickListener(listener: ((position: Int) -> Unit)?) {
        this.listener = listener
    }
}
