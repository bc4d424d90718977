/*
 * Shows one genre's top chart for the chosen country as a grid of podcasts. onViewCreated reads
 * the genre from the arguments, titles the toolbar with it, builds the adapter, sizes the grid
 * from the screen width and subscribes to the view model's loading state, podcast list and changed
 * positions for the view's lifetime. The toolbar menu opens a country picker; onCountryPicked
 * stores the picked country and hands it to the view model with the same genre. A podcast tap
 * selects it in selection mode or otherwise starts UpdatePodSourceTask.
 */
package msa.apps.podcastplayer.app.topcharts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.country.CountryList
import app.db.entity.Podcast
import app.feed.fetch.PodcastGenre
import app.ids.AppSettingsManager
import app.podcast.playtask.UpdatePodSourceTask
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.util3.ScreenUtils
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout

/**
 * The top chart of one genre (argument LOAD_GENRE: PodcastGenre.code) for the country
 * AppSettingsManager.rssCountry; the menu picks another country.
 */
class TopChartsOfGenreListFragment : ToolbarFragment() {

    /**
     * Scoped to this fragment, so it outlives configuration changes while the fragment lives.
     */
    val viewModel: TopChartsOfGenreViewModel by lazy {
        ViewModelProvider(this).get(TopChartsOfGenreViewModel::class.java)
    }

    /** In selection mode a tap selects a podcast instead of opening it; read by TopChartsGridAdapter. */
    var isSelectionMode = false
        private set

    private var recyclerView: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var adapter: TopChartsGridAdapter? = null
    /**
     * Podcast_All until onViewCreated reads the argument; onCountryPicked reloads the chart with
     * this value.
     */
    private var genre = PodcastGenre.Podcast_All
    /**
     * Built on first use from the application context, so it must not be read before the fragment
     * is attached. The picker and onCountryPicked rely on getCountryNames and getCountryCodes
     * sharing the same indexes.
     */
    private val countryList by lazy { CountryList(requireContext().applicationContext) }

    override val listType: ScreenType
        get() = ScreenType.TOP_CHARTS_OF_GENRE

