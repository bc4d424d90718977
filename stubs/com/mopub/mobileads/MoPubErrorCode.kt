// Stand-in for the MoPub ads SDK (not served): why an ad or the consent dialog didn't load.
package com.mopub.mobileads

enum class MoPubErrorCode { NO_CONNECTION }
