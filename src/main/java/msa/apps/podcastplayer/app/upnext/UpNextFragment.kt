/*
 * Shows the Up Next playback queue as a list screen built on PlaybackFragment, which supplies its
 * tag, screen type, theme colors and layouts through overridden properties. Once the view exists,
 * it sets up the toolbar and title, adds a play-time stats header to the list, and starts
 * observing the view model. Toolbar items clear the queue, save it to a playlist or open the
 * play-mode choices. The companion fills the stats header from the item count and total duration
 * of vMPlaylists.
 */
package msa.apps.podcastplayer.app.upnext

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R

class UpNextFragment : PlaybackFragment() {

    override val fragmentTag: String
        get() = "UpNextFragment"

    override val listType: ScreenType
        get() = ScreenType.UP_NEXT

    override val themeColorPrimary: Int
        get() = ThemeColors.primaryTextColor

    override val themeColorAccent: Int
        get() = ThemeColors.secondaryTextColor

    override val fragmentLayout: Int
        get() = R.layout.up_next_fragment

    /**
     * The right-hand-operation setting picks the item layout: when it is on, the layout whose name
     * ends in _left is used.
     */
    override val listItemLayout: Int
        get() = if (AppSettingsManager.instance.isRightHandOperation)
            R.layout.up_next_list_item_left
        else
            R.layout.up_next_list_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(R.id.action_toolbar, R.menu.up_next_fragment)
        setDrawerNavigationIcon()
        setToolbarTitle(R.string.up_next)
        val recyclerView = getRecyclerView()
        // No header is added when getRecyclerView returns null; otherwise the callback receives
        // the inflated stats view.
        recyclerView?.addHeaderView(R.layout.breadcum_episodes_play_time_stats) { statsHeaderView ->
            onStatsHeaderInflated(this, statsHeaderView)
        }
        view.setBackgroundColor(ThemeColors.backgroundColor)
        observeViewModel()
    }

    override fun onInitViews() {
        AppSettingsManager.instance.viewType = ScreenType.UP_NEXT
    }

    override fun onCreateToolbarMenu(menu: Menu) {
        super.onCreateToolbarMenu(menu)
        setMenuItem(menu.findItem(R.id.action_play_mode))
        updatePlayModeMenuItem(AppSettingsManager.instance.playbackPlayMode)
    }

    override fun handleMenuItem(item: MenuItem): Boolean {
        // Returns true even while the fragment is inactive, so the click counts as handled but
        // does nothing.
        if (!isFragmentActive) return true
        when (item.itemId) {
            R.id.action_clear_up_next -> {
                clearUpNextQueue()
            }
            R.id.action_save_to_playlist -> {
                showAddListItemsToPlaylist()
            }
            R.id.action_play_mode -> {
                showPlayModeMenuItems()
            }
        }
        return true
    }

    fun scrollToTop() {
        findRecyclerView()?.scrollToPosition(0)
    }

    fun openPlayMode() {
        showPlayModeMenuItems()
    }

    companion object {
        @JvmStatic fun onStatsHeaderInflated(fragment: UpNextFragment, view: View) {
            updateStatsHeader(fragment, view)
        }

        private fun updateStatsHeader(fragment: UpNextFragment, view: View) {
            fragment.setProgressTextView(view.findViewById<TextView>(R.id.textView_episode_stats))
            // The count and duration are read once, at the moment the header is inflated.
            fragment.setPlayedTimeText(fragment.vMPlaylists.getItemCount(), fragment.vMPlaylists.getTotalDuration())
        }
    }

}
