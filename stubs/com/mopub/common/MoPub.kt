// Stand-in for the MoPub ads SDK, which no registry serves and whose ad service is not rebuilt
// here: it initializes nothing and shows no ads; its consent manager never asks for consent.
package com.mopub.common

import android.content.Context
import com.mopub.common.privacy.PersonalInfoManager

object MoPub {
    private var personalInfoManager: PersonalInfoManager? = null

    @JvmStatic
    fun initializeSdk(context: Context, configuration: SdkConfiguration, listener: Any?) {
        if (personalInfoManager == null) personalInfoManager = PersonalInfoManager()
    }

    @JvmStatic
    fun getPersonalInformationManager(): PersonalInfoManager? = personalInfoManager
}
