/*
 * Sets up the shared PlaybackFragment list as the up-next queue on the now-playing panel, with
 * drag reordering off, now-playing theme colours and an item layout chosen by the handedness
 * setting. Panel state from PanelEvents decides whether clicks are enabled and whether the base
 * class observes its view model, so the list listens only while the panel is open or being dragged
 * open from closed. A queue-source change while collapsed empties the adapter. The shown and
 * hidden callbacks switch touch handling on the parent PodPlayerFragment, and each resume posts
 * the recycler view to the PanelEvents bus as the UpNext tab.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.os.Bundle
import android.view.View
import app.playqueue.PlayQueueSource
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.ui.state.AppState
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.upnext.PlaybackFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class UpNextListFragment : PlaybackFragment() {

    override val listType: ScreenType
        get() = ScreenType.POD_PLAYING
    /**
     * COLLAPSED and HIDDEN set this and EXPANDED clears it. DRAGGING reads it to start observing
     * again only when the drag begins from a closed panel.
     */
    private var panelCollapsed = false

    override val listItemLayout: Int
        get() {
            // With right-hand operation on, the left-variant item layout is used; otherwise the
            // default one is used.
            return if (AppSettingsManager.instance.isRightHandOperation)
                R.layout.pod_player_up_next_list_item_left
            else R.layout.pod_player_up_next_list_item
        }

    override val fragmentLayout: Int
        get() {
            return R.layout.up_next_list
        }

    override val themeColorPrimary: Int
        get() = ThemeColors.primaryNowPlayingTextColor

    override val themeColorAccent: Int
        get() = ThemeColors.secondaryNowPlayingTextColor

    override fun isDragDropEnabled(): Boolean =
        false

    override val fragmentTag: String
        get() = "PodPlayerUpNextListPageFragment"

    override fun onFragmentHidden() {
        // Any exception from the parent lookup or the panel calls is caught and printed. If the
        // parent is not a PodPlayerFragment, nothing happens.
        try {
            (parentFragment as? PodPlayerFragment)?.apply {
                setPanelTouchEnabled(enable = false)
                // getBackgroundColor is called on the parent fragment inside apply, and the colour
                // is applied to this fragment's recycler view.
                this@UpNextListFragment.setPanelBackgroundColor(color = getBackgroundColor())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFragmentShown() {
        try {
            (parentFragment as? PodPlayerFragment)?.apply {
                setPanelTouchEnabled(enable = true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onPlaybackChanged(source: PlayQueueSource?) {
        // The source value itself is not read. Any emission while collapsed submits an empty list,
        // bound to the view lifecycle.
        if (panelCollapsed) getCurrentAdapter()?.submitEmpty(viewLifecycleOwner.lifecycle)
    }

    private fun onPanelReset(panelState: SlidingUpPanelLayout.PanelState?) {
        refreshUpNext()
    }

    private fun onPanelStateChanged(panelState: SlidingUpPanelLayout.PanelState) {
        val isExpanded = panelState == SlidingUpPanelLayout.PanelState.EXPANDED
        this.setEnabledClick(isExpanded)
        // Example: EXPANDED then COLLAPSED then DRAGGING calls stopObservingViewModel and then
        // observeViewModel. EXPANDED then DRAGGING makes no observe call, because panelCollapsed
        // is still false.
        when (panelState) {
            SlidingUpPanelLayout.PanelState.EXPANDED -> {
                panelCollapsed = false
                observeViewModel()
            }
            SlidingUpPanelLayout.PanelState.DRAGGING -> {
                if (panelCollapsed) observeViewModel()
            }
            SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                panelCollapsed = true
                stopObservingViewModel()
            }
            SlidingUpPanelLayout.PanelState.HIDDEN -> {
                panelCollapsed = true
                stopObservingViewModel()
            }
            else -> Unit
        }
    }

    private fun refreshUpNext() {}

    override fun onInitViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppState.panelState.observe(viewLifecycleOwner) { onPanelReset(it) }
        PanelEvents.panelStateLiveData.observe(viewLifecycleOwner) { onPanelStateChanged(it) }
        AppDatabaseDaos.playerStateDbHelper.getQueueSourceLiveData()
            .observe(viewLifecycleOwner) { onPlaybackChanged(it) }
    }

    private fun setPanelBackgroundColor(color: Int) {
        findRecyclerView()?.setBackgroundColor(color)
    }

    override fun onResume() {
        super.onResume()
        // The recycler view is posted here instead of a ScrollView. findRecyclerView may return
        // null, which PanelEvent accepts.
        PanelEvents.panelEventBus.setValue(
            PanelEvents.PanelEvent(
                PodPlayerTab.UpNext,
                findRecyclerView()
            )
        )
    }
}
