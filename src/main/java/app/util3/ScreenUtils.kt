package app.util3

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import com.itunestoppodcastplayer.app.PRApplication

/** Screen sizes and dp/px conversion, from the app's display metrics. */
object ScreenUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), PRApplication.appContext.resources.displayMetrics
    ).toInt()

    @JvmStatic
    fun pxToDp(px: Float): Float = px / PRApplication.appContext.resources.displayMetrics.density

    /** Width (x) and height (y) of the display in pixels. */
    @JvmStatic
    fun getScreenSize(): Point {
        val size = Point()
        val wm = PRApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getSize(size)
        return size
    }
}
