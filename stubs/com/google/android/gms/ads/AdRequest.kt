// Stand-in for Google's AdMob SDK (see AdListener.kt): an ad request and its error codes.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}
