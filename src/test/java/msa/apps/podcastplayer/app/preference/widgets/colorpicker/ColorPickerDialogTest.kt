/*
 * Shows ColorPickerDialog in a themed activity with opaque black as its starting colour. It then
 * types an eight-digit hex value, sends the editor's done action, clicks OK and checks the int
 * that onColorSelected received.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColorPickerDialogTest {

    /** A colour typed as hex and confirmed with OK reaches the caller (e.g. a widget colour). */
    @Test
    fun typedHexColorIsDeliveredOnOk() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        var picked: Int? = null
        // 0xFF000000 is a Long literal in Kotlin, and toInt() keeps its bits as the Int -16777216.
        val dialog = ColorPickerDialog(0xFF000000.toInt(), "Background", true)
        dialog.onColorSelected = { picked = it }
        dialog.show(activity.supportFragmentManager, "picker")
        // Idling lets the dialog fragment attach its view, so requireView() works below.
        shadowOf(Looper.getMainLooper()).idle()

        val hex = dialog.requireView().findViewById<EditText>(R.id.hex_val)
        // Eight digits give alpha first, then red, green and blue: 80 is half alpha, 00 red, FF
        // green and 00 blue.
        hex.setText("8000FF00")
        // The done action is sent as a keyboard would send it after typing, before OK is clicked.
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE)
        dialog.requireView().findViewById<android.view.View>(R.id.button_ok).performClick()
        // 0x8000FF00.toInt() is the same bits as the typed hex, read as a signed Int.
        assertEquals(0x8000FF00.toInt(), picked)
    }
}
