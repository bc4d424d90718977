/*
 * Shows the MoPub consent dialog, through the supplied PersonalInfoManager, once the dialog has
 * loaded. If loading fails, the failure is only logged as a warning.
 */
package msa.apps.podcastplayer.app.views.activities

import app.util4.log.Logger
import app.util3.PrefTempStore
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.MoPubErrorCode

class ConsentDialogListenerImpl(
    private val manager: PersonalInfoManager
) : ConsentDialogListener {

    override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
        Logger.warn("Consent dialog failed to load.")
    }

    override fun onConsentDialogLoaded() {
        manager.showConsentDialog()
        // The flag is set right after the dialog is shown, whether or not the user answers it.
        PrefTempStore.putBoolean2("gdprConsentAsked", true)
    }
}
