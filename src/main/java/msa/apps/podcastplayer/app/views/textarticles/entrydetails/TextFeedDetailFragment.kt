/*
 * Shows one text-feed article inside a sliding panel owned by a parent articles fragment, drawing
 * it into an EntryDetailsView and offering share, favorite, open-in-browser, full-text and
 * text-size actions from the toolbar. The article id comes from the arguments or the saved state
 * and is handed to an activity-scoped view model. Observers on that model's panel state and
 * article LiveData decide when displayArticle runs, and currentItem remembers the last drawn
 * article so repeated notifications don't reload the page. Drawing an article not yet flagged
 * downloaded marks it read in the background, and the favorite and full-text actions also write to
 * the repositories off the main thread before updating the toolbar.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.billy.android.swipe.SmartSwipeWrapper
import com.itunestoppodcastplayer.app.R
import app.feed.model.ArticleDraft
import app.feed.fetch2.FullTextFetcher
import app.ids.AppSettingsManager
import app.asynctask.executeAsyncTask
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.util3.ShareEpisodeHelper
import app.util3.TextZoomHelper
import app.task.AppCoroutineScope
import app.util3.setGone
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.singlefeed.articles.SingleTextFeedArticlesFragment as ContainerFragment
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class TextFeedDetailFragment : ToolbarFragment() {
    /**
     * Scoped to the activity, so the model and its article, panel state and text size are shared
     * with other fragments of the same activity rather than rebuilt with this fragment.
     */
    private val viewModel: TextFeedDetailViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TextFeedDetailViewModel::class.java)
    }
    private lateinit var webPageView: EntryDetailsView
    private lateinit var favoriteMenuItem: MenuItem
    private lateinit var fullTextMenuItem: MenuItem
    private lateinit var swipeLayout: SmartSwipeWrapper
    /**
     * Last article handed to the web view; displayArticle compares against it to skip redundant
     * redraws.
     */
    private var currentItem: ArticleDraft? = null

    override val listType: ScreenType
        get() = ScreenType.TEXT_FEED_ENTRY_DETAIL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.text_feed_item_detail, container, false)
        webPageView = rootView.findViewById(R.id.feed_item_view_entry_view)
        swipeLayout = rootView.findViewById(R.id.feed_item_view_swipe_layout)
        TextZoomHelper.applyZoomToView(rootView)
        return rootView
    }

    override fun onInitViews() {

    }

    override fun onCreateToolbarMenu(menu: Menu) {
        favoriteMenuItem = menu.findItem(R.id.action_episode_star)
        fullTextMenuItem = menu.findItem(R.id.action_retrieve_full_article)
        // With no article loaded, textArticle is null, the comparison is not true, and the
        // full-text action stays visible; it is hidden only for a deleted article.
        fullTextMenuItem.isVisible = viewModel.textArticle?.isDeleted() != true
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that displayArticle redraws the same article when the fragment comes
        // back, instead of skipping it as already shown.
        currentItem = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = initToolbar(
            R.id.feed_item_view_action_toolbar,
            R.menu.text_feed_item_entry_detail_action_menu
        )
        // The navigation icon only collapses the panel when the parent is the container fragment;
        // under any other parent it does nothing.
        setupNavigationIconWithListener(-1) {
            val parent = parentFragment
            if (parent is ContainerFragment) {
                parent.collapsePanel()
            }
        }
        val parent = parentFragment
        if (parent is ContainerFragment) {
            // Making the toolbar the drag view lets the user drag the parent's panel by it.
            parent.setDragView(toolbar)
        }
        var id: String? = null
        val bundle = this.arguments
        if (bundle != null) {
            id = bundle.getString("LOAD_TEXT_FEED_ITEM_UID")
            // An empty id is turned into null so the saved-state fallback below can still supply
            // one.
            if (id.isNullOrEmpty())
                id = null
            // Defaults to the theme's secondary color; the value goes through setTextSize and is
            // read back as textSize to colour the toolbar.
            val paletteColor = bundle.getInt(
                "LOAD_TEXT_FEED_PALETTE_COLOR",
                ThemeColors.getColorSecondary()
            )
            viewModel.setTextSize(paletteColor)
        }
        // The StayConsumer is enabled for direction 1; once a swipe opens, the listener switches
        // articles after a 200 ms delay.
        swipeLayout.addConsumer(com.billy.android.swipe.consumer.StayConsumer())
            .enableDirection(1).addListener(object : com.billy.android.swipe.listener.SimpleSwipeListener() {
                override fun onSwipeOpened(
                    parent: SmartSwipeWrapper,
                    consumer: com.billy.android.swipe.SwipeConsumer,
                    direction: Int
                ) {
                    swipeLayout.postDelayed(
                        {
                            // swipe direction: 1 = left, 2 = right
                            when (direction) {
                                1 -> {
                                    viewModel.goToNextArticle()
                                }
                                2 -> {
                                    viewModel.goToPreviousArticle()
                                }
                            }
                        }, 200
                    )
                }
            })

        // Saved state is only consulted when the arguments gave no usable id.
        if (id.isNullOrEmpty() && (savedInstanceState != null)) {
            id = savedInstanceState.getString("LOAD_TEXT_FEED_ITEM_UID")
        }
        // The model is only told about a different id, so recreating the view for the same article
        // keeps the model's current state.
        if (!id.isNullOrEmpty() && id != viewModel.textArticleId) {
            viewModel.setTextArticleId(id)
        }

        if (toolbar != null) {
            toolbar.setBackgroundColor(viewModel.textSize)
        }
        // On expand the toolbar colour is reapplied and the current article drawn; on collapse or
        // hide currentItem is cleared so the next expand draws it again.
        viewModel.getPanelStateLiveData().observe(viewLifecycleOwner, Observer { state ->
            if (state == SlidingUpPanelLayout.PanelState.EXPANDED) {
                toolbar?.setBackgroundColor(viewModel.textSize)
                displayArticle(viewModel.getTextArticleLiveData().value)
            } else if (state == SlidingUpPanelLayout.PanelState.COLLAPSED || state == SlidingUpPanelLayout.PanelState.HIDDEN) {
                currentItem = null
            }
        })
        // Every article change updates the feed id from getLink, but drawing waits until the panel
        // is expanded or dragging; an article that arrives while collapsed is drawn by the panel
        // observer on expand.
        viewModel.getTextArticleLiveData().observe(viewLifecycleOwner, Observer {
            it?.let {
                viewModel.setFeedId(it.getLink())
                val state = viewModel.getPanelStateLiveData().value
                if (state == SlidingUpPanelLayout.PanelState.EXPANDED || state == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    displayArticle(it)
                }
            }
        })
        // The feed's effectiveTextSize is pushed to the web view each time the feed emits, so a
        // size saved from the text-size dialog takes effect here.
        viewModel.feedLiveData2.observe(viewLifecycleOwner, Observer {
            it?.let {
                webPageView.applyTextZoom(it.effectiveTextSize)
            }
        })
        viewModel.textSizeLiveData2.observe(viewLifecycleOwner, Observer {
            toolbar?.let { toolbar -> toolbar.setBackgroundColor(it) }
        })
        val id2 = viewModel.textArticleId
        // Without an article id the web view is cleared instead of showing stale content.
        if (id2 == null || id2.isEmpty()) {
            showEmptyView()
        }
    }

    /**
     * Returns false when no article is loaded, true for each action handled here, and defers
     * unknown ids to the superclass.
     */
    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        val podItem = viewModel.textArticle ?: return false
        when (menuItem.itemId) {
            R.id.action_share_pod_twitter -> {
                try {
                    // The feed is looked up by the article's getLink on the calling thread; any
                    // exception is only printed.
                    val episode = podItem.getLink()?.let {
                        AppDatabaseDaos.textFeedRepository.getFeed(it)
                    }
                    // If no feed matches, nothing is shared and no message is shown.
                    if (episode != null) {
                        val podName = episode.title
                        ShareEpisodeHelper.ShareBuilder(requireActivity())
                            .setEpisodeTitle(podItem.getTitle())
                            .setEpisodeUrl(podItem.getMediaUrl())
                            .setPodTitle(podName)
                            .build()
                            .shareReadMessage()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.action_share_episode_url -> {
                ShareEpisodeHelper.ShareBuilder(requireActivity())
                    .setEpisodeTitle(podItem.getTitle())
                    .setEpisodeUrl(podItem.getMediaUrl())
                    .build()
                    .shareBrief()
            }
            R.id.action_share_episode_full -> {
                ShareEpisodeHelper.ShareBuilder(requireActivity())
                    .setEpisodeTitle(podItem.getTitle())
                    .setEpisodeUrl(podItem.getMediaUrl())
                    .setEpisodeDesc(podItem.getFilePath(true))
                    .build()
                    .share()
            }
            R.id.action_episode_star -> {
                onFeedItemFavoriteClick(podItem)
            }
            R.id.action_open_in_browser -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // If no activity can open the URL as text/html, startActivity throws and the
                    // exception is only printed.
                    intent.setDataAndType(Uri.parse(podItem.getMediaUrl()), "text/html")
                    startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
            R.id.action_retrieve_full_article -> {
                onRetrieveFullArticleClicked(podItem)
            }
            R.id.action_text_zoom -> {
                showTextSizeDialog()
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    /**
     * Builds a one-slider dialog with range 0 to 7, starting from the feed's effective size or,
     * with no feed, the global RSS article font size.
     */
    private fun showTextSizeDialog() {
        val feed = viewModel.feedLiveData2.value

        val inflater = LayoutInflater.from(requireContext())
        val contentView = inflater.inflate(R.layout.podcast_setting_list_slide_item, null)
        val mTextTextView = contentView.findViewById<TextView>(R.id.textView_setting_title)
        val mSeekBar = contentView.findViewById<SeekBar>(R.id.slider_item)
        val minusImageView = contentView.findViewById<ImageView>(R.id.slider_left_item)
        val plusImageView = contentView.findViewById<ImageView>(R.id.slider_right_item)

        mTextTextView.setGone()
        minusImageView.setImageResource(R.drawable.minus_black_24dp)
        plusImageView.setImageResource(R.drawable.add_black_24px)
        minusImageView.setOnClickListener {
            var progress = mSeekBar.progress
            // The buttons step by one and stop at the ends; for example at 7 the plus button does
            // nothing and at 0 the minus button does nothing.
            if (progress > 0) {
                progress--
                mSeekBar.progress = progress
                viewModel.saveTextSize(progress)
            }
        }
        plusImageView.setOnClickListener {
            var progress = mSeekBar.progress
            if (progress < 7) {
                progress++
                mSeekBar.progress = progress
                viewModel.saveTextSize(progress)
            }
        }
        mSeekBar.max = 7
        val mTextZoom = feed?.effectiveTextSize ?: AppSettingsManager.instance.rssArticleFontSize
        mSeekBar.progress = mTextZoom
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are saved here; the buttons set progress in code, which reports
                // fromUser false, so each button press saves once.
                if (fromUser) {
                    viewModel.saveTextSize(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        val builder = ThemedDialogBuilder(requireActivity())
        builder.setTitle(R.string.article_text_size)
        builder.setView(contentView)
        // The close button only dismisses; every change has already been saved as it was made.
        builder.setNegativeButton(R.string.close) { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Draws an article into the web view and toolbar, then marks it read the first time it is
     * shown.
     */
    private fun displayArticle(articleDraft: ArticleDraft?) {
        if (articleDraft == null) {
            return
        }
        // An article equal to the one already drawn is skipped, which keeps repeated LiveData and
        // panel callbacks from reloading the page.
        if (articleDraft == currentItem) {
            return
        }
        // Stored before the in-place changes below, such as setDownloaded.
        currentItem = articleDraft.copy()
        updateFavoriteIcon(articleDraft.isStarred())
        // Keeps the full-text action in step with the article just drawn, hiding it for deleted
        // articles.
        fullTextMenuItem.isVisible = !articleDraft.isDeleted()
        webPageView.loadEntry(
            entry = articleDraft,
            zoomLevel = viewModel.feedTextSize
        )
        setToolbarTitleText(articleDraft.getSourceName())
        // The local downloaded flag is set before the background write, so redrawing the same
        // object does not queue the read update again.
        if (!articleDraft.isDownloaded()) {
            articleDraft.setDownloaded(true)
            AppCoroutineScope.runInBackground {
                // listOfNotNull drops a null uuid or link, so an article without them produces an
                // empty list instead of a null entry.
                AppDatabaseDaos.articleRepository.setArticlesRead(
                    articleUUIDs = listOfNotNull(articleDraft.getUuid()),
                    isRead = true
                )
                AppDatabaseDaos.textFeedRepository.refreshCounts(
                    feedIds = listOfNotNull(articleDraft.getLink()),
                    updateAll = true
                )
            }
        }

    }

    // With no article to show, the page is cleared.
    private fun showEmptyView() {
        webPageView.loadEntry(null, 0)
    }

    /**
     * The outline or filled heart reflects the starred state, and the icon is then tinted white.
     */
    private fun updateFavoriteIcon(favorite: Boolean) {
        if (favorite) {
            favoriteMenuItem.setIcon(R.drawable.heart_24dp)
        } else {
            favoriteMenuItem.setIcon(R.drawable.heart_outline_24dp)
        }
        ActionToolbar.tintMenuItem(favoriteMenuItem, Color.WHITE)
    }

    /**
     * Flips the starred flag on the passed article in the background, saves it when the article
     * has a uuid, and sets the toolbar icon from the returned new state.
     */
    private fun onFeedItemFavoriteClick(feedItem: ArticleDraft) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask<Boolean>(
            onPreExecute = { },
            doInBackground = {
                val favorite = !feedItem.isStarred()
                feedItem.setStarred(favorite)
                feedItem.getUuid()?.let {
                    AppDatabaseDaos.articleRepository.setArticleFavorite(
                        articleUUID = it,
                        favorite = favorite
                    )
                }
                favorite
            },
            onPostExecute = {
                updateFavoriteIcon(it == true)
            }
        )
    }

    /**
     * Nothing happens when the article has no URL; otherwise the full page text is fetched without
     * a Wi-Fi-only restriction.
     */
    private fun onRetrieveFullArticleClicked(feedItem: ArticleDraft) {
        val articleUrl = feedItem.getMediaUrl()
        if (!articleUrl.isNullOrEmpty()) {
            viewLifecycleOwner.lifecycleScope.executeAsyncTask<String>(
                onPreExecute = { },
                doInBackground = {
                    val result = FullTextFetcher.fetchFullText(
                        pageLink = articleUrl,
                        summary = feedItem.getFilePath(),
                        wifiOnly = false
                    )
                    val mobilizedHtml = result.mobilizedHtml
                    if (result.isFetched && mobilizedHtml != null) {
                        // The reader-mode content is stored only when the fetch reports success
                        // and returned HTML, and only for an article with a uuid.
                        feedItem.getUuid()?.let {
                            AppDatabaseDaos.articleRepository.saveMobilizedContent(
                                articleId = it,
                                mobilizedHtml = mobilizedHtml,
                                readerModeURL = true
                            )
                        }
                    }
                    mobilizedHtml
                },
                onPostExecute = {
                    if (it != null) {
                        // On returned HTML the action is hidden, the article's content is replaced
                        // in place through setFilePath, and the article is drawn again.
                        fullTextMenuItem.isVisible = false
                        feedItem.setFilePath(it)
                        displayArticle(feedItem)
                    }
                }
            )
        }
    }

    companion object
}
