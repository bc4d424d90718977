/*
 * Reacts to AdMob banner load events by hiding or showing the activity's ad view and its
 * container. It records the outcome in the activity's adLoadFailed flag.
 */
package msa.apps.podcastplayer.app.views.activities

import app.util4.log.Logger
import app.util3.AdsHelper
import app.util3.ViewUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdMobListener(
    private val activity: AbstractMainActivity
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.error("Failed to load AdMob ads: " + AdsHelper.errorCodeName(loadAdError.code))
        // Both the banner and its container are hidden when a load fails.
        ViewUtils.setGone(activity.adView, activity.adViewContainer)
        activity.adLoadFailed = true
    }

    override fun onAdClosed() {
    }

    override fun onAdLoaded() {
        // Every successful load clears the flag, so a later success replaces an earlier failure.
        activity.adLoadFailed = false
        // Only reveal the banner when ads are not meant to be hidden
        if (!activity.mainViewModel.shouldHideAds()) {
            ViewUtils.setVisible(activity.adView, activity.adViewContainer)
        }
    }

    override fun onAdOpened() {
    }
}
