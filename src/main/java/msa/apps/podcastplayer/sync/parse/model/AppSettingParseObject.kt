/*
 * Parse record for one app preference, keyed by its preference key. It holds the value as text, a
 * numeric type code and a time stamp, and setPreference fills all four from a key and a value of
 * any kind.
 */
package msa.apps.podcastplayer.sync.parse.model

import app.ids.AppSettingsManager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.parse.ParseClassName

@ParseClassName("AppSettingParseObject")
class AppSettingParseObject : PrimaryKeyParseObject() {
    /**
     * Lookups by primary key use the preference key.
     */
    override fun getPrimaryKey(): String? = prefKey

    val prefKey: String?
        get() = getString(PREF_KEY)
    val prefType: Int
        get() = getInt(PREF_TYPE)
    val prefValue: String?
        get() = getString(PREF_VALUE)
    val timeStamp: Long
        get() = getLong(TIME_STAMP)

    /**
     * A null key is ignored, so any stored key stays as it was.
     */
    fun setPrefKey(value: String?) {
        if (value == null) {
            return
        }
        put(PREF_KEY, value)
    }

    fun setPrefType(value: Int) {
        put(PREF_TYPE, value)
    }

    fun setPrefValue(value: String?) {
        // A null value is stored as an empty string.
        put(PREF_VALUE, value ?: "")
    }

    fun setTimeStamp(value: Long) {
        put(TIME_STAMP, value)
    }

    fun setPreference(key: String?, value: Any, timeStamp: Long) {
        setPrefKey(key)
        // Sets are written as a JSON array through Jackson, so a set of "a" and "b" becomes
        // ["a","b"]. Every other value uses toString, so 42 becomes "42" and true becomes "true".
        if (value is Set<*>) {
            val mapper = ObjectMapper()
            try {
                setPrefValue(mapper.writeValueAsString(value))
            } catch (e: JsonProcessingException) {
                // On a JSON error the value column is left unchanged, but the type and time stamp
                // below are still written.
                e.printStackTrace()
            }
        } else {
            setPrefValue(value.toString())
        }
        setPrefType(AppSettingsManager.getPreferenceType(value))
        setTimeStamp(timeStamp)
    }

    companion object {
        private const val PREF_KEY = "prefKey"
        private const val PREF_TYPE = "prefType"
        private const val PREF_VALUE = "prefValue"
        private const val TIME_STAMP = "timeStamp"
    }
}