    override fun onInitViews() {
        AppSettingsManager.instance.setViewType(ScreenType.TOP_CHARTS_OF_GENRE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the view to the container.
        val view = inflater.inflate(R.layout.top_charts_of_genre_list, container, false)
        recyclerView = view.findViewById(R.id.top_charts_list)
        loadingLayout = view.findViewById(R.id.ptr_layout)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter's listeners are cleared before it is dropped, so it stops calling back into
        // this fragment.
        adapter?.clearListeners()
        adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // genreCode is null without an arguments bundle; firstOrNull then matches nothing and the
        // genre falls back to Podcast_All, as it does for an unknown code.
        val genreCode = arguments?.getInt("LOAD_GENRE", PodcastGenre.Podcast_All.code)
        genre = PodcastGenre.values().firstOrNull { it.code == genreCode } ?: PodcastGenre.Podcast_All
        initToolbar(R.id.action_toolbar, R.menu.top_charts_of_genre_actionbar)
        setupNavigationIcon(ThemeColors.toolbarIconColor)
        setToolbarTitleText(genre.getGenreName())

        val newAdapter = TopChartsGridAdapter(this)
        adapter = newAdapter
        newAdapter.setClickListener { v, position -> onItemClick(v, position) }
        // Starts with one span; onGridSizePicked right after sets the real count.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 1)
        recyclerView?.adapter = newAdapter
        recyclerView?.finishSetup()
        // One column per 130dp of screen width.
        onGridSizePicked(this, ScreenUtils.getScreenSize().x / ScreenUtils.dpToPx(130))

        viewModel.loadingState.observe(viewLifecycleOwner, ReadStateObserver(this))
        // Observed once with the genre and the country stored at view creation; a later country
        // choice reaches the view model through setChartsGenreAndCountry.
        viewModel.getPodcasts(genre, AppSettingsManager.getRssCountry()).observe(viewLifecycleOwner, ChannelItemsObserver(this))
        viewModel.getUpdatedPositions().observe(viewLifecycleOwner, ChannelSelectObserver(this))
    }

    /**
     * Only the country item is handled here; every other item goes to the base class. The current
     * country is preselected by a case-insensitive match on its code, and indexOfFirst gives -1
     * when the stored code is not in the list.
     */
    override fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_select_country) {
            val codes = countryList.getCountryCodes()
            ThemedDialogBuilder(requireActivity())
                .setTitle(R.string.country_region)
                .setSingleChoiceItems(
                    countryList.getCountryNames().toTypedArray(),
                    codes.indexOfFirst { it.equals(AppSettingsManager.getRssCountry(), true) },
                    SaveDialogListener(this)
                )
                .setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE)
                .show()
            // true marks the menu item as consumed.
            return true
        }
        return super.handleMenuItem(item)
    }

    private fun onItemClick(view: View, position: Int) {
        // Returns when the adapter is gone or has no podcast at that position.
        val podcast: Podcast = adapter?.getItemAt(position) ?: return
        if (isSelectionMode) {
            viewModel.selectPodcast(podcast, position)
            // Redraws only that row so its selection mark follows the view model.
            adapter?.notifyItemChanged(position)
            return
        }
        val activity = getMainActivity() ?: return
        val imageView = view.findViewById<ImageView>(R.id.item_image)
        // The artwork is captured only when the row has an item_image view; otherwise the bitmap
        // and the view passed on are both null.
        val bitmap = if (imageView != null) ViewUtils.toBitmap(imageView) else null
        // Runs in the view's lifecycleScope, so its lifetime is tied to this view.
        UpdatePodSourceTask.startTask(
            viewLifecycleOwner.lifecycleScope,
            UpdatePodSourceTask(activity, podcast, null, bitmap, imageView)
        )
    }

    companion object {
        @JvmStatic
        fun onGridSizePicked(fragment: TopChartsOfGenreListFragment, columns: Int?) {
            // Null or non-positive counts become 1, so the width division is never by zero.
            // Example: 720 px wide at 2 px per dp gives 720 / 260 = 2 columns of 360 px.
            val count = (columns ?: 1).coerceAtLeast(1)
            (fragment.recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = count
            fragment.adapter?.setItemWidth(ScreenUtils.getScreenSize().x / count)
        }

        @JvmStatic
        fun onItemsAdded(fragment: TopChartsOfGenreListFragment, podcasts: List<*>?) {
            @Suppress("UNCHECKED_CAST")
            fragment.adapter?.setPodcasts((podcasts as List<Podcast>?)?.toMutableList())
            fragment.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun onGenreItemsRefreshed(fragment: TopChartsOfGenreListFragment, positions: List<*>?) {
            // Non-Int entries are dropped; a null list stays null.
            fragment.adapter?.notifyPositionsChanged(positions?.filterIsInstance<Int>())
        }

        @JvmStatic
        fun onLoadingStateChanged(fragment: TopChartsOfGenreListFragment, state: LoadState?) {
            // Only LoadState.Loading counts as loading; any other state, or null, shows the list.
            val loading = state == LoadState.Loading
            fragment.loadingLayout?.setLoading(loading)
            fragment.recyclerView?.setListShown(!loading, true)
        }

        // Stores the picked country and reloads the chart for it.
        @JvmStatic
        fun onCountryPicked(fragment: TopChartsOfGenreListFragment, dialog: DialogInterface, which: Int) {
            // The dialog closes first; a which outside the code list, such as -1, then stores
            // nothing and reloads nothing.
            dialog.dismiss()
            val code = fragment.countryList.getCountryCodes().getOrNull(which) ?: return
            // Saved as the app-wide country before the reload, so TopChartsListFragment also reads
            // it on its next load.
            AppSettingsManager.setRssCountry(code)
            fragment.viewModel.setChartsGenreAndCountry(fragment.genre, code)
        }

        @JvmStatic
        fun onCloseClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDismissClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
