/*
 * Shows the alarm list screen: it fills a recycler view from the view model's alarm LiveData and
 * turns row clicks and swipes into view-model updates or deletions. New alarms start from a bottom
 * sheet whose choice opens one of three picker dialogs, each given a request code as an argument.
 * The picked source comes back through activity-level fragment result listeners registered in
 * onViewCreated, which build an AlarmItem and insert it. A second LiveData sets the toggle menu
 * item's icon and title, but only after onCreateToolbarMenu has stored that item. The recycler
 * view and adapter references live only between onCreateView and onDestroyView.
 */
package app.alarms

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.switchmaterial.SwitchMaterial

import com.itunestoppodcastplayer.app.R

import app.alarms.picker.playlist.SubscriptionSelectionFragment
import app.podcast.search.ui.SearchSourceFragment
import app.subscriptions.picker.SubscriptionSelectionFragment as RadioSelectionFragment
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType

import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class AlarmsFragment : ToolbarFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through a safe call.
     */
    private var recyclerView: FamiliarRecyclerView? = null

    /**
     * Created in onViewCreated; its listeners are cleared before it is dropped in onDestroyView.
     */
    private var adapter: AlarmListAdapter? = null

    /**
     * Fetched lazily from a provider scoped to this fragment, so the same view model is returned
     * across view recreation.
     */
    val viewModel: AlarmManagerFragmentViewModel by lazy {
        ViewModelProvider(this)[AlarmManagerFragmentViewModel::class.java]
    }

    /**
     * Stays null until onCreateToolbarMenu runs; an enabled-state update that arrives before then
     * is skipped by the observer.
     */
    private var toggleMenuItem: MenuItem? = null

    override val listType: ScreenType
        get() = ScreenType.ALARMS

    override fun onInitViews() {
        AppSettingsManager.viewType = ScreenType.ALARMS
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.alarms_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerview)
        // In right-hand mode the scrollbar moves to the left edge.
        if (AppSettingsManager.isRightHandOperation) {
            recyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return view
    }

    override fun onDestroyView() {
        // Adapter listeners are cleared and the adapter dropped before super, and the recycler
        // view is released after it.
        adapter?.clearListeners()
        adapter = null
        super.onDestroyView()
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(R.id.action_toolbar, R.menu.alarms_list_menu)
        setDrawerNavigationIcon()
        setToolbarTitleText(getString(R.string.alarms))
        // A failure inside a row click is caught and printed instead of propagating out of the
        // click.
        adapter = AlarmListAdapter().apply {
            this.setItemClickListener {
                try {
                    onAlarmRowClick(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // 16 is the swipe-toward-start direction
        val touchCallback = object : SwipeActionCallback(16) {

            // Swiping toward the end does nothing; only the start direction deletes.
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
            }

            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
                // If either the position or the item cannot be found, the swipe ends without a
                // change; otherwise the alarm is deleted by its UUID.
                val holderPosition = adapter?.getHolderPosition(viewHolder) ?: return
                val alarmItem = adapter?.getItem(holderPosition) ?: return
                viewModel.deleteAlarm(alarmItem.alarmUUID)
            }
        }
        val touchHelper = ItemTouchHelper(touchCallback)
        // The touch helper is attached before the adapter is set; it works through the adapter
        // lookups in the callback above.
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView?.initRecyclerView()
        // The layout animation is loaded only when the setting allows it.
        if (AppSettingsManager.isRecyclerViewLayoutAnimation) {
            val controller = AnimationUtils.loadLayoutAnimation(
                appContext,
                R.anim.layout_animation_from_bottom
            )
            recyclerView?.layoutAnimation = controller
        }
        recyclerView?.adapter = adapter

        viewModel.getAlarms().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // isSelectable acts as a one-shot flag: when it is set, it is cleared and the
                // entry animation is replayed for this list only.
                if (viewModel.isSelectable) {
                    viewModel.isSelectable = false
                    recyclerView?.scheduleLayoutAnimation()
                }
                adapter?.submitAlarms(list)
                // Each non-null list is shown first and then passed to verifyAlarms.
                viewModel.verifyAlarms(list)
            }
        }
        viewModel.getAllAlarmsEnabledLiveData()
            .observe(viewLifecycleOwner) { enabled ->
                if (enabled == null) return@observe
                val toggleMenuItem = toggleMenuItem ?: return@observe
                // When alarms are on, the item offers to turn them off, and when they are off it
                // offers to turn them on; the tint is reapplied after each icon change.
                if (enabled) {
                    toggleMenuItem.setIcon(R.drawable.alarm_off_black_24dp)
                    toggleMenuItem.setTitle(R.string.turn_off_alarms)
                } else {
                    toggleMenuItem.setIcon(R.drawable.alarm_on_black_24dp)
                    toggleMenuItem.setTitle(R.string.turn_on_alarms)
                }
                ActionToolbar.tintMenuItem(toggleMenuItem, ThemeColors.getToolbarIconColor())
            }
        // The listeners sit on the activity's fragment manager, which is where the picker dialogs
        // are shown, and are bound to the view lifecycle. Each key must equal the requestCode
        // string passed in the matching show method.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_ADD_PODCAST",
            viewLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {
                "REQUEST_ADD_PODCAST" -> {
                    // The id is the current time in milliseconds, for example 1700000000000 for an
                    // alarm added at that instant.
                    val alarmItem = AlarmItem(
                        id = System.currentTimeMillis(),
                        type = AlarmItemType.Podcast,
                    )
                    alarmItem.sourceUUID = result.getString("podUUID")
                    alarmItem.sourceName = result.getString("title")
                    viewModel.insertOrUpdate(alarmItem)
                }
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_ADD_RADIO",
            viewLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {
                "REQUEST_ADD_RADIO" -> {
                    val alarmItem = AlarmItem(
                        id = System.currentTimeMillis(),
                        type = AlarmItemType.Radio,
                    )
                    alarmItem.sourceUUID = result.getString("uuid")
                    alarmItem.sourceName = result.getString("title")
                    viewModel.insertOrUpdate(alarmItem)
                }
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_ADD_PLAYLIST",
            viewLifecycleOwner
        ) { requestKey, result ->
            when (requestKey) {
                "REQUEST_ADD_PLAYLIST" -> {
                    val alarmItem = AlarmItem(
                        id = System.currentTimeMillis(),
                        type = AlarmItemType.Playlist,
                    )
                    // The playlist id arrives as a Long and is stored as text, so 42 becomes "42";
                    // Bundle.getLong gives 0 when the key is missing.
                    alarmItem.sourceUUID = result.getLong("uuid").toString()
                    alarmItem.sourceName = result.getString("title")
                    viewModel.insertOrUpdate(alarmItem)
                }
            }
        }
    }

    override fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            // Every item is reported as handled, including ids that match neither branch.
            R.id.action_add -> showAddItemSheet()
            R.id.action_toggle_alarms_on_off -> toggleAllAlarms()
        }
        return true
    }

    override fun onCreateToolbarMenu(menu: Menu) {
        toggleMenuItem = menu.findItem(R.id.action_toggle_alarms_on_off)
    }

    private fun showAddItemSheet() {
        // Item ids 0, 1 and 2 must match the branches in onAddAlarmItemItemClicked; the callback
        // is registered on this fragment together with its method name.
        BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(this::onAddAlarmItemItemClicked, "onAddAlarmItemItemClicked")
            .setMessageRes(R.string.select)
            .addItemResWithIcon(0, R.string.podcast, R.drawable.pod_black_24dp)
            .addItemResWithIcon(1, R.string.radio_station, R.drawable.radio_black_24dp)
            .addItemResWithIcon(2, R.string.playlist, R.drawable.playlist_play_black_24dp)
            .show(parentFragmentManager)
    }

    fun onAddAlarmItemItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // Any id other than 0, 1 or 2 is ignored.
        when (itemClicked.id) {
            0 -> showAddPodcastDialog()
            1 -> showAddRadioDialog()
            2 -> showAddPlaylistDialog()
        }
    }

    private fun showAddPodcastDialog() {
        // The requestCode argument is the result key that the podcast listener in onViewCreated
        // waits for.
        val fragment = SearchSourceFragment().apply {
            arguments = bundleOf(
                "requestCode" to "REQUEST_ADD_PODCAST",
            )
        }
        fragment.show(
            requireActivity().supportFragmentManager,
            SearchSourceFragment::class.java.simpleName
        )
    }

    private fun showAddPlaylistDialog() {
        val fragment = SubscriptionSelectionFragment().apply {
            arguments = bundleOf(
                "requestCode" to "REQUEST_ADD_PLAYLIST",
            )
        }
        fragment.show(
            requireActivity().supportFragmentManager,
            SubscriptionSelectionFragment::class.java.simpleName
        )
    }

    private fun showAddRadioDialog() {
        val fragment = RadioSelectionFragment().apply {
            arguments = bundleOf(
                "requestCode" to "REQUEST_ADD_RADIO",
            )
        }
        fragment.show(
            requireActivity().supportFragmentManager,
            RadioSelectionFragment::class.java.simpleName
        )
    }

    private fun toggleAllAlarms() {
        // Reads the current combined state and writes its negation, so a tap while all alarms are
        // enabled disables them.
        val enabled = viewModel.isAllAlarmsEnabled()
        viewModel.setAllAlarmsEnabled(!enabled)
    }

    private fun onAlarmRowClick(view: View) {
        val clickId = view.id
        // A view without a holder, or a holder whose position is negative (such as a row being
        // removed), ends the click with no change.
        val holder = ViewHolderFinder.findViewHolder(view)
        if (holder == null) {
            return
        }
        val holderPosition = adapter?.getHolderPosition(holder) ?: return
        if (holderPosition < 0) return

        val alarmItem = adapter?.getItem(holderPosition) ?: return
        when (clickId) {
            R.id.btn_one_time_date_text -> {
                val builder = MaterialDatePicker.Builder.datePicker()
                // A oneTimeDate of 0 counts as unset, so the picker opens on today.
                val time = if (alarmItem.oneTimeDate == 0L) System.currentTimeMillis() else
                    alarmItem.oneTimeDate
                builder.setSelection(time)
                val constraintsBuilder = CalendarConstraints.Builder().apply {
                    // DateValidatorPointForward.now() disables every day before today in the
                    // picker.
                    this.setValidator(DateValidatorPointForward.now())
                }.build()
                builder.setCalendarConstraints(constraintsBuilder)
                val picker = builder.build()
                picker.addOnPositiveButtonClickListener { selectedTimeUTC ->
                    alarmItem.oneTimeDate = selectedTimeUTC
                    alarmItem.repeats = null
                    // The row is refreshed from the changed item before the item is saved.
                    adapter?.notifyItemChanged(holderPosition)
                    viewModel.insertOrUpdate(alarmItem)
                }
                picker.show(parentFragmentManager, MaterialDatePicker::class.java.name)
            }

            R.id.repeat_dates_group -> {
                // The item is saved as it stands; no field is changed in this branch.
                viewModel.insertOrUpdate(alarmItem)
            }

            R.id.alarm_time -> {
                // Opens at the stored hour and minute; false selects a 12-hour clock display.
                val dialog = TimePickerDialog(
                    requireActivity(),
                    TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                        alarmItem.hour = hour
                        alarmItem.minute = minute
                        adapter?.notifyItemChanged(holderPosition)
                        viewModel.insertOrUpdate(alarmItem)
                    },
                    alarmItem.hour,
                    alarmItem.minute,
                    false
                )
                dialog.show()
            }

            R.id.enable_alarm -> {
                // Clicks from anything other than an enabled switch are ignored.
                if (view !is SwitchMaterial) return
                if (!view.isEnabled) return
                val isChecked = view.isChecked
                // The item is saved only when the switch state differs from the stored flag, so a
                // click that leaves the state the same writes nothing.
                if (alarmItem.enabled != isChecked) {
                    alarmItem.enabled = isChecked
                    viewModel.insertOrUpdate(alarmItem)
                }
            }

            R.id.button_delete_alarm -> {
                // Same deletion path as the swipe to start.
                viewModel.deleteAlarm(alarmItem.alarmUUID)
            }
        }
    }

    /**
     * The companion object is empty.
     */
    companion object
}
