/*
 * Edits the shake-gesture settings: an on/off switch, a sensitivity bar and a single-choice list
 * of actions, with the bar and the list on separate tabs. Each control writes to AppSettings as
 * soon as it changes, not when the dialog closes. Switch and sensitivity changes also post a
 * ShakingConfigurationChanged event on PlaybackLiveData.eventQueue, while choosing an action only
 * stores the setting. The open tab lives in ShakeViewModel so it outlasts view recreation, and
 * onViewCreated restores it by selecting that tab and switching which views are visible.
 * selectedAction is the state shared between the list's click handler and the adapter's check-mark
 * binding.
 */
package msa.apps.podcastplayer.app.dialogs

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import app.ids.AppSettingsManager as AppSettings
import app.playback.model.PlaybackEvent
import app.playback.model.PlaybackLiveData
import app.shared.core.ui.ShakeAction
import app.util3.ResourceArrayAdapter
import app.util3.ViewUtils
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import app.sensor.AccelerationThreshold
import com.itunestoppodcastplayer.app.R
import com.warkiz.tickseekbar.TickSeekBar
import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

class ShakeSettingsDialog : BaseDialogFragment(), SimpleTabLayout.TabListener {

    /**
     * Scoped to this fragment, so the tab choice outlives view recreation but not the fragment
     * itself.
     */
    private val viewModel: ShakeViewModel by lazy {
        ViewModelProvider(this)[ShakeViewModel::class.java]
    }

    private var switchView: SwitchCompat? = null
    private var seekBar: TickSeekBar? = null
    private var lowIcon: ImageView? = null
    private var highIcon: ImageView? = null
    private var actionsList: ListView? = null
    private var tabLayout: AdaptiveTabLayout? = null

    /**
     * Position of the checked action row, which ActionListAdapter reads while binding; it is set
     * from AppSettings before the adapter is attached.
     */
    private var selectedAction: Int = 0

    /**
     * index must match the order in which setupTabs adds the tabs, because selectTab is called
     * with it.
     */
    enum class ShakeTab(val index: Int) {
        Actions(0),
        Sensitivity(1)
    }

    class ShakeViewModel(application: Application) : AndroidViewModel(application) {
        var tab = ShakeTab.Actions
    }

    /**
     * Only onStopTrackingTouch has a body: it saves the setting and then posts the change event. The bar's progress
     * is 0-based, while AccelerationThreshold progress is 1-based, so bar 0 maps to
     * fromProgress(1).
     */
    class ShakeSeekListener : OnSeekChangeListener {

        override fun onStopTrackingTouch(seekBar: TickSeekBar) {
            val sensitivity = AccelerationThreshold
                .fromProgress(seekBar.progress + 1)
            AppSettings.shakeSensitivity = sensitivity
            // LiveData.setValue must run on the main thread, which is where touch callbacks
            // arrive.
            PlaybackLiveData.eventQueue.setValue(
                PlaybackEvent(
                    PlaybackEvent.EventType.ShakingConfigurationChanged
                )
            )
        }

        override fun onSeeking(seekParams: SeekParams) {
        }

        override fun onStartTrackingTouch(seekBar: TickSeekBar) {
        }
    }

