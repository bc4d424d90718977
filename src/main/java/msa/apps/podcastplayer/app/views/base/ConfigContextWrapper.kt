/*
 * Wraps a context under the AppCompat empty theme with a fixed configuration. Any override
 * configuration applied later is overwritten in place with that stored configuration before it is
 * passed on.
 */
package msa.apps.podcastplayer.app.views.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import com.itunestoppodcastplayer.app.R

class ConfigContextWrapper(
    base: Context, private val originalConfiguration: Configuration
) : ContextThemeWrapper(base, R.style.Theme_AppCompat_Empty) {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Replace the override with the configuration of the wrapped context
        overrideConfiguration?.setTo(originalConfiguration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
