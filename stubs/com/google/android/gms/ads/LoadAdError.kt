// Stand-in for Google's AdMob SDK (see AdListener.kt): why an ad didn't load.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
