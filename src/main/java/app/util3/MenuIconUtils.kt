package app.util3

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.theme.ThemeColors
import com.itunestoppodcastplayer.app.PRApplication

/** Drawables for menus and lists, tinted in a given colour. */
object MenuIconUtils {

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = AppCompatResources.getDrawable(PRApplication.appContext, resId)

    @JvmStatic
    fun getTintedDrawable(resId: Int, color: Int): Drawable? =
        getDrawable(resId)?.mutate()?.let { d ->
            DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, color) }
        }

    /** Tinted in the theme's icon colour. */
    @JvmStatic
    fun getDefaultTintedDrawable(resId: Int): Drawable? = getTintedDrawable(resId, ThemeColors.toolbarIconColor)
}
