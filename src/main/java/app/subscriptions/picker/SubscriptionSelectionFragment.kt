/*
 * Shows the radio programs in an expanded bottom sheet, lets the user filter them by name, and
 * sends the chosen one back to the caller. The caller passes a request code in the arguments, and
 * onViewCreated moves it into the view model, which outlives the view. The view model's paged data
 * is submitted to the adapter, and its loading state switches between the spinner and the list. A
 * row click posts a fragment result under that request code, carrying the item's uuid and title,
 * then dismisses the sheet.
 */
package app.subscriptions.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ui.common.LoadState
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.base.ExpandedBottomSheetFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout

class SubscriptionSelectionFragment : ExpandedBottomSheetFragment() {

    private var adapter: SubscriptionSelectionAdapter? = null
    private var recyclerView: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var searchView: FloatingSearchView? = null
    /**
     * Created on first use and scoped to this fragment, so requestCode and searchText survive when
     * the view is rebuilt.
     */
    private val viewModel: SubscriptionSelectionViewModel by lazy {
        ViewModelProvider(this)[SubscriptionSelectionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateRootView(inflater, container, R.layout.subscription_selection)
        searchView = view.findViewById(R.id.search_view)

        val adapter = SubscriptionSelectionAdapter(DiffCallbacks.radioCallback)
        this.adapter = adapter
        // When the adapter invokes this callback, the state is set to Success, and
        // updateLoadingState then hides the spinner and shows the list.
        adapter.refreshCallback = {
            viewModel.postLoadingState(LoadState.Success)
        }
        // If there is no request code, the sheet is still dismissed but no result is sent. If
        // there is no item at that position, nothing happens.
        adapter.setOnItemClickListener { _, pos ->
            this.adapter?.getItemAt(pos)?.let { item ->
                viewModel.requestCode?.let { rc ->
                    val fragmentManager = requireActivity().supportFragmentManager
                    // Receivers read the item's radioUuid under the "uuid" key.
                    val args = bundleOf("uuid" to item.radioUuid, "title" to item.title)
                    // The result goes through the activity's fragment manager, so the receiver
                    // must listen there under the same request code.
                    fragmentManager.setFragmentResult(rc, args)
                }
                dismiss()
            }
        }
        recyclerView = view.findViewById<FamiliarRecyclerView?>(R.id.subscription_list)?.apply {
            // The list starts hidden and is shown only once a load reports a state other than
            // Loading.
            setListShown(shown = false, animate = false)
            this.adapter = adapter
        }
        loadingLayout = view.findViewById(R.id.loading_layout)
        TextZoomHelper.applyZoomToView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released and dropped along with the view, and the next onCreateView
        // builds a new one.
        adapter?.release()
        adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "requestCode" key that the arguments use.
        outState.putString("requestCode", viewModel.requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val requestCode = it.getString("requestCode")
            if (!requestCode.isNullOrEmpty()) {
                viewModel.requestCode = requestCode
            }
            // The arguments are cleared after reading, so when the view is rebuilt they do not
            // overwrite the view model's request code again.
            arguments = null
        }
        viewModel.pagedData.observe(viewLifecycleOwner) { pagedData ->
            pagedData?.let {
                adapter?.submitPagingData(
                    viewLifecycleOwner.lifecycle,
                    it,
                    viewModel.lastLoadTime
                )
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            updateLoadingState(loadingState)
        }
        searchView?.setOnQueryChangeListener { _, newQuery ->
            onQueryChanged(newQuery)
        }
        // The query is restored from the view model only when it differs from the one in the
        // search view, for example "jazz" kept across a rebuilt view.
        searchView?.setSearchFocused(false)
        val searchText = viewModel.searchText
        if (searchText != searchView?.query)
            searchView?.setSearchText(searchText)
        // Setting "" when searchText is still null gives the view model's LiveData its first
        // value, and that starts the first load.
        if (viewModel.searchText == null)
            viewModel.searchText = ""
    }

    private fun updateLoadingState(loadingState: LoadState) {
        if (LoadState.Loading == loadingState) {
            recyclerView?.setListShown(shown = false, animate = true)
            loadingLayout?.setLoading(true)
        } else {
            loadingLayout?.setLoading(false)
            recyclerView?.setListShown(shown = true, animate = true)
        }
    }

    override fun getPeekHeightRatio(): Float {
        return 1.0f
    }

    private fun onQueryChanged(newQuery: String) {
        // Each query change replaces searchText, which makes the view model build a new pager for
        // that query.
        viewModel.searchText = newQuery
    }

    companion object {
    }
}
