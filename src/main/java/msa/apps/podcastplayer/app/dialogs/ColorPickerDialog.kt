/*
 * Lets the user pick a UI theme from a ColorPickerView whose entries share their indices with the
 * ui_theme_text and ui_theme_value string arrays. The caller sets an initial value and a callback.
 * onViewCreated resolves that value to an index, each tap updates the index, group and value, and
 * OK passes the index, group, display name and value to the callback.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.colorpickerview.ColorPickerView

/**
 * A [BaseDialogFragment] to choose a color.
 *
 */
class ColorPickerDialog : BaseDialogFragment() {
    /**
     * Index of the selected item.
     */
    private var selectedIndex: Int = 0

    /**
     * Selected group
     */
    private var selectedGroup = 0

    /**
     * Parallel arrays loaded in onViewCreated; an index from the picker must be valid in both,
     * since handleOk reads the same index from each.
     */
    private lateinit var colorNames: Array<String?>
    private lateinit var colorValues: Array<String?>

    /**
     * Value of the selected item.
     */
    private var selectedValue: String? = null

    private var listView: ColorPickerView? = null
    private var onColorSelected: ((Int, Int, String?, String?) -> Unit)? = null

    /**
     * @param value Value of the selected item.
     */
    fun setSelectedValue(value: String?) {
        selectedValue = value
    }

    /**
     * @param handler Callback function
     */
    fun setOnColorSelected(handler: ((Int, Int, String?, String?) -> Unit)?) {
        onColorSelected = handler
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.color_picker, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the index is saved; the value is rebuilt from it on restore, and the group is not
        // kept.
        outState.putInt("selected_color", selectedIndex)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        listView = v.findViewById(R.id.colorPicker)
        listView?.setListener { index, group -> handleColorPicked(index, group) }

        v.findViewById<View>(R.id.button_cancel).setOnClickListener { handleCancel(it) }
        v.findViewById<View>(R.id.button_ok).setOnClickListener { handleOk(it) }
        v.findViewById<View>(R.id.button_neutral).setVisibility(View.GONE)
        getDialog()?.setTitle(R.string.theme)

        colorNames = resources.getStringArray(R.array.ui_theme_text)
        colorValues = resources.getStringArray(R.array.ui_theme_value)

        // Runs after the arrays are loaded, because the saved index is turned back into a value
        // through colorValues.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("selected_color")
            selectedValue = colorValues[selectedIndex]
        }

        // An unset value defaults to "Light", and a value not found in colorValues falls back to
        // index 0, so the picker always starts with an entry marked.
        if (selectedValue.isNullOrEmpty()) {
            selectedValue = "Light"
        }
        var index = colorValues.indexOf(selectedValue)
        if (index < 0) {
            index = 0
        }
        selectedIndex = index
        listView?.setPickedColor(index)
    }

    private fun handleColorPicked(colorIndex: Int, group: Int) {
        this.selectedIndex = colorIndex
        this.selectedGroup = group
        selectedValue = colorValues[selectedIndex]
    }

    private fun handleCancel(v: View) {
        dismiss()
    }

    private fun handleOk(v: View) {
        // Name and value come from the parallel arrays at the same index, so index 2 yields the
        // third display name and the third theme value.
        val name = colorNames[selectedIndex]
        val value = colorValues[selectedIndex]
        onColorSelected?.invoke(selectedIndex, selectedGroup, name, value)
        dismiss()
    }

    companion object
}
