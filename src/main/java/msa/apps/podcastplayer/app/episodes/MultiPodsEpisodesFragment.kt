/*
 * Lists episodes from all podcasts, one tab per episode filter. The named tags LiveData rebuilds
 * the tabs and applies the filter saved in AppSettingsManager, and the view model's filtered
 * paging data is submitted to the adapter. Picking a tab saves its id in the settings and
 * reapplies the filter with the current sort options. The overrides below give the base list
 * fragment this screen's list, view model, adapter, play queue source and playlist actions.
 */
package msa.apps.podcastplayer.app.episodes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ids.AppSettingsManager
import app.playqueue.PlayQueueSource
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.episodes.filters.manager.EpisodeFiltersManagerActivity
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

/**
 * The Episodes tab: episodes of all podcasts, one tab per episode filter.
 */
class MultiPodsEpisodesFragment : EpisodeListFragment(), SimpleTabLayout.OnTabSelectedListener {
    private var episodeRecyclerView: FamiliarRecyclerView? = null
    private var filterTabs: AdaptiveTabLayout? = null
    /**
     * Scoped to this fragment and created on first use.
     */
    private val episodesViewModel: MultiPodEpisodesViewModel by lazy {
        ViewModelProvider(this).get(MultiPodEpisodesViewModel::class.java)
    }

