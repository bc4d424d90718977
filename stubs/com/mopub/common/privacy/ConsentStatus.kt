// Stand-in for the MoPub ads SDK (not served): the consent states.
package com.mopub.common.privacy

enum class ConsentStatus { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN }
