/*
 * Shows a list of candidate text feeds from an activity-scoped view model and lets the user
 * subscribe to, edit or open each one. onViewCreated builds the adapter, wires clicks and observes
 * viewModel.feeds, and each emitted list replaces the adapter contents and redraws every row. Each
 * row's buttons carry their FeedInfo as the view tag, which onViewClick reads back and routes by
 * button id. Opening a feed validates it, then on the IO dispatcher looks up an episode and starts
 * StartupActivity with that episode's feed id.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel.FeedValidationResult
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import app.feed.model2.FeedItem
import app.ids.AppSettingsManager
import app.imageloader.ImageLoader
import app.podcast.feed.FeedInfo
import app.util3.TextZoomHelper
import app.util3.ViewUtils

class FindTextFeedListFragment : BaseFragment() {
    private var recyclerView: FamiliarRecyclerView? = null
    private var adapter: FeedListAdapter? = null
    /**
     * Scoped to the activity, so this fragment shares one instance and its feeds list with the
     * host activity; lazy so requireActivity is not called before the fragment is attached.
     */
    private val viewModel: FindTextFeedByUrlViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FindTextFeedByUrlViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.add_text_feed_list, container, false
        )
        // Kept nullable so onDestroyView can release it; every later use goes through a safe call.
        recyclerView = view.findViewById(R.id.list_text_feeds)

        TextZoomHelper.applyZoomToView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference because the fragment can outlive its view, and holding it would
        // keep the destroyed hierarchy alive.
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FeedListAdapter(this, viewModel)
        recyclerView?.setListShown(false, false)
        // The layout animation is only installed when the user setting enables it.
        if (AppSettingsManager.instance.isRecyclerViewLayoutAnimation) {
            val animation = AnimationUtils.loadLayoutAnimation(
                getAppContext(), R.anim.layout_animation_from_bottom
            )
            recyclerView?.layoutAnimation = animation
        }
        recyclerView?.setAdapter(adapter)
        adapter?.setOnItemClickListener(this::onViewClick)
        // This listener gets a position and looks the feed up through getItem, so a position
        // outside the current list yields null and the click does nothing.
        adapter?.setClickListener { _, position ->
            adapter?.getItem(position)?.let {
                viewTextFeed(it)
            }
        }
        // Observed with viewLifecycleOwner so updates stop once the view is destroyed and resume
        // with a new view.
        viewModel.feeds.observe(viewLifecycleOwner, this::onFeedsChanged)
    }

    private fun onViewClick(view: View) {
        // A null tag ends the click; the cast expects any set tag to be a FeedInfo, which
        // onBindViewHolder puts on all three buttons.
        val tag = view.tag as FeedInfo? ?: return
        when (view.id) {
            R.id.button_add_pod -> {
                // Each validation failure is shown by the host activity, which must be an
                // AddTextFeedByUrlActivity or the cast throws.
                when (viewModel.validateFeed(tag)) {
                    FeedValidationResult.EmptyTitle -> {
                        val activity = requireActivity() as AddTextFeedByUrlActivity
                        activity.showErrorMessage(getString(R.string.feed_title_can_not_be_empty_))
                    }

                    FeedValidationResult.EmptyFeedUrl -> {
                        val activity = requireActivity() as AddTextFeedByUrlActivity
                        activity.showErrorMessage(getString(R.string.rss_feed_url_can_not_be_empty_))
                    }

                    FeedValidationResult.Success -> {
                        viewModel.addFeed(tag)
                        val activity = requireActivity() as AddTextFeedByUrlActivity
                        activity.showConfirmMessage(
                            getString(
                                R.string.s_has_been_added_to_subscription, tag.title
                            )
                        )
                        // Rebinds every row so the add and edit buttons and the subscribed marker
                        // are recomputed from isSubscribed after addFeed.
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            R.id.button_view_pod -> {
                viewTextFeed(tag)
            }

            R.id.button_edit_pod -> {
                // The feed is handed to the view model before the mode changes to EditView.
                viewModel.editFeed(tag)
                viewModel.setViewMode(FindTextFeedByUrlViewModel.FeedViewMode.EditView)
            }
        }
    }

    private fun viewTextFeed(feedInfo: FeedInfo) {
        // Uses the same validation and error messages as the add button, so an invalid feed can
        // neither be added nor opened.
        when (viewModel.validateFeed(feedInfo)) {
            FeedValidationResult.EmptyTitle -> {
                val activity = requireActivity() as AddTextFeedByUrlActivity
                activity.showErrorMessage(getString(R.string.feed_title_can_not_be_empty_))
            }

            FeedValidationResult.EmptyFeedUrl -> {
                val activity = requireActivity() as AddTextFeedByUrlActivity
                activity.showErrorMessage(getString(R.string.rss_feed_url_can_not_be_empty_))
            }

            FeedValidationResult.Success -> {
                // Runs on the IO dispatcher because the subscription check, the repository query
                // and findEpisodeForFeed are kept off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val firstEpisode: FeedItem? = if (viewModel.isSubscribed(
                            feedInfo.link,
                            feedInfo.feedUrl
                        )
                    ) {
                        val firstEpisodes = AppDatabaseDaos.textFeedRepository.getFeedsByName(
                            feedInfo.feedUrl
                        )
                        if (!firstEpisodes.isNullOrEmpty()) {
                            // Prefers the first read item and otherwise takes the first one; for
                            // [unread A, read B, read C] this picks B, and a null or empty result
                            // gives no episode.
                            firstEpisodes.find { it.isRead() } ?: firstEpisodes.first()
                        } else {
                            null
                        }
                    } else {
                        viewModel.findEpisodeForFeed(feedInfo)
                    }
                    // With no episode found the launch ends silently, without an error message.
                    firstEpisode ?: return@launch

                    val intent = Intent(requireContext(), StartupActivity::class.java)
                    // Only the episode's feedId is passed; with CLEAR_TOP plus SINGLE_TOP an
                    // existing StartupActivity in the task is brought forward, activities above it
                    // are finished, and it receives the intent instead of a new instance being
                    // created.
                    intent.putExtra("LOAD_FEED_UID", firstEpisode.feedId)
                    intent.action = "msa.app.action.view_text_feed"
                    intent.flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
        }
    }

    private fun onFeedsChanged(feeds: List<FeedInfo>?) {
        // A null emission is ignored and the previous rows stay, while an empty list clears them.
        if (feeds != null) {
            adapter?.replaceItems(feeds)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The fragment reference only guards binding: while it is null, rows are not filled in.
     */
    private class FeedListAdapter(
        private var fragment: Fragment?, private val viewModel: FindTextFeedByUrlViewModel
    ) : BaseUuidAdapter<FeedListAdapter.FeedViewHolder>() {
        private var feeds: ArrayList<FeedInfo> = ArrayList()
        /**
         * One listener serves the add, edit and view buttons of every row; onViewClick tells them
         * apart by view id.
         */
        private var clickListener5: View.OnClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.add_text_feed_list_item, parent, false)
            return attachListeners(FeedViewHolder(itemView))
        }

        fun replaceItems(items: List<FeedInfo>?) {
            // Clears before copying, so a null argument leaves an empty list and later changes to
            // the caller's list do not reach the adapter.
            feeds.clear()
            items?.let {
                feeds.addAll(it)
            }
        }

        fun setOnItemClickListener(listener: View.OnClickListener) {
            this.clickListener5 = listener
        }

        override fun getItemCount(): Int {
            return feeds.size
        }

        override fun getItem(position: Int): FeedInfo? {
            // Out-of-range positions return null instead of throwing; every caller treats null as
            // nothing to do.
            return if (position in 0 until feeds.size) {
                feeds[position]
            } else {
                null
            }
        }

        class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            fragment ?: return
            // A missing item leaves the recycled row with whatever it showed before.
            val feed = getItem(position) ?: return
            holder.titleView.text = feed.title
            holder.publisherView.text = feed.author
            holder.urlView.text = feed.feedUrl
            holder.descriptionView.setHtmlFromString(
                feed.description, false
            )

            val imageUrl = feed.imageUrl
            // No image load is started for a null or empty URL.
            if (!imageUrl.isNullOrEmpty()) {
                ImageLoader.Builder.newBuilder().setRequestUrl(imageUrl)
                    .setTitle(feed.title).setSecondaryUrl(feed.link)
                    .build().loadInto(holder.imageView)
            }
            // Tags are reset on every bind because holders are recycled and a row may now show a
            // different feed.
            holder.addButton.tag = feed
            holder.editButton.tag = feed

            holder.viewButton.tag = feed
            holder.viewButton.setOnClickListener(clickListener5)
            // Subscribed rows hide and unhook add and edit and show the subscribed marker, while
            // unsubscribed rows do the reverse; the view button stays active in both cases.
            if (viewModel.isSubscribed(feed.link, feed.feedUrl)) {
                ViewUtils.setGone(holder.addButton, holder.editButton)
                holder.addButton.setOnClickListener(null)
                holder.editButton.setOnClickListener(null)
                ViewUtils.setVisible(holder.subscribedView)
            } else {
                ViewUtils.setVisible(holder.addButton, holder.editButton)
                holder.addButton.setOnClickListener(clickListener5)
                holder.editButton.setOnClickListener(clickListener5)
                ViewUtils.setGone(holder.subscribedView)
            }

        }
    }
}