    /**
     * Null while no filter is applied.
     */
    val selectedFilterId: Long?
        get() = episodesViewModel.getCurrentFilter()?.filter?.tagId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.multi_pods_episodes, container, false)
        episodeRecyclerView = view.findViewById(R.id.list_podcast)
        filterTabs = view.findViewById(R.id.episodes_filter_tabs)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        episodeRecyclerView?.let { setupRecyclerView(it) }
        filterTabs?.addOnTabSelectedListener(this)
        episodesViewModel.getNamedTags().observe(viewLifecycleOwner) { tags ->
            episodesViewModel.setEpisodeTags(tags)
            updateTabSelection()
            updateSortOrder(AppSettingsManager.selectedEpisodeFilterUid)
        }
        episodesViewModel.getFilterEpisodes().observe(viewLifecycleOwner) { pagingData ->
            viewLifecycleOwner.lifecycleScope.launch { adapter?.submitData(pagingData) }
        }
    }

    override fun onDestroyView() {
        // The tabs are released before the base teardown, while the list is cleared only after it,
        // so recyclerView() still returns it during super.onDestroyView.
        filterTabs?.release()
        filterTabs = null
        super.onDestroyView()
        episodeRecyclerView = null
    }

    fun scrollToTop() {
        episodeRecyclerView?.scrollToItem(0)
    }

    /** Rebuilds the filter tabs and selects the one saved in the settings. */
    fun updateTabSelection() {
        val tabs = filterTabs ?: return
        // Tabs are rebuilt from scratch; the one whose tagId equals the saved uid is added
        // selected, and none is selected if no filter matches.
        tabs.removeAllTabs()
        val selectedUid = AppSettingsManager.selectedEpisodeFilterUid
        for (filter in episodesViewModel.getEpisodeFilters()) {
            tabs.addTab(tabs.newTab().setText(filter.tagName).setTag(filter), filter.tagId == selectedUid)
        }
    }

    /** Shows the filter [filterId] with its saved sort order. */
    fun updateSortOrder(filterId: Long) {
        val current = episodesViewModel.getCurrentFilter()
        // Keeps the current ordering, playlist sort and query; before any filter is applied,
        // NewToOld and BY_PUBDATE are used.
        episodesViewModel.applyFilter(
            filterId,
            current?.episodeOrderingOption ?: app.feed.dedup.SortOrder.NewToOld,
            current?.playlistSortOption ?: msa.apps.podcastplayer.playlist.PlaylistSortOption.BY_PUBDATE,
            episodesViewModel.query
        )
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        // Tabs carry their EpisodeFilterItem as the tag; a tab with any other tag is ignored.
        val filter = tab.tag as? app.episode.filter.EpisodeFilterItem ?: return
        // Only a selection the tab layout reports as the user's saves and applies the filter, so
        // programmatic selections leave the settings unchanged.
        if (filterTabs?.isUserSelection() != true) return
        // Saved before the new filter is applied, while selectedFilterId still names the old one.
        saveScrollPosition()
        AppSettingsManager.selectedEpisodeFilterUid = filter.tagId
        updateSortOrder(filter.tagId)
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

    /** The selected filter tab tapped again: a sheet to edit the filters or to start edit mode. */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        BottomSheetBuilder(requireContext()).setCallbackOwner(this)
            .setOnItemClickListener(::onFilterTabMenuItemClicked, "onFilterTabMenuItemClicked")
            .addItem(0, R.string.episode_filters, R.drawable.edit_black_24dp)
            .addItem(1, R.string.edit_mode, R.drawable.edit_black_24dp)
            .show(parentFragmentManager)
    }

    fun onFilterTabMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.id) {
            0 -> startActivity(Intent(requireContext(), EpisodeFiltersManagerActivity::class.java))
            1 -> enterEditMode()
        }
    }

    override fun recyclerView(): FamiliarRecyclerView? = episodeRecyclerView

    /**
     * One key per filter: filter 5 gives "multi_pods_episodes_5", and no filter gives
     * "multi_pods_episodes_0".
     */
    override fun listPositionKey(): String = "multi_pods_episodes_${selectedFilterId ?: 0L}"

    override fun screenType(): ScreenType = ScreenType.MULTI_PODCASTS_EPISODES

    override fun viewModel(): MultiPodEpisodesViewModel = episodesViewModel

    override fun createAdapter() {
        adapter = EpisodeListAdapter2(this, DiffCallbacks.itemEpisodeCallback)
        // Swipe actions are read from the settings when the adapter is created, so later setting
        // changes apply with the next adapter.
        adapter?.setPrimaryAction(AppSettingsManager.episodeSwipeToEndAction)
        adapter?.setSecondaryAction(AppSettingsManager.episodeSwipeToStartAction)
    }

    override fun playQueueSource(): PlayQueueSource? {
        val filter = episodesViewModel.getCurrentFilter() ?: return null
        // A filter item without a filter passes tag id 0; no current filter gives no source at
        // all.
        return PlayQueueSource.forUserFilter(filter.filter?.tagId ?: 0L, filter.episodeOrderingOption,
            filter.playlistSortOption, filter.searchText)
    }

    override fun episodeIdsForPlayAll(date: Long): List<String> = episodesViewModel.loadItems()

    override fun markAllAsPlayed() {
        // The database update runs on the IO dispatcher in the view's scope, for the ids loadItems
        // returns.
        viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            msa.apps.podcastplayer.db.database.AppDatabaseDaos.episodeQueries.updatePlayedStatus(episodesViewModel.loadItems(), true)
        }
    }

    override fun saveLastScreen() {
        AppSettingsManager.saveLastScreenType(ScreenType.MULTI_PODCASTS_EPISODES)
    }

    override fun openSearch() {
        setSearchBarVisible(true)
    }

    override fun closeSearch() {
        setSearchBarVisible(false)
        // Clearing the query keeps it out of the next updateSortOrder, which passes the view
        // model's query on.
        episodesViewModel.query = null
    }

    override fun onPlayAllNewer(date: Long) {}

    override fun onAddToPlaylist(selectedIds: List<String>) {
        selectPlaylists(null) { tagIds -> addEpisodesToPlaylist(selectedIds, tagIds) }
    }

    override fun addToDefaultPlaylists(episodeUuid: String?, podUuid: String?) {
        // A null episode id does nothing.
        episodeUuid ?: return
        // Goes only to the default playlist tag from the settings, without asking.
        addEpisodesToPlaylist(listOf(episodeUuid), listOf(AppSettingsManager.defaultPlaylistTagId))
    }

    override fun addToPlaylists(episodeUuid: String?, podUuid: String?) {
        episodeUuid ?: return
        selectPlaylists(null) { tagIds -> addEpisodesToPlaylist(listOf(episodeUuid), tagIds) }
    }

    override fun getPodcastUuids(episodeUUIDs: List<String>): List<String> =
        msa.apps.podcastplayer.db.database.AppDatabaseDaos.playlistDbHelper.getPodUUIDsByEpisodeUUIDs(episodeUUIDs).distinct()

    override fun playlistTagIds(): LongArray = longArrayOf(AppSettingsManager.defaultPlaylistTagId)
}
