/*
 * Turns a list of bottom sheet items into RecyclerView rows and reports taps through one listener
 * callback. getItemViewType maps each item to an ItemType value, onCreateViewHolder inflates a
 * matching layout and holder, and onBindViewHolder fills the holder and attaches listeners that
 * capture the adapter, the holder and the item. Those listeners go through the companion
 * functions, which first let toggleItem update the row and decide keepOpen, then pass a
 * BottomSheetMenuItemClicked with the adapter's payload to listener. Spinner and switch state is
 * written back into the item objects themselves.
 */
package msa.apps.podcastplayer.widget.bottomsheet

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Checkable
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.itunestoppodcastplayer.app.R

import msa.apps.podcastplayer.widget.bottomsheet.items.BaseItem
import msa.apps.podcastplayer.widget.bottomsheet.items.BottomSheetItem
import msa.apps.podcastplayer.widget.bottomsheet.items.CompositeItem
import msa.apps.podcastplayer.widget.bottomsheet.items.CountItem
import msa.apps.podcastplayer.widget.bottomsheet.items.ItemType
import msa.apps.podcastplayer.widget.bottomsheet.items.SliderItem
import msa.apps.podcastplayer.widget.bottomsheet.items.SpinnerItem
import msa.apps.podcastplayer.widget.tint.TintDrawableTextView

/**
 * Adapter for the sheet's rows; it never reads payload, only passes it unchanged into every click
 * event it emits.
 */
