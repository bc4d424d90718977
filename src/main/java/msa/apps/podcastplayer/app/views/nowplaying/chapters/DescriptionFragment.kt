/*
 * Shows the now-playing episode's summary, duration text and HTML description in a scroll view,
 * fed by DescriptionViewModel. Each now-playing emission goes to onEpisodeDataChanged, which
 * passes the uuid to the view model, and the EpisodeSyncState the view model then emits is drawn
 * by onEpisodeChanged. The shared panel state from PanelEvents decides whether the description is
 * clickable. Each resume posts the scroll view to the PanelEvents bus as the Description tab. View
 * fields stay null until onCreateView runs, so the handlers reach them through safe calls.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.episode.model.EpisodeSyncState
import app.core.common.html.HtmlTextHelper
import app.download.tasks.Episode
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor as EpisodeActionHelper
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.widget.animation.loader.LoaderAnimationView
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class DescriptionFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(DescriptionViewModel::class.java) }
    private var descriptionText: HtmlTextView? = null

    private var titleText: TextView? = null

    private var dateText: TextView? = null

    private var emptyText: TextView? = null
    private var scrollView: ScrollView? = null

    private var loader: LoaderAnimationView? = null

    /**
     * Latest value of the view model's description LiveData, read when the description listener
     * fires; it is null before the first database result arrives.
     */
    private val episode: EpisodeSyncState?
        get() = viewModel.episode

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(
            R.layout.pod_player_description,
            container,
            false
        ) as ViewGroup

        descriptionText = parentView.findViewById(R.id.episode_description_text)
        titleText = parentView.findViewById(R.id.textView_episode_title)
        dateText = parentView.findViewById(R.id.textView_episode_date)
        emptyText = parentView.findViewById(R.id.textView_empty)
        scrollView = parentView.findViewById(R.id.episode_description_scrollview)
        loader = parentView.findViewById(R.id.progressBar)
        TextZoomHelper.applyZoomToView(rootView = parentView)
        return parentView
    }

    /**
     * A null now-playing value is ignored and the old content stays on screen. The view model
     * reloads only for a new uuid, but the scroll position returns to the top on every non-null
     * emission.
     */
    private fun onEpisodeDataChanged(episodeData: Episode?) {
        episodeData ?: return
        viewModel.setEpisode(episodeData.uuid, episodeData.title)
        scrollView?.scrollTo(0, 0)
    }

    private fun onEpisodeChanged(episode: EpisodeSyncState?) {
        episode ?: return
        ViewUtils.setGone(view = loader)
        titleText?.text = episode.getSummaryText()
        dateText?.text = episode.durationText

        // For a null or empty description the empty-state message is shown and an empty string is
        // still rendered, so the HTML view is cleared instead of keeping the previous episode's
        // text.
        var description = episode.getFormattedText(false)
        if (description.isNullOrEmpty()) {
            emptyText?.setText(R.string.no_episode_description_found)
            ViewUtils.setVisible(view = emptyText)
            description = ""
        } else {
            ViewUtils.setGone(view = emptyText)
        }
        // Rendering is asynchronous and images are allowed; the listener forwards the position it
        // receives together with the episode's uuid, title and sequence.
        descriptionText?.setHtmlFromStringAsync(
            c = HtmlTextHelper.cleanDescription(description),
            allowLoadImage = true,
            l = { position ->
                // Uses the episode currently held by the view model at click time
                this@DescriptionFragment.episode?.apply {
                    EpisodeActionHelper.updateDownloadProgress(
                        this.episodeUuid,
                        this.getTitle(),
                        this.getSequence(),
                        position
                    )
                }
            })
        // The font size setting is read again on each bind, so a changed size applies from the
        // next update onward.
        dateText?.let { TextZoomHelper.setTextZoom2(it, AppSettingsManager.instance.fontSize) }
        descriptionText?.let { TextZoomHelper.setTextZoom2(it, AppSettingsManager.instance.fontSize) }
    }

    private fun onPanelStateChanged(panelState: SlidingUpPanelLayout.PanelState) {
        // Clickable only in EXPANDED; every other panel state turns clicks off.
        descriptionText?.isClickable = panelState == SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.episodeLiveData.observe(viewLifecycleOwner) { onEpisodeDataChanged(it) }
        viewModel.descriptionLiveData.observe(viewLifecycleOwner) { onEpisodeChanged(it) }
        PanelEvents.panelStateLiveData.observe(viewLifecycleOwner) { onPanelStateChanged(it) }
    }

    override fun onResume() {
        super.onResume()
        // PanelEvent keeps only a weak reference, so this posted event does not hold on to the
        // scroll view after the view is destroyed.
        PanelEvents.panelEventBus.setValue(
            PanelEvents.PanelEvent(
                PodPlayerTab.Description,
                scrollView
            )
        )
    }
}
