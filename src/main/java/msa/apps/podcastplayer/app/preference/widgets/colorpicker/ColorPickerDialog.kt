/*
 * Shows a color picker dialog in which a ColorPickerView, a preview panel and a hex text field all
 * show the same color, and passes the confirmed color to the onColorSelected callback. Picker
 * changes arrive in onColorChanged, which updates the panel and rewrites the hex text. Pressing
 * Done in the hex field parses the text and pushes the color back into the picker. The view fields
 * stay null until onViewCreated runs. The panel color is saved with the state and applied to the
 * picker again in onViewStateRestored.
 */
package msa.apps.podcastplayer.app.preference.widgets.colorpicker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.itunestoppodcastplayer.app.R

import java.util.Locale

import msa.apps.podcastplayer.app.views.base.BaseDialogFragment

/**
 * When alphaSliderVisible is true, the hex field shows and accepts eight digits (ARGB); when it is
 * false, it uses six digits (RGB).
 */
class ColorPickerDialog(private val initialColor: Int,
                        private val mTitle: String,
                        private val alphaSliderVisible: Boolean) : BaseDialogFragment(), ColorPickerView.OnColorChangedListener {

    private var colorPickerView: ColorPickerView? = null
    private var newColorPanel: ColorPickerPanelView? = null
    private var hexEditText: EditText? = null
    /**
     * Holds the field's original text colors so that a valid entry can restore them after an
     * invalid one turned the text red.
     */
    private var defaultTextColors: ColorStateList? = null

    // Fallback color used when no view is available to read the color from
    private val nullColor = Int.MIN_VALUE

    var onColorSelected:((Int)->Unit)? = null

    private fun onHexEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)

            val colorString = hexEditText?.text.toString()
            // Accepts only text of 6 to 8 characters. Seven digits pass this check, but parseColor
            // then throws because only 6 or 8 digits are valid, so the text turns red.
            if (colorString.length > 5 && colorString.length < 9) {
                try {
                    val color = parseHexColor(colorString)
                    colorPickerView?.setColor(color, true)
                    hexEditText?.setTextColor(defaultTextColors)
                } catch (e: IllegalArgumentException) {
                    hexEditText?.setTextColor(Color.RED)
                }

            } else {
                hexEditText?.setTextColor(Color.RED)
            }

            // Returns true for Done whether the text was valid or not, so the action is always
            // consumed.
            true
        } else {
            false
        }
    }

    /**
     * Adds the '#' prefix when it is missing. For example, "FF8800" becomes "#FF8800" and parses
     * to 0xFFFF8800, because six digits give full alpha.
     */
    fun parseHexColor(argb: String): Int {
        var argb = argb
        if (!argb.startsWith("#"))
            argb = "#$argb";
        return Color.parseColor(argb)
    }

    private fun updateHexFilter() {
        if (alphaSliderVisible) {
            // Sets the length limit to match the number of digits that updateHexText writes.
            hexEditText?.filters = arrayOf(InputFilter.LengthFilter(8))
        } else {
            hexEditText?.filters = arrayOf(InputFilter.LengthFilter(6))
        }
    }

    private fun updateHexText(color: Int) {
        val hexString = if (alphaSliderVisible) toArgbHex(color) else toRgbHex(color)
        hexEditText?.setText(hexString.uppercase(Locale.getDefault()))
        hexEditText?.setTextColor(defaultTextColors)
    }

    /**
     * Pads each channel to two digits. For example, alpha 255, red 5, green 0 and blue 16 give
     * "ff", "05", "00" and "10", which makes "ff050010".
     */
    private fun toArgbHex(color: Int): String {
        val alphaHex = Integer.toHexString(Color.alpha(color))
        var redHex = Integer.toHexString(Color.red(color))
        var greenHex = Integer.toHexString(Color.green(color))
        var blueHex = Integer.toHexString(Color.blue(color))
        var alphaHex2 = alphaHex
        if (alphaHex2.length == 1) {
            alphaHex2 = "0$alphaHex2"
        }
        if (redHex.length == 1) {
            redHex = "0$redHex"
        }
        if (greenHex.length == 1) {
            greenHex = "0$greenHex"
        }
        if (blueHex.length == 1) {
            blueHex = "0$blueHex"
        }
        return "" + alphaHex2 + redHex + greenHex + blueHex
    }

    private fun toRgbHex(color: Int): String {
        var redHex = Integer.toHexString(Color.red(color))
        var greenHex = Integer.toHexString(Color.green(color))
        var blueHex = Integer.toHexString(Color.blue(color))
        if (redHex.length == 1) {
            redHex = "0$redHex"
        }
        if (greenHex.length == 1) {
            greenHex = "0$greenHex"
        }
        if (blueHex.length == 1) {
            blueHex = "0$blueHex"
        }
        return "" + redHex + greenHex + blueHex
    }

    fun getCurrentColor(): Int {
        // Returns nullColor when the picker view has not been created yet.
        return colorPickerView?.color  ?: nullColor
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun confirmSelection(v: View) {
        // Reports the preview panel's color, which onColorChanged keeps in step with the picker.
        onColorSelected?.invoke(newColorPanel?.color ?: nullColor)
        dismiss()
    }

    override fun onColorChanged(color: Int) {
        newColorPanel?.color = color
        updateHexText(color)

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_color_picker, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the color under "new_color", which is the key onViewStateRestored reads.
        outState.putInt("new_color", newColorPanel?.color ?: nullColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismissOnClick(it) }
        view.findViewById<View>(R.id.button_ok).setOnClickListener { confirmSelection(it) }
        view.findViewById<View>(R.id.button_neutral).visibility = View.GONE
        dialog?.setTitle(mTitle)

        colorPickerView = view.findViewById<View>(R.id.color_picker_view) as ColorPickerView
        newColorPanel = view.findViewById<View>(R.id.new_color_panel) as ColorPickerPanelView
        hexEditText = view.findViewById<View>(R.id.hex_val) as EditText
        hexEditText?.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Captures the colors before any red is applied.
        defaultTextColors = hexEditText?.textColors
        hexEditText?.setOnEditorActionListener { v, actionId, event -> onHexEditorAction(v, actionId, event) }

        colorPickerView?.setOnColorChangedListener(this)
        // Passes true so that the panel and hex text take the initial color through the listener
        // that was just registered.
        colorPickerView?.setColor(initialColor, true)
        colorPickerView?.setAlphaSliderVisible(alphaSliderVisible)

        updateHexFilter()
        // Fills the hex field only after the length filter is set, because setText also passes
        // through that filter.
        updateHexText(getCurrentColor())

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.run {
            // This runs after onViewCreated, so the restored color replaces initialColor. If the
            // key is missing, getInt returns 0.
            colorPickerView?.setColor(getInt("new_color"), true)
        }
    }
}
