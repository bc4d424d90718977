/*
 * Shows a list of alarms, one row each, with a collapsed summary and an expandable setup panel
 * holding weekday chips, repeat and one-time radio buttons and a date chip. At most one row is
 * expanded at a time; the panel state lives in expandedPosition and each bind restores it, because
 * holders are recycled. Day chip edits change the bound AlarmItem's repeats and oneTimeDate in
 * place and then report to itemClickListener. Delete, enable, time and date taps go straight to
 * that listener with the tapped view. submitAlarms swaps in a copy of the new list and animates
 * changes through DiffUtil.
 */
package app.alarms

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.itunestoppodcastplayer.app.R
import java.text.DateFormatSymbols
import java.util.EnumSet
import java.util.LinkedList
import java.util.Locale
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.views.base.LocaleManager
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.util4.DateFormats

class AlarmListAdapter : BaseUuidAdapter<AlarmListAdapter.AlarmViewHolder>() {

    /**
     * Read once, on first use, so later locale changes do not reach time, date or day-name text
     * while this adapter lives.
     */
    private val locale : Locale by lazy {
        LocaleManager.getLocale()
    }

    /**
     * Indexed by AlarmRepeatDay.index(), so that index must fall inside this array's range.
     */
    private val shortDayNames : Array<out String> by lazy {
        DateFormatSymbols(locale).shortWeekdays
    }

    /**
     * Gets the tapped view itself; the caller tells actions apart by which view arrives, e.g.
     * dayChips after a repeat change.
     */
    private var itemClickListener : ((View) -> Unit)? = null
    /**
     * Its order sets both the chip order in each row and the day order in the repeat summary.
     */
    private lateinit var weekdays : List<AlarmRepeatDay>
    private var alarmItems : List<AlarmItem> = LinkedList()
    /**
     * Adapter position of the one expanded row, or NO_POSITION when every row is collapsed.
     */
    private var expandedPosition = RecyclerView.NO_POSITION

    /**
     * These labels stay null until the first holder is created, because a Context is only at hand
     * in onCreateViewHolder.
     */
    private var repeatLabel : String? = null
    private var scheduleLabel : String? = null
    private var noneLabel : String? = null
    private var dateLabel : String? = null

    init {
        weekdays = AlarmRepeatDay.weekdays()
    }

