/*
 * Holds app-wide theme colours and sizes in one object whose setters are private, so
 * loadThemeColors(context) is the only writer. Until it runs, every field keeps its initial
 * literal. Each call overwrites all of them from the given Context's theme and resources, so the
 * values follow whichever theme was loaded last. One TypedValue is reused across all the
 * resolveAttribute calls, which works because each step reads typedValue.data right after its own
 * resolve. Java callers reach the values through the explicit get functions.
 */
package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.itunestoppodcastplayer.app.R

object ThemeColors {

    private var colorPrimary: Int = 0

    /**
     * Initial literals like this one carry only RGB bits; their alpha byte is zero until
     * loadThemeColors replaces them.
     */
    var colorSecondary: Int = 0x448AFF
        /**
         * The getter is renamed because its default JVM name would clash with the explicit
         * getColorSecondary function below; the other renamed getters avoid the same clash.
         */
        @JvmName("colorSecondaryValue") get
        private set

    private var colorSecondaryDark: Int = 0x448AFF

    var statusBarColor: Int = 0
        @JvmName("statusBarColorValue") get
        private set

    var newEpisodeTextColor: Int = 0
        @JvmName("newEpisodeTextColorValue") get
        private set

    var tabColor: Int = 0
        @JvmName("tabColorValue") get
        private set

    private var tabTextColor: Int = 0

    /**
     * 0xAA000000 exceeds Int.MAX_VALUE and so is a Long literal in Kotlin; toInt keeps the same 32
     * bits, which are alpha 0xAA over black.
     */
    private const val translucentBlack: Int = 0xAA000000.toInt()

    var primaryTextColor: Int = 0
        @JvmName("primaryTextColorValue") get
        private set

    var secondaryTextColor: Int = 0
        @JvmName("secondaryTextColorValue") get
        private set

    @ColorInt
    private var defaultArtworkColor: Int = 0xd2d2d2

    @ColorInt
    var accentColor: Int = 0xd2d2d2
        @JvmName("accentColorValue") get
        private set

    @ColorInt
    var grayCloudColor: Int = 0xd2d2d2
        @JvmName("grayCloudColorValue") get
        private set

    @ColorInt
    var toolbarIconColor: Int = 0xffffff
        @JvmName("toolbarIconColorValue") get
        private set

    var primaryNowPlayingTextColor: Int = 0
        @JvmName("primaryNowPlayingTextColorValue") get
        private set

    var secondaryNowPlayingTextColor: Int = 0
        @JvmName("secondaryNowPlayingTextColorValue") get
        private set

    var backgroundColor: Int = 0
        @JvmName("backgroundColorValue") get
        private set

    // Background of a list row while it is dragged (the theme's surface colour).
    var moveBackGroundColor: Int = 0
        private set

    /**
     * A raw pixel value from getDimension; getBottomNavigationHeight truncates it, so 56.75
     * becomes 56.
     */
    private var bottomNavigationHeight: Float = 0f

    /**
     * Already in whole pixels, converted from the theme's dimension data in loadThemeColors.
     */
    private var actionBarSize = 0

    private var gridSpanCount: Int = 0

    @ColorInt
    var tabTintColor: Int = 0
        @JvmName("tabTintColorValue") get
        private set

    @Dimension
    fun getBottomNavigationHeight(): Int = bottomNavigationHeight.toInt()

    fun getAccentColor(): Int = accentColor

    fun getDefaultArtworkColor(): Int = defaultArtworkColor

    fun getGrayCloudColor(): Int = grayCloudColor

    fun getGridSpanCount(): Int = gridSpanCount

    fun getActionBarSize(): Int = actionBarSize

    fun getTabTintColor(): Int = tabTintColor

    @JvmStatic
    fun getBackgroundColor(): Int = backgroundColor

    @JvmStatic
    fun getColorSecondary(): Int = colorSecondary

    fun getColorSecondaryDark(): Int = colorSecondaryDark

    fun getNewEpisodeTextColor(): Int = newEpisodeTextColor

    fun getPrimaryNowPlayingTextColor(): Int = primaryNowPlayingTextColor

    fun getPrimaryTextColor(): Int = primaryTextColor

    fun getSecondaryNowPlayingTextColor(): Int = secondaryNowPlayingTextColor

    fun getSecondaryTextColor(): Int = secondaryTextColor

    fun getStatusBarColor(): Int = statusBarColor

    fun getTabColor(): Int = tabColor

    @ColorInt
    fun getToolbarIconColor(): Int = toolbarIconColor



    fun loadThemeColors(context: Context) {
        val typedValue = TypedValue()
        // resolveRefs is true, so references are followed to the final value; data then holds the
        // colour int for colour attributes.
        context.theme.resolveAttribute(R.attr.themeColorSecondary, typedValue, true)
        colorSecondary = typedValue.data

        context.theme.resolveAttribute(R.attr.themeColorSecondaryDark, typedValue, true)
        colorSecondaryDark = typedValue.data

        context.theme.resolveAttribute(R.attr.themeNewEpisodeTextColor, typedValue, true)
        newEpisodeTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.tabTintColor, typedValue, true)
        tabTintColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeTabColor, typedValue, true)
        tabColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeTabTextColor, typedValue, true)
        tabTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        colorPrimary = typedValue.data

        context.theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true)
        statusBarColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themePrimaryTextColor, typedValue, true)
        primaryTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeSecondaryTextColor, typedValue, true)
        secondaryTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themePrimaryNowPlayingTextColor, typedValue, true)
        primaryNowPlayingTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeSecondaryNowPlayingTextColor, typedValue, true)
        secondaryNowPlayingTextColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeToolbarIconColor, typedValue, true)
        toolbarIconColor = typedValue.data

        context.theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)
        // This attribute is a dimension rather than a colour, so its packed data is converted to
        // pixels with the current display metrics instead of being stored raw.
        actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)

        context.theme.resolveAttribute(android.R.attr.colorBackground, typedValue, true)
        backgroundColor = typedValue.data

        context.theme.resolveAttribute(R.attr.themeColorSurface, typedValue, true)
        moveBackGroundColor = typedValue.data

        // Read from resources rather than the theme, so it follows the resource configuration and
        // not the applied theme.
        gridSpanCount = context.resources.getInteger(R.integer.grid_span_count)

        bottomNavigationHeight = context.resources.getDimension(R.dimen.bottom_navigation_height)

        // The last three are fixed colour resources rather than theme attributes, so they change
        // only with the resource configuration.
        defaultArtworkColor = ContextCompat.getColor(context, R.color.default_artwork_dominant_color)
        accentColor = ContextCompat.getColor(context, R.color.chartreuse)
        grayCloudColor = ContextCompat.getColor(context, R.color.gray_cloud)
    }
}
