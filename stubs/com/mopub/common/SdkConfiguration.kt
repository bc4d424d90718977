// Stand-in for the MoPub ads SDK (not served): the configuration only keeps the ad unit id.
package com.mopub.common

class SdkConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = SdkConfiguration(adUnitId)
    }
}
