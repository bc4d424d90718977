/*
 * Shows a list of feed entries held in an activity-scoped view model and lets the user subscribe
 * to, edit or open each one. The fragment builds the adapter in onViewCreated, observes the view
 * model's feedInfoList and copies each emitted list into the adapter; onDestroyView releases the
 * adapter and list view. Each row's buttons carry their FeedInfo as the view tag and send clicks
 * to handleItemClick, which validates the entry before subscribing, switching the shared view
 * state to the edit screen, or opening the podcast. Opening does its database lookup or podcast
 * creation on the IO dispatcher, then starts the activity on the main thread.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.podcast.feed.FeedInfo
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.Dispatchers
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel.FeedValidation
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel.FragmentState
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [Fragment] listing the found podcast feeds, from which the user can add, edit or view a podcast.
 */
class FindPodcastListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the feed list, selected entry and view state are shared with the
     * activity's other screens; lazy defers the lookup until first use in onViewCreated, after the
     * fragment is attached.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(FindPodcastByUrlViewModel::class.java) }

    /**
     * Both fields are cleared in onDestroyView so nothing holds the view hierarchy past its
     * lifetime.
     */
    private var recyclerView: FamiliarRecyclerView? = null
    private var adapter: FindPodcastAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.add_user_podcast_list, container, false)

        recyclerView = root.findViewById(R.id.list_podcasts)

        TextZoomHelper.applyZoomToView(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearListeners drops the adapter's fragment reference and button listener; after that
        // onBindViewHolder binds nothing.
        adapter?.clearListeners()
        adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FindPodcastAdapter(this, viewModel).also {
            recyclerView?.setListShown(false, false)
            recyclerView?.adapter = it
            // One listener serves the add, edit and view buttons of every row; handleItemClick
            // tells them apart by view id.
            it.setOnItemClickListener { view: View ->
                handleItemClick(view)
            }
            // A click on the row itself opens the podcast; getItem returns null for an
            // out-of-range position, so such a click does nothing.
            it.setClickListener { _, position ->
                adapter?.getItem(position)?.let { it1 -> viewPodcast(it1) }
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed and the
        // adapter is null.
        viewModel.feedInfoList.observe(viewLifecycleOwner) { list -> updateAdapterList(list) }
    }

    private fun updateAdapterList(list: List<FeedInfo>?) {
        // A null emission keeps the current rows, while an empty list clears them; the whole data
        // set is refreshed because the items are replaced wholesale.
        list?.let {
            adapter?.setItems(it)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun handleItemClick(view: View) {
        val viewId = view.id
        // The tag is set in onBindViewHolder; a view whose tag is null is ignored.
        val feedInfo = view.tag as FeedInfo? ?: return

        if (viewId == R.id.button_add_pod) {// Add button.
            // The error branches cast the host to UserPodcastInputActivity, so this fragment must
            // be hosted by that activity.
            when (viewModel.validateFeedInfo(feedInfo)) {
                FeedValidation.EmptyTitle -> {
                    (requireActivity() as UserPodcastInputActivity).showErrorMessage(getString(R.string.podcast_title_can_not_be_empty_))
                }
                FeedValidation.EmptyFeedUrl -> {
                    (requireActivity() as UserPodcastInputActivity).showErrorMessage(getString(R.string.podcast_url_can_not_be_empty_))
                }
                // NullData shows no message and does nothing.
                FeedValidation.NullData -> {}
            FeedValidation.Success -> {
                    viewModel.subscribe(feedInfo)
                    (requireActivity() as UserPodcastInputActivity).showConfirmMessage(getString(R.string.s_has_been_added_to_subscription, feedInfo.title))
                    // Rebinds every row so each row's isSubscribed check runs again and the add
                    // and edit buttons of a subscribed entry can be hidden.
                    adapter?.notifyDataSetChanged()
                }
            }
        } else if (viewId == R.id.button_edit_pod) { // Edit button.
            // The selection is stored before the state change, so whatever reacts to EditView can
            // read the chosen entry.
            viewModel.setSelectedFeedInfo(feedInfo)
            viewModel.viewStateLiveData.value = FragmentState.EditView
        } else if (viewId == R.id.button_view_pod) {// View podcast button.
            viewPodcast(feedInfo)
        }
    }

    private fun viewPodcast(feedInfo: FeedInfo) {
        when (viewModel.validateFeedInfo(feedInfo)) {
            FeedValidation.EmptyTitle -> {
                (requireActivity() as UserPodcastInputActivity).showErrorMessage(getString(R.string.podcast_title_can_not_be_empty_))
            }
            FeedValidation.EmptyFeedUrl -> {
                (requireActivity() as UserPodcastInputActivity).showErrorMessage(getString(R.string.podcast_url_can_not_be_empty_))
            }
            FeedValidation.NullData -> {}
            FeedValidation.Success -> {
                // Database work runs off the main thread; lifecycleScope cancels it if the
                // fragment is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    // A subscribed entry reuses the first stored podcast matching its link and
                    // feed URL; otherwise a podcast is created from the entry. If either result is
                    // null, no activity is started.
                    val podcast = if (viewModel.isSubscribed(feedInfo.link, feedInfo.feedUrl)) {
                        AppDatabaseDaos.podcastRepository.findPodcasts(feedInfo.link, feedInfo.feedUrl)?.firstOrNull()
                    } else {
                        viewModel.createPodcast(feedInfo)
                    } ?: return@launch
                    // startActivity must run on the main thread, so the result is handed back
                    // here.
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@FindPodcastListFragment.context, StartupActivity::class.java)
                        intent.putExtra("LOAD_PODCAST_UID", podcast.podUuid)
                        intent.action = "msa.app.action.view_single_podcast"
                        // With CLEAR_TOP and SINGLE_TOP, an existing StartupActivity in the task
                        // is brought forward, activities above it are closed, and it receives this
                        // intent instead of a new instance being created.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        this@FindPodcastListFragment.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The fragment reference is nullable so clearListeners can release it; binding is skipped once
     * it is null.
     */
    private class FindPodcastAdapter(private var fragment: Fragment?,
                                     private val viewModel: FindPodcastByUrlViewModel?) : BaseUuidAdapter<FindPodcastAdapter.PodcastViewHolder>() {

        /**
         * The one click listener set on the add, edit and view buttons of each bound row.
         */
        private var clickListener4: View.OnClickListener? = null

        private val items = mutableListOf<FeedInfo>()

        /**
         * Copies the elements into the adapter's own list; a null list leaves the adapter empty.
         */
        fun setItems(list: List<FeedInfo>?) {
            this.items.clear()
            list?.let {
                this.items.addAll(it)
            }
        }

        fun setOnItemClickListener(listener: View.OnClickListener?) {
            this.clickListener4 = listener
        }

        override fun getItemCount(): Int {
            return this.items.size
        }

        override fun clearListeners() {
            super.clearListeners()
            this.fragment = null
            this.clickListener4 = null
        }

        /**
         * Returns null instead of throwing, e.g. position 3 with 3 items.
         */
        override fun getItem(position: Int): FeedInfo? {
            return if (position < 0 || position >= items.size) {
                null
            } else items[position]
        }

        override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
            if (fragment == null) return
            val podcast = getItem(position) ?: return
            holder.titleView.text = podcast.title
            holder.publisherView.text = podcast.author
            holder.urlView.text = podcast.feedUrl
            holder.descriptionView.setHtmlFromString(podcast.description, false)
            val imageUrl = podcast.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                ImageLoader.Builder.newBuilder()
                        .setRequestUrl(imageUrl)
                        .setTitle(podcast.title)
                        .setSecondaryUrl(podcast.link)
                        .build()
                        .loadInto(holder.imageView)
            } else {
                // Clears the image so a recycled row does not keep a previous entry's artwork.
                holder.imageView.setImageDrawable(null)
            }
            // Each button carries its entry so the shared click listener knows which feed was
            // clicked.
            holder.addButton.tag = podcast
            holder.editButton.tag = podcast
            holder.viewButton.tag = podcast
            // The view button is always active, whether or not the entry is subscribed.
            holder.viewButton.setOnClickListener(clickListener4)

            // A null view model counts as not subscribed. When subscribed, add and edit are hidden
            // and lose their listeners and the subscribed marker is shown; otherwise the reverse.
            val isSubscribed = viewModel?.isSubscribed(podcast.link, podcast.feedUrl) == true
            if (isSubscribed) {
                ViewUtils.setGone(holder.addButton, holder.editButton)
                holder.addButton.setOnClickListener(null)
                holder.editButton.setOnClickListener(null)
                ViewUtils.setVisible(holder.subscribedView)
            } else {
                ViewUtils.setVisible(holder.addButton, holder.editButton)
                holder.addButton.setOnClickListener(clickListener4)
                holder.editButton.setOnClickListener(clickListener4)
                ViewUtils.setGone(holder.subscribedView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.add_user_podcast_list_item, parent, false)
            return attachListeners(PodcastViewHolder(v))
        }

        /**
         * Looks up the row's child views once per holder, so binding does not search the view tree
         * again.
         */
        class PodcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.textview_pod_title)
            val publisherView: TextView = itemView.findViewById(R.id.textview_pod_publisher)
            val urlView: TextView = itemView.findViewById(R.id.textview_pod_url)
            val imageView: ImageView = itemView.findViewById(R.id.imageView_pod_image)
            val descriptionView: HtmlTextView = itemView.findViewById(R.id.textview_pod_description)
            val addButton: Button = itemView.findViewById(R.id.button_add_pod)
            val editButton: Button = itemView.findViewById(R.id.button_edit_pod)
            val viewButton: Button = itemView.findViewById(R.id.button_view_pod)
            val subscribedView: View = itemView.findViewById(R.id.button_subscribed)
        }
    }

}
