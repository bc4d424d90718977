package msa.apps.podcastplayer.widget.fancyshowcase

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Tutorial overlay: dims the activity, cuts a hole around the focused view and shows a title. A
 * click dismisses it; a showcase with an id is marked shown then and not shown again.
 */
@SuppressLint("ViewConstructor")
class FancyShowCaseView private constructor(
    private val activity: Activity,
    private val focusView: View?,
    title: String?,
    titleSize: Int,
    titleSizeUnit: Int,
    private val focusShape: FocusShape,
    private val showCaseId: String?
) : FrameLayout(activity) {

    /** Called once this showcase is dismissed, or skipped because it was shown before. */
    internal var dismissListener: (() -> Unit)? = null

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val focusRect = RectF()
    private val location = IntArray(2)

    init {
        tag = TAG
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        setOnClickListener { hide() }
        val titleView = TextView(activity)
        titleView.text = title
        titleView.setTextColor(Color.WHITE)
        titleView.gravity = Gravity.CENTER
        if (titleSize > 0) titleView.setTextSize(titleSizeUnit, titleSize.toFloat())
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics
        ).toInt()
        titleView.setPadding(padding, padding, padding, padding)
        addView(titleView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
    }

    fun show() {
        if (showCaseId != null && FancyShowCaseTracker.getInstance().hasShown(showCaseId)) {
            onDismissed()
            return
        }
        val decorView = activity.window?.decorView as? ViewGroup
        if (activity.isFinishing || decorView == null || parent != null) return
        decorView.addView(this, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /** Removes the overlay and marks its id as shown. */
    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        showCaseId?.let { FancyShowCaseTracker.getInstance().markShown(it) }
        onDismissed()
    }

    private fun onDismissed() {
        val listener = dismissListener
        dismissListener = null
        listener?.invoke()
    }

    /** Runs on the activity's window while this overlay is not shown yet (show() attaches it). */
    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean =
        if (isAttachedToWindow) super.postDelayed(action, delayMillis)
        else activity.window.decorView.postDelayed(action, delayMillis)

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(DIM_COLOR)
        val target = focusView ?: return
        if (!target.isAttachedToWindow) return
        target.getLocationInWindow(location)
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        )
        focusRect.set(
            location[0] - padding, location[1] - padding,
            location[0] + target.width + padding, location[1] + target.height + padding
        )
        if (focusShape == FocusShape.CIRCLE) {
            val radius = maxOf(focusRect.width(), focusRect.height()) / 2
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, clearPaint)
        } else {
            canvas.drawRoundRect(focusRect, padding, padding, clearPaint)
        }
    }

    class Builder(private val activity: Activity) {
        private var focusView: View? = null
        private var title: String? = null
        private var titleSize = -1
        private var titleSizeUnit = TypedValue.COMPLEX_UNIT_SP
        private var focusShape = FocusShape.CIRCLE
        private var id: String? = null

        fun focusOn(view: View?): Builder {
            focusView = view
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        /** Size of the title in the given [unit] (a TypedValue.COMPLEX_UNIT_ value). */
        fun titleSize(size: Int, unit: Int): Builder {
            titleSize = size
            titleSizeUnit = unit
            return this
        }

        fun focusShape(shape: FocusShape): Builder {
            focusShape = shape
            return this
        }

        /** The showcase is shown only until it is dismissed once under this id. */
        fun showOnce(id: String): Builder {
            this.id = id
            return this
        }

        fun build(): FancyShowCaseView =
            FancyShowCaseView(activity, focusView, title, titleSize, titleSizeUnit, focusShape, id)
    }

    companion object {
        private const val TAG = "FancyShowCaseView"
        private const val DIM_COLOR = -0x34000000

        private fun current(activity: Activity): FancyShowCaseView? =
            activity.window?.decorView?.findViewWithTag<View>(TAG) as? FancyShowCaseView

        @JvmStatic
        fun isVisible(activity: Activity): Boolean = current(activity) != null

        /** Hides the showcase on screen; its sequence goes on with the next one. */
        @JvmStatic
        fun hideCurrent(activity: Activity) {
            current(activity)?.hide()
        }

        /** Hides the showcase on screen and ends its sequence. */
        @JvmStatic
        fun dismissAll(activity: Activity) {
            val view = current(activity) ?: return
            view.dismissListener = null
            view.hide()
        }
    }
}
