/*
 * Builds the discover screen as one fixed, ordered list of ListItem rows: the featured header,
 * highlight card and featured row, the popular header and row, then the category header followed
 * by one Genre row per category type. That list goes to DiscoverListAdapter2, together with three
 * click listeners. Data arrives through LiveData on an activity-scoped DiscoverListViewModel. Each
 * observer stores the new data on the adapter and asks it to refresh the affected item type, or
 * the given positions. onResume asks the view model to publish updates on the IO dispatcher. The
 * scroll position lives in a companion field: it is saved before leaving for a podcast or genre
 * and restored whenever the view is rebuilt.
 */
package msa.apps.podcastplayer.app.discover.list

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.db.entity.Podcast
import app.db.entity.PodcastCard
import app.feed.fetch.PodcastGenre
import app.ids.AppSettingsManager
import app.podcast.playtask.UpdatePodSourceTask
import app.ui.common.ScreenType
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.topcharts.TopChartsViewModel
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import java.util.LinkedList

class DiscoverListFragment : ToolbarFragment() {

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and survives its
     * recreation. Because it is lazy, first access requires the fragment to be attached.
     */
    private val viewModel: DiscoverListViewModel by lazy {
        val activity = requireActivity()
        ViewModelProvider(activity).get(DiscoverListViewModel::class.java)
    }
    /**
     * adapter and recyclerView are non-null only between view creation and onDestroyView. The
     * companion helpers return early when the adapter is null.
     */
    private var adapter: DiscoverListAdapter2? = null
    private var recyclerView: FamiliarRecyclerView? = null

    override val listType: ScreenType
        get() = ScreenType.DISCOVER_LISTS

