package app.theme

import android.graphics.Color
import app.ids.AppSettingsManager
import app.ui.common.ThemeNightMode
import com.itunestoppodcastplayer.app.R

/** The user interface themes; the name is the value the theme preference stores. */
enum class ThemeConfig(private val light: Boolean, val isSolidBackground: Boolean, val color: Int) {
    Light(true, false, 0xFF1E88E5.toInt()),
    Dark(false, false, 0xFF263238.toInt()),
    DeepWhite(true, true, Color.WHITE),
    Black(false, true, Color.BLACK);

    @JvmName("isSolidBackgroundFn")
    fun isSolidBackground() = isSolidBackground

    fun isLightTheme() = light

    fun isDarkTheme() = !light

    /** A dark theme in place of a light one that the user chose: set by the night mode. */
    fun isAutoDark() = !light && AppSettingsManager.uiTheme.isLightTheme()

    val isNightModeAdjustable: Boolean get() = light

    val isUsePanelColor: Boolean get() = isSolidBackground

    val isUseDarkStatusBar: Boolean get() = light

    fun shouldStyleStatusBar() = light

    fun getThemeResId(): Int = if (light) R.style.AppTheme_Light else R.style.AppTheme_Dark

    fun themeColor(): Int = color

    /** The theme the user chose, in place of a dark theme set by the night mode. */
    fun toOriginalTheme(): ThemeConfig = if (isAutoDark()) AppSettingsManager.uiTheme else this

    val isBlackTheme: Boolean get() = this == Black

    fun toDarkTheme(mode: ThemeNightMode): ThemeConfig =
        if (!light) this else if (mode.isAmoledBlack()) Black else Dark

    companion object {
        /** Unknown or missing names give Light. */
        fun fromName(name: String?): ThemeConfig = entries.firstOrNull { it.name == name } ?: Light
    }
}
