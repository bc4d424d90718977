/*
 * Exposes the locale manager's locale as a no-argument function, looked up anew on each call.
 */
package msa.apps.podcastplayer.app.playhistory

import java.util.Locale
import msa.apps.podcastplayer.app.views.base.LocaleManager

object CurrentLocaleProvider : () -> Locale {
    override fun invoke(): Locale {
        return LocaleManager.getLocale()
    }
}
