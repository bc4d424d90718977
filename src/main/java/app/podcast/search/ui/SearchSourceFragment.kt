/*
 * A bottom sheet where the user searches podcasts by title or by publisher and picks one. The view
 * model's searchResults feed the adapter, and its loadingState switches between the progress view
 * and the list. The adapter's refresh callback posts Success, which ends the progress view. Query
 * edits and the overflow menu write searchText and searchType to the view model, and each write
 * restarts the search. Tapping a row sends podUUID and title as a fragment result under
 * requestCode, then closes the sheet.
 */
package app.podcast.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import app.db.entity.Podcast
import app.ui.common.LoadState
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.views.base.ExpandedBottomSheetFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout

class SearchSourceFragment : ExpandedBottomSheetFragment() {
    /**
     * Scoped to this fragment, so the query, the type and requestCode survive a view rebuild.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[SearchPodcastViewModel::class.java]
    }

    private var podcastList: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var searchView: FloatingSearchView? = null
    private var adapter: PodcastSourceAdapter? = null

    override fun getPeekHeightRatio(): Float =
        1.0f

    private fun updateSearchText(newQuery: String?) {
        viewModel.searchText = newQuery
    }

    private fun submitSearchResults(data: PagingData<Podcast>?) {
        // A null emission is skipped and the adapter keeps its current pages.
        data ?: return
        adapter?.submitPagingData(
            lifecycle = viewLifecycleOwner.lifecycle,
            pagingData = data,
            key = viewModel.lastRequestTime
        )
    }

    private fun applyLoadingState(state: LoadState) {
        if (LoadState.Loading == state) {
            // While loading, the list is hidden and the progress view is shown. Any other state
            // does the reverse.
            podcastList?.setListVisible(false, true)
            loadingLayout?.showProgress(true)
        } else {
            loadingLayout?.showProgress(false)
            podcastList?.setListVisible(true, true)
        }
    }

    private fun applySearchQuery(newQuery: String?) {
        updateSearchText(newQuery)
    }

    private fun showSourceMenu(view: View) {
        val popupMenu = PopupMenu(requireActivity(), view)
        popupMenu.setOnMenuItemClickListener { item ->
            handleSourceMenuItem(item)
        }
        popupMenu.inflate(R.menu.search_podcast_source)
        popupMenu.show()
    }

    private fun handleSourceMenuItem(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            // Each choice updates the label and the searchType. The new type reruns the search
            // with the text already entered.
            R.id.search_podcast_by_title -> {
                searchView?.setRightActionText(R.string.title)
                viewModel.searchType = SortOption.Title
                return true
            }
            R.id.search_podcast_by_publisher -> {
                searchView?.setRightActionText(R.string.publisher)
                viewModel.searchType = SortOption.Publisher
                return true
            }
        }
        // Returning false leaves menu items other than these two unhandled.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateRootView(inflater, container, R.layout.subscription_selection)
        searchView = view.findViewById(R.id.search_view)
        adapter = PodcastSourceAdapter(DiffCallbacks.feedCallback).apply {
            // Posting Success here ends the progress view once the adapter has refreshed with new
            // data.
            setRefreshCallback { viewModel.postLoadingState(LoadState.Success) }
            setOnItemClickListener { _, position ->
                val podcast = this@SearchSourceFragment.adapter?.getItemAt(position) ?: return@setOnItemClickListener
                // Hand the picked podcast back to the caller under its request key
                viewModel.requestCode?.let { requestKey ->
                    requireActivity().supportFragmentManager.setFragmentResult(
                        requestKey,
                        bundleOf(
                            "podUUID" to podcast.podUuid,
                            "title" to podcast.title
                        )
                    )
                }
                // The sheet closes even when requestCode is null. In that case no result is
                // delivered.
                dismiss()
            }
        }
        podcastList = view.findViewById(R.id.subscription_list)
        // The list starts hidden until the first load state arrives.
        podcastList?.setListVisible(false, false)
        podcastList?.adapter = adapter
        loadingLayout = view.findViewById(R.id.loading_layout)
        TextZoomHelper.applyZoomToView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released and dropped together with the view so it does not outlive it.
        adapter?.release()
        adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment with a new view model can still deliver its result.
        outState.putString("requestCode", viewModel.requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read once and then cleared. An empty requestCode is ignored, and later
        // recreations use the view model or the saved state.
        arguments?.let { arguments ->
            arguments.getString("requestCode")?.also {
                if (it.isNotEmpty()) {
                    viewModel.requestCode = it
                }
            }
            setArguments(null)
        }
        // A requestCode already held by the view model or taken from the arguments wins over the
        // saved one.
        if (viewModel.requestCode == null) {
            viewModel.requestCode = savedInstanceState?.getString("requestCode")
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { data -> submitSearchResults(data) }
        viewModel.loadingState.observe(viewLifecycleOwner) { state -> applyLoadingState(state) }
        searchView?.setOnQueryChangeListener { _, newQuery -> applySearchQuery(newQuery) }
        searchView?.setSearchFocused(true)
        // The label follows the search type the view model kept, which defaults to title.
        if (SortOption.Publisher == viewModel.searchType) {
            searchView?.setRightActionText(R.string.publisher)
        } else {
            searchView?.setRightActionText(R.string.title)
        }
        searchView?.setOverflowMenu(R.drawable.more_vert_black_24px) { v ->
            showSourceMenu(v)
        }
        val searchText = viewModel.searchText
        // The text is written only when it differs, so a query the view already shows is left as
        // it is.
        if (searchText != searchView?.query)
            searchView?.setSearchText(searchText)

        // An empty query starts the first search
        if (viewModel.searchText == null)
            viewModel.searchText = ""
    }

    companion object {
    }


}
