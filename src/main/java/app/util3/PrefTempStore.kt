/*
 * Reads and writes single values in one private SharedPreferences file named "PrefTemp", fetching
 * it again through the application context on every call. Getters return the stored value, or the
 * caller's default when the key is absent. Every write goes through an editor and apply(), so the
 * new value is visible to later getters at once while the disk write happens later. The string-set
 * helpers read a set, change a copy and write the whole set back.
 */
package app.util3

import android.content.Context.MODE_PRIVATE
import com.itunestoppodcastplayer.app.PRApplication
import java.util.concurrent.locks.ReentrantLock

object PrefTempStore {

    fun addStringToSet(prefKey: String, value: String) {
        // Work on a copy: the set returned by SharedPreferences must not be modified.
        val valueSet = HashSet(getStringSet2(prefKey, HashSet()) ?: HashSet())
        valueSet.add(value)
        putStringSet2(prefKey, valueSet)
    }

    /**
     * Like every getter here, this throws ClassCastException if the key holds a value of another
     * type.
     */
    fun getBoolean2(prefKey: String, defaultValue: Boolean): Boolean {
        val context = PRApplication.appContext
        val preferences = context.getSharedPreferences("PrefTemp", MODE_PRIVATE)
        return preferences.getBoolean(prefKey, defaultValue)
    }

    /**
     * Plain alias with the same result as getBoolean2.
     */
    fun getBoolean(prefKey: String, defaultValue: Boolean): Boolean = getBoolean2(prefKey, defaultValue)

    fun getInt2(prefKey: String, defaultValue: Int): Int {
        val context = PRApplication.appContext
        val preferences = context.getSharedPreferences("PrefTemp", MODE_PRIVATE)
        return preferences.getInt(prefKey, defaultValue)
    }

    fun getLong2(prefKey: String, defaultValue: Long): Long {
        val context = PRApplication.appContext
        val preferences = context.getSharedPreferences("PrefTemp", MODE_PRIVATE)
        return preferences.getLong(prefKey, defaultValue)
    }

    fun getString2(prefKey: String, defaultValue: String?): String? {
        val context = PRApplication.appContext
        val preferences = context.getSharedPreferences("PrefTemp", MODE_PRIVATE)
        return preferences.getString(prefKey, defaultValue)
    }

    /**
     * The default may be null, so callers must handle a null result when the key is absent.
     */
    fun getStringSet2(prefKey: String, defaultValue: MutableSet<String>?): MutableSet<String>? {
        val context = PRApplication.appContext
        val preferences = context.getSharedPreferences("PrefTemp", MODE_PRIVATE)
        return preferences.getStringSet(prefKey, defaultValue)
    }

    fun removeFromStringSet(prefKey: String, value: String) {
        // Work on a copy: the set returned by SharedPreferences must not be modified.
        val valueSet = getStringSet2(prefKey, null)?.let { HashSet(it) }
        if (valueSet != null) {
            valueSet.remove(value)
            putStringSet2(prefKey, valueSet)
        }
    }

    fun remove2(prefKey: String) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        // Removing a key that does not exist is harmless.
        editor.remove(prefKey).apply()
    }

    fun putBoolean2(prefKey: String, value: Boolean) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        editor.putBoolean(prefKey, value).apply()
    }

    fun putInt2(prefKey: String, value: Int) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        editor.putInt(prefKey, value).apply()
    }

    fun putLong2(prefKey: String, value: Long) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        editor.putLong(prefKey, value).apply()
    }

    fun putString2(prefKey: String, value: String?) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        // SharedPreferences treats a null value as removing the key, so a later getString2 returns
        // the caller's default.
        editor.putString(prefKey, value).apply()
    }

    fun putStringSet2(prefKey: String, value: MutableSet<String>) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        editor.putStringSet(prefKey, value).apply()
    }

    /**
     * The lock is held only while the editor records the set. apply() runs after unlock, and
     * because the lock is reentrant the caller may already hold it.
     */
    fun putStringSetLocked(
        prefKey: String,
        value: MutableSet<String>,
        locker: ReentrantLock
    ) {
        val context = PRApplication.appContext
        val editor = context.getSharedPreferences("PrefTemp", MODE_PRIVATE).edit()
        locker.lock()
        editor.putStringSet(prefKey, value)
        locker.unlock()
        editor.apply()
    }

}
