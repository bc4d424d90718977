// Stand-in for Google's AdMob SDK: the served versions lack LoadAdError (19.0.1) or can't be
// resolved (25.x), and the ad service is not rebuilt here. Told what became of an ad request.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
}
