/*
 * Shows long toasts through the application context, from either a string resource or a string.
 * Both paths recolour the toast's background and message text before showing it.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.TextView
import android.widget.Toast
import com.itunestoppodcastplayer.app.PRApplication

object ToastUtil {

    @SuppressLint("ShowToast")
    fun showToastRes(stringRes: Int) {
        val context: Context = PRApplication.appContext
        val toast = Toast.makeText(
            context,
            stringRes,
            Toast.LENGTH_LONG
        )
        tintToast(toast)
    }


    @SuppressLint("ShowToast")
    fun showToast(text: String?) {
        val context: Context = PRApplication.appContext
        val toast = Toast.makeText(
            context,
            text,
            Toast.LENGTH_LONG
        )
        tintToast(toast)
    }

    /**
     * On newer Android versions toast.view is null for text toasts. The null-safe calls then skip
     * the tinting, but the toast is still shown.
     */
    private fun tintToast(toast: Toast) {
        val view = toast.view
        view?.background?.setColorFilter(-0xde6a0d, PorterDuff.Mode.SRC_IN)
        // Gets the actual Toast TextView element
        val text = view?.findViewById<TextView>(android.R.id.message)
        text?.setTextColor(Color.WHITE)
        toast.show()
    }

}
