// Stand-in for the MoPub ads SDK (not served): told whether the consent dialog loaded.
package com.mopub.common.privacy

import com.mopub.mobileads.MoPubErrorCode

interface ConsentDialogListener {
    fun onConsentDialogLoaded()
    fun onConsentDialogLoadFailed(errorCode: MoPubErrorCode)
}
