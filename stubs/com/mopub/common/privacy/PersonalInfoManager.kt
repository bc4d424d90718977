// Stand-in for the MoPub ads SDK (not served). Without the ad service there is no consent dialog
// to load: the status is kept here and the dialog always fails to load.
package com.mopub.common.privacy

import com.mopub.mobileads.MoPubErrorCode

class PersonalInfoManager {
    var personalInfoConsentStatus = ConsentStatus.UNKNOWN
        private set

    fun shouldShowConsentDialog() = false

    fun grantConsent() {
        personalInfoConsentStatus = ConsentStatus.EXPLICIT_YES
    }

    fun revokeConsent() {
        personalInfoConsentStatus = ConsentStatus.EXPLICIT_NO
    }

    fun loadConsentDialog(listener: ConsentDialogListener) {
        listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION)
    }

    fun showConsentDialog() = false
}
