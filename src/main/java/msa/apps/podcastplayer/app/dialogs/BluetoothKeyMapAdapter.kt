/*
 * Shows one row per media key in the given list, each with a label and a spinner whose entries
 * come from a string array chosen for that key. On bind, the row asks MediaKeyMapper for the key's
 * currently mapped action and turns it into a spinner index through a fixed table in the matching
 * init function. A user selection goes the other way as a raw index, passed together with the
 * row's key to the listener set through setActionSelectedListener. Code that stores the choice
 * must therefore follow the same array order as these tables.
 */
package msa.apps.podcastplayer.app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import app.ui.common.MediaKeyMapper.KeyAction
import app.ui.common.MediaKeyMapper
import app.util3.ResourceArrayAdapter
import app.util3.TextZoomHelper
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter

/**
 * Lists the media keys, each with a spinner to pick the action it is mapped to.
 * Spinner positions follow the order of the entries in the string array used for that key.
 */
class BluetoothKeyMapAdapter(private val items: List<KeyAction>) :
    BaseUuidAdapter<BluetoothKeyMapAdapter.ViewHolder>() {

    /**
     * Receives the row's key and the selected spinner index, not an action; while it is null,
     * selections are dropped.
     */
    private var actionSelectedListener: ((KeyAction, Int) -> Unit)? = null

    fun setActionSelectedListener(listener: ((KeyAction, Int) -> Unit)?) {
        actionSelectedListener = listener
    }

    open class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.media_key_name)
        val actionSpinner: Spinner = v.findViewById(R.id.media_key_action)
    }

    /**
     * The Rewind and Previous rows share one array and one index table: Previous 0, Rewind 1, None
     * 2, Forward 3, Next 4. A mapped action outside these cases makes no setSelection call.
     */
    private fun initRewindSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_pre_rewind
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        // The mapping is looked up again on every bind, so a recycled row shows the stored mapping
        // for its own key rather than the previous row's choice.
        val action = MediaKeyMapper.getMappedAction(KeyAction.Rewind)
        when (action) {
            KeyAction.Rewind -> {
                spinner.setSelection(1)
            }
            KeyAction.Previous -> {
                spinner.setSelection(0)
            }
            KeyAction.Next -> {
                spinner.setSelection(4)
            }
            KeyAction.Forward -> {
                spinner.setSelection(3)
            }
            KeyAction.None -> {
                spinner.setSelection(2)
            }
            else -> {
            }
        }
    }

    /**
     * The Next and Forward rows share the other array with the table Forward 0, Next 1, None 2,
     * Previous 3, Rewind 4. For example, Next mapped to Rewind selects index 4.
     */
    private fun initNextSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_next_forward
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.Next)
        when (action) {
            KeyAction.Next -> {
                spinner.setSelection(1)
            }
            KeyAction.Previous -> {
                spinner.setSelection(3)
            }
            KeyAction.Rewind -> {
                spinner.setSelection(4)
            }
            KeyAction.Forward -> {
                spinner.setSelection(0)
            }
            KeyAction.None -> {
                spinner.setSelection(2)
            }
            else -> {
            }
        }
    }

    /**
     * The Pause array uses the table Pause 0, Stop 1, None 2; any other mapped action makes no
     * setSelection call.
     */
    private fun initPauseSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_pause
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.Pause)
        when (action) {
            KeyAction.Pause -> {
                spinner.setSelection(0)
            }
            KeyAction.Stop -> {
                spinner.setSelection(1)
            }
            KeyAction.None -> {
                spinner.setSelection(2)
            }
            else -> {
            }
        }
    }

    /**
     * The Play table has only two cases: Play 0 and None 1.
     */
    private fun initPlaySpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_play
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.Play)
        when (action) {
            KeyAction.Play -> {
                spinner.setSelection(0)
            }
            KeyAction.None -> {
                spinner.setSelection(1)
            }
            else -> {
            }
        }
    }

    private fun initPreviousSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_pre_rewind
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.Previous)
        when (action) {
            KeyAction.Previous -> {
                spinner.setSelection(0)
            }
            KeyAction.Rewind -> {
                spinner.setSelection(1)
            }
            KeyAction.Next -> {
                spinner.setSelection(4)
            }
            KeyAction.Forward -> {
                spinner.setSelection(3)
            }
            KeyAction.None -> {
                spinner.setSelection(2)
            }
            else -> {
            }
        }
    }

    /**
     * The double-click table is Forward 0, Next 1, Previous 2, Rewind 3, MarkPosition 4, None 5.
     * Unlike the other keys, any other mapped action falls back to index 1, the same index as
     * Next.
     */
    private fun initDoubleClickSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_double_click
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.DoubleClick)
        when (action) {
            KeyAction.Next -> {
                spinner.setSelection(1)
            }
            KeyAction.Rewind -> {
                spinner.setSelection(3)
            }
            KeyAction.Forward -> {
                spinner.setSelection(0)
            }
            KeyAction.None -> {
                spinner.setSelection(5)
            }
            KeyAction.Previous -> {
                spinner.setSelection(2)
            }
            KeyAction.MarkPosition -> {
                spinner.setSelection(4)
            }
            else -> {
                spinner.setSelection(1)
            }
        }
    }

    /**
     * Uses the same array and table as initNextSpinner, so an action lands on the same index in
     * both rows.
     */
    private fun initForwardSpinner(spinner: Spinner) {
        val keyActionList = spinner.context.resources.getStringArray(
            R.array.bluetooth_key_map_next_forward
        )
        spinner.adapter = ResourceArrayAdapter(spinner.context, R.layout.simple_spinner_item, keyActionList)
        val action = MediaKeyMapper.getMappedAction(KeyAction.Forward)
        when (action) {
            KeyAction.Forward -> {
                spinner.setSelection(0)
            }
            KeyAction.Rewind -> {
                spinner.setSelection(4)
            }
            KeyAction.Next -> {
                spinner.setSelection(1)
            }
            KeyAction.None -> {
                spinner.setSelection(2)
            }
            KeyAction.Previous -> {
                spinner.setSelection(3)
            }
            else -> {
            }
        }
    }

    /**
     * Returns null for any position outside the list, including negative ones, so callers can
     * return early instead of throwing.
     */
    override fun getItem(position: Int): KeyAction? {
        return if (position in 0 until items.size) {
            items[position]
        } else null
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        val action = getItem(position) ?: return
        vh.nameView.setText(action.labelResId)
        // Keys with no case here only get their label, and the spinner is left as the holder had
        // it.
        when (action) {
            KeyAction.Rewind -> {
                initRewindSpinner(vh.actionSpinner)
            }
            KeyAction.Forward -> {
                initForwardSpinner(vh.actionSpinner)
            }
            KeyAction.Previous -> {
                initPreviousSpinner(vh.actionSpinner)
            }
            KeyAction.Next -> {
                initNextSpinner(vh.actionSpinner)
            }
            KeyAction.DoubleClick -> {
                initDoubleClickSpinner(vh.actionSpinner)
            }
            KeyAction.Play -> {
                initPlaySpinner(vh.actionSpinner)
            }
            KeyAction.Pause -> {
                initPauseSpinner(vh.actionSpinner)
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.bluetooth_key_mapping_item, parent, false)
        // Zoom is applied once, when the row is inflated, not on each bind.
        TextZoomHelper.applyZoomToView(v)
        val viewHolder = ViewHolder(v)
        // One listener is created per holder. At selection time it looks up the key from the
        // holder's current position, so it stays correct after the holder is rebound to another
        // row. If that position is invalid, getItem returns null and the event is ignored.
        viewHolder.actionSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val action =
                    getItem(getHolderPosition(viewHolder)) ?: return
                actionSelectedListener?.invoke(action, position)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        return attachListeners(viewHolder)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