    /**
     * The old list is kept as the diff's old side and the incoming items are copied into a new
     * list, so later edits to the caller's list do not change what was diffed. dispatchUpdatesTo
     * calls the adapter's notify methods, so this must run on the main thread.
     */
    fun submitAlarms(alarmItems: List<AlarmItem>) {
        val alarmItemsOld = this.alarmItems
        val newItems = LinkedList<AlarmItem>()
        newItems.addAll(alarmItems)
        this.alarmItems = newItems
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            AlarmDiffCallback(this.alarmItems, alarmItemsOld)
        )
        diffResult.dispatchUpdatesTo(this)
    }

    fun setItemClickListener(listener: ((View) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return alarmItems.size
    }

    override fun getItemId(position: Int): Long {
        // Ids follow position, not alarm identity, so a moved alarm gets a different id.
        return position.toLong()
    }

    override fun getItem(position: Int): AlarmItem {
        return alarmItems[position]
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): AlarmViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.alarms_list_item, parent, false)
        TextZoomHelper.applyZoomToView(itemView)
        val holder: AlarmViewHolder = AlarmViewHolder(itemView)

        // day of week chips
        for (d in weekdays) {
            val chip = Chip(holder.dayChips.getContext(), null, R.attr.myChipChoiceStyle)
            chip.setCloseIconVisible(false)
            chip.setClickable(true)
            chip.setCheckable(true)
            chip.setCheckedIcon(null)
            chip.setText(shortDayNames[d.index()])
            // The day is kept on the chip so onBindViewHolder and setDayChecked can recover it
            // without relying on child order.
            chip.setTag(d)
            holder.dayChips.addView(chip)

            // listen to day chip check event
            chip.setOnCheckedChangeListener { chip, checked -> onDayChipChecked(holder, chip, checked) }
        }

        // setup open button
        holder.setupOpenButton.setOnClickListener { openSetup(holder) }

        // setup close button
        holder.setupCloseButton.setOnClickListener { closeSetup(holder) }

        // repeat switch
        holder.repeatSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepeatSwitchChecked(
                holder,
                buttonView,
                isChecked
            )
        }

        // one time switch
        holder.oneTimeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onOneTimeSwitchChecked(
                holder,
                buttonView,
                isChecked
            )
        }

        // alarm time
        holder.alarmTime.setOnClickListener { this@AlarmListAdapter.onAlarmTimeClicked(it) }

        // delete button
        holder.deleteButton.setOnClickListener(View.OnClickListener { itemClickListener?.invoke(it) })

        // one time date chip
        holder.oneTimeDateChip.setOnClickListener { this@AlarmListAdapter.onOneTimeDateClicked(it) }

        // enable switch
        holder.enableSwitch.setOnClickListener(View.OnClickListener { itemClickListener?.invoke(it) })

        // item click
        holder.itemView.setOnClickListener { onToggleSetupClicked(holder, it) }

        // labels are loaded only once
        if (repeatLabel == null) {
            // Filled from the first holder's context and reused for all rows; repeatLabel doubles
            // as the loaded flag.
            repeatLabel = holder.itemView.context.getString(R.string.repeat)
            noneLabel = holder.itemView.context.getString(R.string.none)
            scheduleLabel = holder.itemView.context.getString(R.string.schedule_as_verb)
            dateLabel = holder.itemView.context.getString(R.string.schedule_a_date)
        }

        return holder
    }

    override fun onBindViewHolder(@NonNull viewHolder: AlarmViewHolder, position: Int) {
        val item: AlarmItem = getItem(position)

        // close setup if not the expanded view
        if (position != expandedPosition) {
            // Collapses recycled rows; closeSetup leaves expandedPosition alone here because this
            // position is not the expanded one.
            closeSetup(viewHolder)
        } else {
            ViewUtils.setVisible(viewHolder.setupLayout)
            ViewUtils.setGone(viewHolder.repeatText, viewHolder.setupOpenButton)
        }

        viewHolder.sourceText.setText(item.sourceName)
        when (item.sourceType) {
            AlarmItemType.Radio -> viewHolder.sourceIcon.setImageResource(R.drawable.radio_black_24dp)
            AlarmItemType.Podcast -> viewHolder.sourceIcon.setImageResource(R.drawable.pod_black_24dp)
            AlarmItemType.Playlist -> viewHolder.sourceIcon.setImageResource(R.drawable.playlist_play_black_24dp)
            null -> {}
        }
        viewHolder.alarmTime.setText(
            DateFormats.formatTimeOfDay(
                item.hour,
                item.minute,
                locale,
                viewHolder.itemView.context
            )
        )
        updateRepeatText(item, viewHolder.repeatText)
        updateDateChip(item, viewHolder.oneTimeDateChip)

        // radio buttons
        val repeats =
            if (item.repeats == null) EnumSet.noneOf(AlarmRepeatDay::class.java) else item.repeats
        // Empty repeats with a date above 0 selects one-time; any other case selects repeat.
        // Example: repeats empty and oneTimeDate 0 gives repeat checked, summary "Repeat: None".
        // Setting these switches runs their listeners, which is what shows the day chips or the
        // date chip.
        if (repeats!!.isEmpty()) {
            if (item.oneTimeDate > 0) {
                viewHolder.repeatSwitch.isChecked = false
                viewHolder.oneTimeSwitch.isChecked = true
            } else {
                viewHolder.repeatSwitch.isChecked = true
                viewHolder.oneTimeSwitch.isChecked = false
            }
        } else {
            viewHolder.repeatSwitch.isChecked = true
            viewHolder.oneTimeSwitch.isChecked = false
        }

        // day chips
        for (v in viewHolder.dayChips.children) {
            if (v is Chip) {
                val d = v.tag as AlarmRepeatDay
                v.isChecked = repeats.contains(d)
            }
        }
        // The switch stays disabled until the alarm has a source uuid.
        viewHolder.enableSwitch.isEnabled = item.hasSourceUuid
        viewHolder.enableSwitch.isChecked = item.enabled
    }

    private fun onOneTimeDateClicked(@NonNull v: View) {
        itemClickListener?.invoke(v)
    }

    private fun onDayChipChecked(@NonNull holder: AlarmViewHolder, @NonNull chip: View, checked: Boolean) {
        setDayChecked(holder, chip, checked)
    }

    private fun onOneTimeSwitchChecked(
        @NonNull holder: AlarmViewHolder,
        @NonNull buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only the checking side acts: the two radio buttons are kept exclusive by each handler
        // unchecking the other. The item is not changed here.
        if (isChecked) {
            holder.repeatSwitch.isChecked = false
            ViewUtils.setVisible(holder.oneTimeDateChip)
            ViewUtils.setGone(holder.dayChips)
        }
    }

    private fun onRepeatSwitchChecked(
        @NonNull holder: AlarmViewHolder,
        @NonNull buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Mirror of onOneTimeSwitchChecked: shows the day chips, hides the date chip and unchecks
        // the one-time button.
        if (isChecked) {
            holder.oneTimeSwitch.isChecked = false
            ViewUtils.setVisible(holder.dayChips)
            ViewUtils.setGone(holder.oneTimeDateChip)
        }
    }

    private fun onAlarmTimeClicked(@NonNull v: View) {
        itemClickListener?.invoke(v)
    }

    private fun onToggleSetupClicked(@NonNull holder: AlarmViewHolder, @NonNull v: View) {
        // Tapping the row collapses it if it is the expanded one, otherwise expands it and
        // collapses the previous one.
        if (getHolderPosition(holder) == expandedPosition) {
            closeSetup(holder)
        } else {
            openSetup(holder)
        }
    }

    /**
     * Checking any day clears the one-time date (0 means unset), so an alarm does not carry both.
     * When repeats is null, checking a day starts a new set holding that day.
     */
    private fun setDayChecked(@NonNull holder: AlarmViewHolder, @NonNull v: View, checked: Boolean) {
        // Example: repeats {Mon}, Wed checked gives {Mon, Wed} and summary "Repeat: Mon, Wed".
        // Unchecking the only day leaves an empty set, and the summary reads "Repeat: None" while
        // oneTimeDate is 0.
        val position: Int = getHolderPosition(holder)
        val d = v.tag as AlarmRepeatDay
        val item: AlarmItem = getItem(position)
        if (checked) {
            if (item.repeats == null) item.repeats = EnumSet.noneOf(AlarmRepeatDay::class.java)
            item.repeats?.add(d)
            item.oneTimeDate = 0L
        } else {
            item.repeats?.remove(d)
        }
        updateRepeatText(item, holder.repeatText)
        updateDateChip(item, holder.oneTimeDateChip)
        // dayChips is passed so the listener can tell a repeat edit from other taps and save the
        // item.
        itemClickListener?.invoke(holder.dayChips)
    }

    private fun openSetup(@NonNull holder: AlarmViewHolder) {
        // The previous row is rebound after the change so onBindViewHolder sees it is no longer
        // expanded and collapses it.
        val lastExpanded = expandedPosition
        expandedPosition = getHolderPosition(holder)
        ViewUtils.setVisible(holder.setupLayout)
        ViewUtils.setGone(
            holder.repeatText,
            holder.setupOpenButton
        )
        if (lastExpanded != expandedPosition) {
            notifyItemChanged(lastExpanded)
        }
    }

    private fun updateDateChip(@NonNull item: AlarmItem, @NonNull chip: Chip) {
        // 0 marks no date chosen, so the chip shows the prompt label instead of a date.
        if (item.oneTimeDate == 0L) {
            chip.setText(dateLabel)
        } else {
            chip.setText(DateFormats.formatUtcDate(item.oneTimeDate, locale))
        }
    }

    private fun updateRepeatText(@NonNull item: AlarmItem, @NonNull txt: TextView) {
        val repeats =
            if (item.repeats == null) EnumSet.noneOf(AlarmRepeatDay::class.java) else item.repeats
        val sb = StringBuilder()
        // Empty or null repeats give either the scheduled date (when above 0) or "none"; otherwise
        // days are listed in weekdays order.
        if (item.repeats.isNullOrEmpty()) {
            if (item.oneTimeDate > 0) {
                sb.append(scheduleLabel).append(": ").append(
                    DateFormats.formatUtcDate(
                        item.oneTimeDate,
                        locale
                    )
                )
            } else {
                sb.append(repeatLabel).append(": ").append(noneLabel)
            }
        } else {
            sb.append(repeatLabel).append(": ")
            var t = 0
            // Separator count comes from the set size: example {Mon, Fri} gives last 1, so Mon (t
            // 0) gets ", " and Fri (t 1) does not, giving "Mon, Fri". This holds only while every
            // day in repeats is also in weekdays.
            val last = repeats!!.size - 1
            for (d in weekdays) {
                if (repeats.contains(d)) {
                    sb.append(shortDayNames[d.index()])
                    if (t < last) sb.append(", ")
                    ++t
                }
            }
        }
        txt.text = sb.toString()
    }

    private fun closeSetup(@NonNull holder: AlarmViewHolder) {
        ViewUtils.setGone(holder.setupLayout)
        ViewUtils.setVisible(holder.repeatText, holder.setupOpenButton)
        // Clears the expanded mark only when this holder owns it, so collapsing an unrelated row
        // keeps the real expanded row.
        if (getHolderPosition(holder) == expandedPosition) expandedPosition = RecyclerView.NO_POSITION
    }

    /**
     * Takes the new list first and the old second. Rows are matched by alarmUUID and redrawn only
     * when isSameAs reports a change.
     */
    class AlarmDiffCallback constructor(
        private val newAlarms: List<AlarmItem>, private val oldAlarms: List<AlarmItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldAlarms.size
        }

        override fun getNewListSize(): Int {
            return newAlarms.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldAlarms[oldItemPosition].alarmUUID
                .equals(newAlarms[newItemPosition].alarmUUID)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldAlarms[oldItemPosition].isSameAs(newAlarms[newItemPosition])
        }
    }

    /**
     * Holds a row's views, looked up once, and supplies swipe visuals: the start side shows a red
     * background with a white delete icon and label, the end side returns no label, icon or
     * background.
     */
    class AlarmViewHolder constructor(@NonNull view: View) : RecyclerView.ViewHolder(view), SwipeActionViewHolder {
        val alarmTime: TextView
        val sourceText: TextView
        val sourceIcon: ImageView
        val repeatText: TextView
        val setupOpenButton: View
        val setupCloseButton: View
        val dayChips: ChipGroup
        val enableSwitch: SwitchMaterial
        val setupLayout: View
        val repeatSwitch: RadioButton
        val oneTimeSwitch: RadioButton
        val oneTimeDateChip: Chip
        val deleteButton: View
        override val startSwipeLabel: String get() {
            return itemView.getContext().getString(R.string.delete)
        }

        override val endSwipeBackground: ColorDrawable? get() {
            return null
        }

        override val startSwipeIcon: Drawable get() {
            // Throws if the tinted drawable comes back null.
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
        }

        override val endSwipeIcon: Drawable? get() {
            return null
        }

        init {
            // These ids must exist in alarms_list_item, the layout inflated in onCreateViewHolder.
            alarmTime = view.findViewById(R.id.alarm_time)
            repeatText = view.findViewById(R.id.textview_repeat)
            enableSwitch = view.findViewById(R.id.enable_alarm)
            dayChips = view.findViewById(R.id.repeat_dates_group)
            setupOpenButton = view.findViewById(R.id.alarm_setup_open)
            setupCloseButton = view.findViewById(R.id.alarm_setup_close)
            setupLayout = view.findViewById(R.id.alarm_setup_layout)
            repeatSwitch = view.findViewById(R.id.repeat_dates_switch)
            oneTimeSwitch = view.findViewById(R.id.one_time_switch)
            oneTimeDateChip = view.findViewById(R.id.btn_one_time_date_text)
            deleteButton = view.findViewById(R.id.button_delete_alarm)
            sourceText = view.findViewById(R.id.textView_source)
            sourceIcon = view.findViewById(R.id.textView_source_icon)
        }

        override val endSwipeLabel: String? get() {
            return null
        }

        override val startSwipeBackground: ColorDrawable get() {
            return ColorDrawable(Color.RED)
        }

        override val isSwipeable: Boolean get() {
            return true
        }
    }
}
