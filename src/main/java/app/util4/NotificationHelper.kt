package app.util4

import app.theme.ThemeColors

object NotificationHelper {

    /** The accent colour of the app's notifications: the theme's secondary colour. */
    @JvmStatic
    fun getNotificationColor(): Int = ThemeColors.colorSecondary
}