    private inner class ActionListAdapter(
        list: List<String>,
        activity: FragmentActivity
    ) : ResourceArrayAdapter<String>(activity, R.layout.simple_list_item_single_choice, list) {

        /**
         * The checked state is recomputed on every bind, so notifyDataSetChanged after a click
         * moves the check mark to the new row.
         */
        override fun bindItemText(position: Int, convertView: View?, text: TextView) {
            super.bindItemText(position, convertView, text)
            (text as CheckedTextView).isChecked = selectedAction == position
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setTitle(R.string.shake_your_device)

        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.shake_actions, container, false)

        switchView = view.findViewById<SwitchCompat>(R.id.switch_shake_action)
            ?.apply {
                setOnClickListener {
                    onSwitchToggled(it)
                }
            }
        seekBar = view.findViewById(R.id.rangeBar_sensibility)
        lowIcon = view.findViewById(R.id.txt_sensibility_low)
        highIcon = view.findViewById(R.id.txt_sensibility_high)
        actionsList = view.findViewById(R.id.shake_actions_list)
        tabLayout = view.findViewById(R.id.shake_actions_tabs)

        view.findViewById<View>(R.id.button_close)
            .setOnClickListener {
                onCloseClicked(it)
            }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab layout is released before its reference is dropped, so the next view starts from
        // a fresh layout.
        tabLayout?.release()
        tabLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility is applied directly from viewModel.tab, because onTabSelected ignores events
        // until the tab layout reports ready.
        setupTabs()
        updateTabVisibility(viewModel.tab)

        switchView?.isChecked = AppSettings.isShakeActionEnabled
        seekBar?.apply {
            // Stored progress is 1-based and the bar is 0-based, so a stored progress of 3 puts
            // the bar at 2.
            setProgress(AppSettings.shakeSensitivity.progress - 1)
            // Saving happens only when a touch on the bar ends, so the setProgress call above
            // writes nothing back.
            setOnSeekChangeListener(ShakeSeekListener())
        }

        selectedAction = AppSettings.shakeAction.index
        // Row order must match ShakeAction.index and ShakeAction.fromIndex, because list positions
        // are stored and restored as those indices; the sleep-timer row passes 10 as its format
        // argument.
        val actions = listOf(
            getString(ShakeAction.Rewind.labelResId),
            getString(ShakeAction.Forward.labelResId),
            getString(ShakeAction.Next.labelResId),
            getString(ShakeAction.Previous.labelResId),
            getString(ShakeAction.PlayPause.labelResId),
            getString(R.string.sleep_timer) + " - " +
                    getString(ShakeAction.SleepTimerAdd10.labelResId,10),
            getString(ShakeAction.ResetSleepTimer.labelResId),
            getString(ShakeAction.TogglePlaybackSpeed.labelResId),
        )
        val actionAdapter = ActionListAdapter(
            actions,
            requireActivity()
        )
        actionsList?.apply {
            adapter = actionAdapter
            setOnItemClickListener { _, _, position, _ ->
                onActionSelected(actionAdapter, position)
            }
        }
    }

    private fun onSwitchToggled(view: View) {
        applyShakeSettings()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun applyShakeSettings() {
        // Nothing is saved or posted if the switch view is missing.
        switchView?.let {
            AppSettings.isShakeActionEnabled = it.isChecked
            PlaybackLiveData.eventQueue.setValue(
                PlaybackEvent(
                    PlaybackEvent.EventType.ShakingConfigurationChanged
                )
            )
        }
    }

    private fun onActionSelected(adapter: ArrayAdapter<*>, position: Int) {
        // The position is recorded before the redraw so the adapter checks the new row; the same
        // position is then stored as the ShakeAction index.
        selectedAction = position
        adapter.notifyDataSetChanged()
        AppSettings.shakeAction = ShakeAction.fromIndex(position)
    }

    private fun setupTabs() {
        tabLayout?.apply {
            // Removing the listener first prevents a duplicate registration, and it keeps the
            // addTab calls below from reaching onTabSelected.
            removeTabListener(this@ShakeSettingsDialog)
            // The false argument adds the tab without selecting it; the stored tab is selected
            // afterwards.
            addTab(
                newTab().apply {
                    setText(R.string.actions)
                    setTag(ShakeTab.Actions)
                },
                false
            )
            addTab(
                newTab().apply {
                    setText(R.string.sensitivity)
                    setTag(ShakeTab.Sensitivity)
                },
                false
            )
            addTabListener(this@ShakeSettingsDialog)
            // A failure to select the tab is only printed, so the dialog still opens; visibility
            // was already set from viewModel.tab.
            try {
                selectTab(viewModel.tab.index, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        if (tabLayout?.isReady() != true) {
            return
        }

        // Tags come from setupTabs; a tab whose tag is null is ignored.
        val tabType = tab.tag as ShakeTab? ?: return

        viewModel.tab = tabType
        updateTabVisibility(tabType)
    }

    private fun updateTabVisibility(tab: ShakeTab) {
        // The Sensitivity tab shows the bar and its two icons and hides the list; any other tab
        // shows only the list.
        if (tab == ShakeTab.Sensitivity) {
            ViewUtils.setVisible(lowIcon, highIcon, seekBar)
            ViewUtils.setGone(actionsList)
        } else {
            ViewUtils.setVisible(actionsList)
            ViewUtils.setGone(lowIcon, highIcon, seekBar)
        }
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
    }

    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
    }
}