internal class BottomSheetAdapter(
    val payload: Any?
) : RecyclerView.Adapter<BottomSheetAdapter.BaseViewHolder>() {
    /**
     * Rows owned by the adapter; setItems clears and refills it, so later changes to the caller's
     * list are not seen here.
     */
    private val items = mutableListOf<BottomSheetItem>()
    /**
     * Receives keepOpen, which toggleItem sets to false only for Slider rows, plus the click
     * details; when null, taps still toggle switches but nothing is reported.
     */
    var listener: ((keepOpen: Boolean, clicked: BottomSheetMenuItemClicked) -> Unit)? =
        null
    /**
     * -1 marks that no color was set, in which case dividers keep whatever background their layout
     * defines.
     */
    private var dividerColor = -1

    override fun getItemCount(): Int = items.size

    /**
     * Ids are just positions, so an item gets a different id whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * BaseItem rows use their own itemType; a CompositeItem that is not a BaseItem becomes
     * Composite, and any other item is drawn as a Divider.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return (item as? BaseItem)?.itemType?.value
            ?: if (item is CompositeItem) {
                ItemType.Composite.value
            } else {
                ItemType.Divider.value
            }
    }

    fun getItem(position: Int): BottomSheetItem = items[position]

    /**
     * The subclass checks come before the OptionViewHolder check because spinner, slider and count
     * holders are OptionViewHolders too and would otherwise get only the generic binding.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is DividerViewHolder) {
            applyDividerColor(holder)
        } else if (holder is SpinnerViewHolder) {
            bindOption(item as BaseItem, holder)
            if (item is SpinnerItem) {
                ArrayAdapter.createFromResource(
                    holder.itemView.context,
                    item.arrayRes, android.R.layout.simple_spinner_item
                )
                    .also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Apply the adapter to the spinner
                        holder.spinner.adapter = adapter
                        // The item's stored index is restored first, then the listener is
                        // attached, and it writes any later choice back into the same item.
                        holder.spinner.setSelection(item.selected)
                        holder.spinner.onItemSelectedListener = SpinnerSelectionListener(item)
                    }
            }
        } else if (holder is SliderViewHolder) {
            bindOption(item as BaseItem, holder)
            if (item is SliderItem) {
                // The old listener is removed before max and progress change, so these
                // programmatic updates on a recycled holder are not reported through the previous
                // listener.
                holder.slider.setOnSeekBarChangeListener(null)
                // The SeekBar counts from zero, so the item's range is shifted by min: with min 5,
                // max 20 and progress 12 the bar gets max 15 and progress 7, and
                // SliderChangeListener adds 5 back to report 12.
                holder.slider.max = item.max - item.min
                holder.slider.progress = item.progress - item.min
                holder.slider.setOnSeekBarChangeListener(
                    SliderChangeListener(
                        item = item,
                        adapter = this,
                        holder = holder
                    )
                )
            }
        } else if (holder is CountViewHolder) {
            bindOption(item as BaseItem, holder)
            if (item is CountItem) {
                holder.count.text = item.count.toString()
            }
        } else if (holder is OptionViewHolder) {
            bindOption(item as BaseItem, holder)
        } else if (holder is CompositeViewHolder) {
            val composites = (item as CompositeItem).composites
            val itemCount = composites.size
            // Four slots exist; sub items past the fourth are not shown, and unused slots are set
            // to GONE so a recycled row does not keep old entries.
            for (i in 0..3) {
                if (i < itemCount) {
                    val subItem = composites[i]
                    holder.composites[i]?.visibility = View.VISIBLE
                    holder.composites[i]?.text = subItem.title
                    holder.composites[i]?.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        subItem.icon,
                        null,
                        null
                    )
                    holder.composites[i]?.tintCompoundDrawables()
                    // Each slot reports its own sub item id but the position of the whole
                    // composite row.
                    holder.composites[i]?.setOnClickListener(
                        SubItemClickListener(
                            adapter = this,
                            holder = holder,
                            subItem = subItem
                        )
                    )
                } else {
                    holder.composites[i]?.visibility = View.GONE
                }
            }
        }

        // bind onItemClick
        holder.itemView.setOnClickListener(
            ItemClickListener(
                adapter = this,
                holder = holder,
                item = item
            )
        )
    }

    /**
     * viewType is the value produced by getItemViewType and is decoded back with
     * ItemType.fromValue.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val type = ItemType.fromValue(viewType)
        val vi = LayoutInflater.from(parent.context)
        return if (type == ItemType.Divider) {
            DividerViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_divider,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.Composite) {
            CompositeViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_composite_item,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.SingleChoice) {
            OptionViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_single_choice,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.MultiChoice) {
            OptionViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_multi_choice,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.Switch) {
            OptionViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_switch,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.ColorItem) {
            OptionViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_no_tint,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.ColorCountItem) {
            CountViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_color_item_count_no_tint,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.Spinner) {
            SpinnerViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_spinner,
                    parent,
                    false
                )
            )
        } else if (type == ItemType.Slider) {
            SliderViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item_slider,
                    parent,
                    false
                )
            )
        } else {
            // Any type without its own branch gets the plain list item layout and the generic
            // option binding.
            OptionViewHolder(
                vi.inflate(
                    R.layout.bottom_sheet_list_item,
                    parent,
                    false
                )
            )
        }
    }

    fun setDividerColor(@ColorInt color: Int) {
        dividerColor = color
    }

    /**
     * notifyDataSetChanged rebinds every row, so the count and the row types may change freely
     * between calls.
     */
    fun setItems(items: List<BottomSheetItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Switch rows flip their checked flag and are rebound to show it; Slider rows return false;
     * every other row is left unchanged and returns true.
     */
    private fun toggleItem(position: Int): Boolean {
        val item = getItem(position)
        var keepOpen = true
        if (item.itemType == ItemType.Switch) {
            (item as BaseItem).checked = !item.checked
            notifyItemChanged(position)
        } else if (item.itemType == ItemType.Slider) {
            keepOpen = false
        }
        return keepOpen
    }

    /**
     * Called on every divider bind, so a color set through setDividerColor reaches rows bound
     * after the call.
     */
    private fun applyDividerColor(holder: DividerViewHolder) {
        if (dividerColor != -1) {
            holder.divider.setBackgroundColor(dividerColor)
        }
    }

    /**
     * Fills the icon and title shared by every OptionViewHolder; a null icon hides the image view,
     * and a disabled item disables both views.
     */
    private fun bindOption(
        item: BaseItem,
        option: OptionViewHolder
    ) {
        val icon = item.icon
        option.icon.visibility = if (icon == null) View.GONE else View.VISIBLE
        option.icon.isEnabled = item.enabled

        // Only the drawable matching the image view's current state is shown, found by calling
        // getStateDrawableIndex and getStateDrawable through reflection.
        if (icon is StateListDrawable) {
            // Pick the drawable matching the icon view's current state through hidden StateListDrawable methods
            try {
                val stateSet = option.icon.drawableState
                val getStateDrawableIndex =
                    StateListDrawable::class.java.getMethod(
                        "getStateDrawableIndex",
                        IntArray::class.java
                    )
                val getStateDrawable =
                    StateListDrawable::class.java.getMethod(
                        "getStateDrawable",
                        Int::class.java
                    )
                val index = getStateDrawableIndex.invoke(icon, stateSet) as Int
                val drawable = (getStateDrawable.invoke(icon, index) as Drawable)
                option.icon.setImageDrawable(drawable)
            } catch (e: Exception) {
                // If either method cannot be found or invoked, the whole StateListDrawable is
                // shown instead.
                option.icon.setImageDrawable(icon)
            }
        } else {
            option.icon.setImageDrawable(icon)
        }
        option.title.text = item.title
        option.title.isEnabled = item.enabled
        // Checked state is applied only when the title view implements Checkable; other titles
        // ignore item.checked.
        if (option.title is Checkable) {
            option.title.isChecked = item.checked
        }
    }

    internal open class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Layouts used with this holder must contain views with the platform icon and title ids; a
     * missing view fails when it is assigned to these non-null fields at holder creation.
     */
    open class OptionViewHolder(v: View) : BaseViewHolder(v) {
        val icon: ImageView = itemView.findViewById(android.R.id.icon)
        val title: TextView = itemView.findViewById(android.R.id.title)
    }

    class CountViewHolder(v: View) : OptionViewHolder(v) {
        val count: TextView = itemView.findViewById(R.id.countView)
    }

    class SpinnerViewHolder(v: View) : OptionViewHolder(v) {
        val spinner: Spinner = itemView.findViewById(R.id.bs_item_spinner)
    }

    class SliderViewHolder(v: View) : OptionViewHolder(v) {
        val slider: SeekBar = itemView.findViewById(R.id.bs_item_slider)
    }

    /**
     * Slots are nullable, so binding uses safe calls and skips any slot whose view the layout
     * lacks.
     */
    class CompositeViewHolder(v: View) : BaseViewHolder(v) {
        val composites = arrayOfNulls<TintDrawableTextView>(4)

        init {
            composites[0] = itemView.findViewById(R.id.bs_composite_item1)
            composites[1] = itemView.findViewById(R.id.bs_composite_item2)
            composites[2] = itemView.findViewById(R.id.bs_composite_item3)
            composites[3] = itemView.findViewById(R.id.bs_composite_item4)
        }
    }

    class DividerViewHolder(v: View) : BaseViewHolder(v) {
        val divider: View = itemView.findViewById(R.id.divider)
    }

    /**
     * Attached to every row, dividers included, so each tap on a row ends in onItemClicked.
     */
    internal class ItemClickListener(
        private val adapter: BottomSheetAdapter,
        private val holder: BaseViewHolder,
        private val item: BottomSheetItem,
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            onItemClicked(adapter, holder, item, v)
        }
    }

    internal class SubItemClickListener(
        private val adapter: BottomSheetAdapter,
        private val holder: BaseViewHolder,
        private val subItem: BaseItem,
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            onSubItemClicked(adapter, holder, subItem, v)
        }
    }

    /**
     * Holds the holder so the row position is read when the bar moves, not when the row was bound.
     */
    internal class SliderChangeListener(
        private val item: BottomSheetItem,
        private val adapter: BottomSheetAdapter,
        private val holder: BaseViewHolder,
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Runs for every progress change whether or not fromUser is set; the bar value is shifted
         * back by min and sent as data, with keepOpen false from toggleItem for Slider rows.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val progress1 = progress + (item as SliderItem).min
            val keepOpen = handleItemClick(adapter, (holder as SliderViewHolder).bindingAdapterPosition)
            adapter.listener?.invoke(
                keepOpen,
                BottomSheetMenuItemClicked(
                    position = holder.bindingAdapterPosition,
                    id = item.id,
                    data = progress1,
                    payload = adapter.payload
                )
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Only stores the chosen index in the item; spinner changes make no listener call.
     */
    internal class SpinnerSelectionListener(
        private val item: BottomSheetItem,
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            (item as SpinnerItem).selected = position
        }

    }

    companion object {
        /**
         * Shared first step of all three click paths; it may change the row and decides keepOpen.
         */
        private fun handleItemClick(
            adapter: BottomSheetAdapter,
            position: Int
        ): Boolean = adapter.toggleItem(position)

        /**
         * The position comes from the composite row, so toggleItem looks at the composite item,
         * while the reported id comes from the tapped sub item.
         */
        private fun onSubItemClicked(
            adapter: BottomSheetAdapter,
            holder: BaseViewHolder,
            subItem: BaseItem,
            v: View,
        ) {
            val keepOpen = handleItemClick(adapter, (holder as CompositeViewHolder).bindingAdapterPosition)
            adapter.listener?.invoke(
                keepOpen,
                BottomSheetMenuItemClicked(
                    position = holder.bindingAdapterPosition,
                    id = subItem.id,
                    data = null,
                    payload = adapter.payload
                )
            )
        }

        /**
         * Reads bindingAdapterPosition at tap time, so the toggled row and the reported position
         * follow any moves made since the listener was bound.
         */
        private fun onItemClicked(
            adapter: BottomSheetAdapter,
            holder: BaseViewHolder,
            item: BottomSheetItem,
            v: View,
        ) {
            val keepOpen = handleItemClick(
                adapter,
                holder.bindingAdapterPosition
            )
            adapter.listener?.invoke(
                keepOpen,
                BottomSheetMenuItemClicked(
                    position = holder.bindingAdapterPosition,
                    id = item.id,
                    data = null,
                    payload = adapter.payload
                )
            )
        }
    }
}
