/*
 * Closes resources without throwing, hands values between screens through MemoryCache by key, and
 * hides the soft keyboard. The other close names all reach closeQuietly.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.os.ParcelFileDescriptor
import android.view.inputmethod.InputMethodManager
import app.util3.MemoryCache
import java.io.Closeable

object IoUtils {

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            // A null closeable does nothing, and any Exception from close is dropped.
            closeable?.close()
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun close(closeable: Closeable?) = closeQuietly(closeable)

    @JvmStatic
    fun closeStreamQuietly(closeable: Closeable?) = closeQuietly(closeable)

    @JvmStatic
    fun closeFileDescriptorQuietly(pfd: ParcelFileDescriptor?) = closeQuietly(pfd)

    /** Hands data to the next screen; see [MemoryCache]. */
    @JvmStatic
    fun putData(key: String, value: Any?) = MemoryCache.put(key, value)

    @JvmStatic
    fun getData(key: String): Any? = MemoryCache.take(key)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // Takes the window token of the focused view, else of the decor view; with neither, it
        // returns without hiding.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) = hideKeyboard(activity)
}
