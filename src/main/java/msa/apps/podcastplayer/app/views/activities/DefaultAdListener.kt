/*
 * An AdListener that overrides no callbacks, so the base behavior applies.
 */
package msa.apps.podcastplayer.app.views.activities

import com.google.android.gms.ads.AdListener

class DefaultAdListener : AdListener()
