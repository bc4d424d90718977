/*
 * Returns one device identifier, computed once on first use: a saved value is reused; otherwise an
 * MD5 hex of the Android ID, or a timestamp-based fallback, is generated and saved for later
 * launches.
 */
package app.core.podcast.identity.device

import android.provider.Settings
import app.util3.PrefTempStore
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.PRApplication

object DeviceIdentity {

    val deviceUuid: String = run {
        var uuid = PrefTempStore.getString2("deviceUUID", null)
        if (uuid == null) {
            try {
                uuid = readAndroidId()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (uuid == null) {
                uuid = "uid" + System.currentTimeMillis()
            }
            PrefTempStore.putString2("deviceUUID", uuid)
        }
        uuid
    }

    private fun readAndroidId(): String? {
        val resolver = PRApplication.appContext.contentResolver
        val androidId =
            if (resolver == null) null else Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
        // A missing Android ID is hashed as the fixed text "emulator", so every such device gets
        // the same value.
        return StringHelper.md5Hex(androidId ?: "emulator")
    }
}