    override fun onInitViews() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.discover_list_fragment, container, false)
        recyclerView = v.findViewById(R.id.main_content_list)
        // With right-hand operation enabled, the scrollbar moves to the left edge.
        if (AppSettingsManager.instance.isRightHandOperation) {
            recyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return v
    }

    override fun onDestroyView() {
        // The adapter's listeners are cleared before the reference is dropped, so its lambdas no
        // longer point at this fragment.
        adapter?.clearListeners()
        adapter = null
        super.onDestroyView()
        recyclerView = null
    }

    override fun onResume() {
        super.onResume()
        // This runs in the fragment's lifecycleScope, not the view's, on every resume. Its results
        // come back through the observed LiveData.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.publishUpdates()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Row order sets the on-screen order. sectionType names the chart a header leads to and
        // must match a case in openChart (Featured, Popular or Category). The Category header uses
        // type Category rather than Section.
        val itemList = LinkedList<ListItem>()
        itemList.add(ListItem(ItemType.Section, R.string.featured, ItemType.Featured))
        itemList.add(ListItem(ItemType.TopFeatured, R.string.empty_string, null))
        itemList.add(ListItem(ItemType.Featured, R.string.empty_string, null))
        itemList.add(ListItem(ItemType.Divider, R.string.empty_string, null))

        itemList.add(ListItem(ItemType.Section, R.string.polular, ItemType.Popular))
        itemList.add(ListItem(ItemType.Popular, R.string.empty_string, null))
        itemList.add(ListItem(ItemType.Divider, R.string.empty_string, null))
        itemList.add(ListItem(ItemType.Category, R.string.category, ItemType.Category))

        // One Genre row is added per category type, in the view model's order. Each row carries
        // its PodcastGenre through withGenre.
        val categories = viewModel.categoryTypes
        for (t in categories) {
            itemList.add(ListItem(ItemType.Genre, R.string.empty_string, null).withGenre(t))
        }

        adapter = DiscoverListAdapter2(this@DiscoverListFragment, itemList)
        // Header actions open a chart only when the clicked view's tag is an ItemType.
        adapter?.actionClickListener = View.OnClickListener { onItemTagClick(this@DiscoverListFragment, it) }
        adapter?.genreClickListener = { v, itemType, _, itemData ->
            handleItemClick(v, itemType, itemData)
        }
        // Direct podcast clicks start UpdatePodSourceTask without saving the scroll position. An
        // artwork click passes a bitmap snapshot and the view; any other view passes neither.
        adapter?.itemClickListener = { podcast, view ->
            if (view !is ImageView) {
                getMainActivity()?.let {
                    UpdatePodSourceTask.startTask(
                        viewLifecycleOwner.lifecycleScope,
                        UpdatePodSourceTask(it, podcast, null, null, null)
                    )
                }
            } else {
                val bitmap = ViewUtils.toBitmap(view)
                getMainActivity()?.let {
                    UpdatePodSourceTask.startTask(
                        viewLifecycleOwner.lifecycleScope,
                        UpdatePodSourceTask(it, podcast, null, bitmap, view)
                    )
                }
            }
        }

        // Restoring comes after the adapter is attached, so the saved state applies to the
        // populated list.
        recyclerView?.adapter = adapter

        // Restore the saved scroll position
        restoreScrollState()

        viewModel.featuredPodcasts.observe(
            viewLifecycleOwner,
            Observer { list -> applyFeatured(this@DiscoverListFragment, list) }
        )
        // The categories stream feeds the top-featured highlight card, not the Genre rows.
        viewModel.categories.observe(
            viewLifecycleOwner,
            Observer { list -> applyTopFeatured(this@DiscoverListFragment, list) }
        )
        viewModel.popularPodcasts.observe(
            viewLifecycleOwner,
            Observer { list -> applyPopular(this@DiscoverListFragment, list) }
        )
        // Partial updates carry an item type and a list of changed positions.
        viewModel.itemUpdates.observe(
            viewLifecycleOwner,
            Observer { itemUpdate -> applyGenres(this@DiscoverListFragment, itemUpdate) }
        )
    }

    private fun openChart(itemType: ItemType, view: View) {
        val activity = getMainActivity() ?: return
        when (itemType) {
            ItemType.Featured -> activity.openScreen(ScreenType.TOP_CHARTS, TopChartsViewModel.TabSelection.Featured, null)
            ItemType.Popular -> activity.openScreen(ScreenType.TOP_CHARTS, TopChartsViewModel.TabSelection.Trending, null)
            ItemType.Category -> activity.openScreen(ScreenType.TOP_CHARTS, TopChartsViewModel.TabSelection.Category, null)
            else -> {
            }
        }
    }

    /**
     * Featured and Popular rows need a Podcast and get a bitmap only from an ImageView. Genre rows
     * save the scroll position before the type check and open the genre's top chart. If opening
     * fails, the exception is printed and nothing opens.
     */
    private fun handleItemClick(view: View, itemType: ItemType, itemData: Any?) {
        val activity = getMainActivity() ?: return
        when (itemType) {
            ItemType.Featured, ItemType.Popular -> {
                if (itemData is Podcast) {
                    // Save scroll state before navigating to detail
                    saveScrollState()
                    val bitmap = if (view is ImageView) ViewUtils.toBitmap(view) else null
                    UpdatePodSourceTask.startTask(
                        viewLifecycleOwner.lifecycleScope,
                        UpdatePodSourceTask(activity, itemData, null, bitmap, view)
                    )
                }
            }
            ItemType.Genre -> {
                // Save scroll state before navigating to genre chart
                saveScrollState()
                if (itemData is PodcastGenre) {
                    try {
                        activity.openScreen(ScreenType.TOP_CHARTS_OF_GENRE, itemData, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing without a layout manager; otherwise it replaces any earlier saved state.
     */
    private fun saveScrollState() {
        val lm = recyclerView?.layoutManager ?: return
        scrollState = lm.onSaveInstanceState()
    }

    private fun restoreScrollState() {
        // The state is never cleared, so the same position is reapplied on every later view
        // creation until the next save.
        val state = scrollState ?: return
        val lm = recyclerView?.layoutManager ?: return
        try {
            lm.onRestoreInstanceState(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    enum class ItemType private constructor(val value: Int) {
        TopFeatured(0),
        Featured(1),
        Popular(2),
        Category(3),
        Genre(4),
        Section(5),
        Divider(6)
    }

    /**
     * genre can be set only through withGenre, which changes this instance and returns it for
     * chaining.
     */
    class ListItem(val type: ItemType, val titleResId: Int, val sectionType: ItemType?) {
        var genre: PodcastGenre? = null
            private set

        fun withGenre(genre: PodcastGenre?): ListItem {
            this.genre = genre
            return this
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance and kept for the life of the
         * process rather than in a Bundle.
         */
        private var scrollState: Parcelable? = null

        @JvmStatic
        private fun onItemTagClick(fragment: DiscoverListFragment, view: View) {
            val tag = view.tag
            if (tag is ItemType) {
                fragment.openChart(tag, view)
            }
        }

        /**
         * A null list is passed through to the adapter unchanged.
         */
        private fun applyFeatured(fragment: DiscoverListFragment, list: List<Podcast>?) {
            val adapter = fragment.adapter ?: return
            adapter.featuredItems = list
            adapter.refreshItemType(ItemType.Featured)
        }

        /**
         * Only the first card is used. A null or empty list keeps the previous highlight.
         */
        private fun applyTopFeatured(fragment: DiscoverListFragment, list: List<PodcastCard>?) {
            if (list.isNullOrEmpty()) return
            val adapter = fragment.adapter ?: return
            adapter.highlight = list[0]
            adapter.refreshItemType(ItemType.TopFeatured)
        }

        private fun applyPopular(fragment: DiscoverListFragment, list: List<Podcast>?) {
            val adapter = fragment.adapter ?: return
            adapter.popularItems = list
            adapter.refreshItemType(ItemType.Popular)
        }

        /**
         * Does nothing for a null update or an empty position list.
         */
        private fun applyGenres(fragment: DiscoverListFragment, itemUpdate: DiscoverListViewModel.ItemUpdate?) {
            val list = itemUpdate?.updatedPositions ?: return
            if (list.isNotEmpty()) {
                val adapter = fragment.adapter ?: return
                adapter.updateItemsOfType(itemUpdate.itemType, list)
            }
        }
    }
}
