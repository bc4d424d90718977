package app.util3

import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.itunestoppodcastplayer.app.PRApplication

object AdsHelper {

    @JvmStatic
    fun loadAd(adView: AdView, context: Context) {
        adView.loadAd(AdRequest.Builder().build())
    }

    /** True on a test device farm (Firebase Test Lab), where no ads are shown. */
    @JvmStatic
    fun isTestEnvironment(): Boolean =
        "true" == Settings.System.getString(PRApplication.appContext.contentResolver, "firebase.test.lab")

    /** The SDK's name of a load error code, for the log. */
    @JvmStatic
    fun errorCodeName(code: Int): String = when (code) {
        0 -> "ERROR_CODE_INTERNAL_ERROR"
        1 -> "ERROR_CODE_INVALID_REQUEST"
        2 -> "ERROR_CODE_NETWORK_ERROR"
        3 -> "ERROR_CODE_NO_FILL"
        else -> "ERROR_CODE_$code"
    }
}
