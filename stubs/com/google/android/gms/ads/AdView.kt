// Stand-in for Google's AdMob SDK (see AdListener.kt): a banner view. With no ad service, every
// request fails with a network error, reported to the listener as the SDK would.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        post { adListener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad service")) }
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {
        adListener = null
    }
}
