/*
 * List preference whose selected value is kept in shared preferences as an int instead of a
 * string. persistString parses the string value and stores it with persistInt. getPersistedString
 * turns the stored int back into a string so ListPreference can match it against entryValues.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

class IntListPreference : ListPreference {

    /**
     * Parses the current value and throws NumberFormatException when it is null or not a decimal
     * number.
     */
    val intValue: Int
            get() {
                val value =  getValue()
                return Integer.parseInt(value)
            }

    /** The label of the selected entry. */
    val displayValue: CharSequence?
        get() = entry

    /**
     * @param context [Context]
     */
    constructor(context: Context) : super(context)

    /**
     * @param context [Context]
     * @param attrs   [AttributeSet]
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A null value is not stored and reports false; a non-numeric value throws.
     */
    override fun persistString(value: String?): Boolean {
        if (value == null) {
            return false
        }
        return persistInt(Integer.parseInt(value))
    }

    override fun getPersistedString(defaultReturnValue: String?): String? {
        // The int is read only when the key exists, so the 0 fallback is never returned for a
        // missing key, which yields defaultReturnValue instead.
        val res = if (sharedPreferences!!.contains(key)) {
            getPersistedInt(0).toString()
        } else {
            defaultReturnValue
        }
        return res
    }
}
