/*
 * Drives the now-playing artwork page for podcast episodes: artwork, episode and podcast titles, a
 * streaming or casting label and the chapter skip buttons. onViewCreated ties episode changes from
 * NowPlayingPodViewModel to setEpisodeItem and PlaybackLiveData events to chapter and play-state
 * handlers. Artwork goes through updateArtwork, which either loads the episode image with
 * loadArtwork or picks a chapter picture with loadChapterArtwork. Chapter state lives in the
 * shared view model as seekPosition in milliseconds, chapterTitle and coverArt, and the zoom
 * viewer reads coverArt back. View fields stay null until onCreateView, so every handler checks
 * them before use.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.chapter.Chapter
import app.download.tasks.Episode
import app.playback.MediaPlayerManager
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.ui.state.AppState
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import java.lang.ref.WeakReference
import java.util.LinkedList
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.text.CornerLabelView

class PodPlayerArtworkPageFragment : BaseFragment() {

    /**
     * Both view models are scoped to the activity, so other fragments of it share them; the lazy
     * lookup must not run before the fragment is attached.
     */
    private val podViewModel: NowPlayingPodViewModel by lazy {
        ViewModelProvider(requireActivity())[NowPlayingPodViewModel::class.java]
    }

    private val artworkViewModel: NowPlayingViewModel by lazy {
        ViewModelProvider(requireActivity())[NowPlayingViewModel::class.java]
    }

    private var podcastLogoView: ImageView? = null
    private var episodeTitleView: TextView? = null
    private var podcastTitleView: TextView? = null
    private var streamingLabelView: CornerLabelView? = null
    private var previousChapterView: View? = null
    private var nextChapterView: View? = null
    private var rootView: View? = null
    /**
     * Ids of the two artwork menu entries, matched in onImageClickedItemClicked.
     */
    private var zoomItemId = 0
    private val goToPodcastItemId = 1

    /**
     * Example: with artworkUrl A and a displayed episode image E, E is requested with A as
     * fallback; with episode artwork not displayed, A is requested with no fallback. The embedded
     * file is used only when both display flags are set. Load errors are printed and the view
     * keeps its image.
     */
    private fun loadArtwork(videoAlbumView: ImageView, episode: Episode?) {
        episode ?: return
        var imageUrl: String? = episode.artworkUrl
        var fallback: String? = null
        val episodeImgUrl: String? = if (episode.isDisplayEpisodeArtwork) episode.episodeImgUrl else null

        // The episode's own image takes precedence; the artwork url becomes the fallback.
        if (episodeImgUrl != null) {
            fallback = imageUrl
            imageUrl = episodeImgUrl
        }

        try {
            ImageLoader
                    .Builder
                    .newBuilder()
                    .setRequestUrl(imageUrl)
                    .setFallbackRequestUrl(fallback)
                    .setRequestFileUri(if (episode.isDisplayEpisodeArtwork && episode.isUseEmbeddedArtwork)
                        episode.imageFromFile else null)
                    .setPrimaryUrl(episode.title)
                    .setSecondaryUrl(episode.uuid)
                    .setListener(PodPlayerArtworkPageFragment.ArtworkLoadListener(artworkViewModel))
                    .build().loadInto(videoAlbumView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showArtworkMenu() {
        val context = requireContext()
        // Selections come back through onImageClickedItemClicked, registered both by reference and
        // by name with this fragment as target.
        val bottomSheetMenu = BottomSheetBuilder(context)
                .setCallbackTargetFragment(this)
                .setCallback(this::onImageClickedItemClicked, "onImageClickedItemClicked")
                .setMessageRes(R.string.action)
                .addItemResWithIcon(zoomItemId, R.string.zoom_image, R.drawable.zoom_in_outline)
                .addItemResWithIcon(goToPodcastItemId, R.string.go_to_podcast, R.drawable.pod_black_24dp)
        bottomSheetMenu.show(parentFragmentManager)
    }

    private fun zoomImage() {
        val episode = podViewModel.episode ?: return
        val context = requireContext()

        // The viewer shows one page, the current episode.
        val lst = LinkedList<Episode>()
        lst.add(episode)

        com.stfalcon.imageviewer.StfalconImageViewer.Builder<Episode>(context, lst) { imageView, imageData ->
            val embeddedPicture = podViewModel.coverArt
            // A chapter's embedded picture in coverArt wins over the episode artwork; it is loaded
            // through Coil with both caches off.
            if (embeddedPicture == null) {
                loadArtwork(imageView, imageData)
            } else {
                val loader = coil.Coil.imageLoader(imageView.context)
                val request = ImageRequest
                        .Builder(imageView.context)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .allowConversionToBitmap(true)
                        .data(embeddedPicture)
                        .target(imageView)
                        .build()
                loader.enqueue(request)
            }
        }.show()
    }

    /**
     * Does nothing without a podcast uuid; the flags make an existing StartupActivity on the back
     * stack receive the intent instead of a new copy.
     */
    private fun gotoPodcast() {
        val podcastUUID = podViewModel.podcastUUID
        if (podcastUUID != null) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.putExtra("LOAD_PODCAST_UID", podcastUUID)
            intent.putExtra("SCROLL_TO_EPISODE_ID", podViewModel.episodeUUID)
            intent.action = "msa.app.action.view_single_podcast"
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Called when the playback state changes; updates the title marquee and the streaming/casting label.
     */
    private fun applyPlaybackState(playStateModel: PlayStateModel?) {
        // Skips until the views exist and a model has arrived.
        val labelView = streamingLabelView ?: return
        playStateModel ?: return

        val playState = playStateModel.playState
        // The title marquee runs only for local playback, not while casting.
        episodeTitleView?.isSelected = playState.isPlaying() && !playState.isCasting()
        val playingCurrentUri = MediaPlayerManager.isPlayingCurrentUri()

        // The streaming label needs both the PLAYING state and isPlayingCurrentUri; either casting
        // state shows the casting label, anything else hides it.
        if (playState === PlaybackState.PLAYING && playingCurrentUri) {
            ViewUtils.setVisible(labelView)
            labelView.setLabelText(getString(R.string.streaming))
        } else if (playState === PlaybackState.CASTING_PLAYING || playState === PlaybackState.CASTING_PREPARING) {
            ViewUtils.setVisible(labelView)
            labelView.setLabelText(getString(R.string.casting))
        } else {
            ViewUtils.setGone(labelView)
        }
    }

    private fun setEpisodeItem(episode: Episode?) {
        episode ?: return
        // The ids are set on the view model before its title is read back for the title view.
        podViewModel.setEpisode(episode.uuid, episode.podUUID)
        podViewModel.episodeTitle = episode.title
        episodeTitleView?.text = podViewModel.title
        podcastTitleView?.text = episode.provider
        updateArtwork(episode)
        val chapters = episode.episodeChapters
        // The skip buttons follow the episode's own chapter list, while updateArtwork looks at the
        // player's chapters.
        if (chapters == null || chapters.isEmpty()) {
            ViewUtils.setGone(previousChapterView, nextChapterView)
        } else {
            ViewUtils.setVisible(previousChapterView, nextChapterView)
        }
    }

    private fun onChaptersUpdated() {
        val chapters = MediaPlayerManager.chapters
        if (chapters != null) {
            // seekPosition is in milliseconds; loadChapterArtwork compares whole seconds.
            loadChapterArtwork(podViewModel.seekPosition / 1000, chapters)
        }
    }

    /**
     * A chapter whose url equals the current episode uuid, or any chapter when no episode uuid is
     * set, becomes the current chapter and its artwork is reloaded. Otherwise the chapter state
     * and coverArt are cleared and the episode artwork returns. With both clickedItem and episode
     * uuid null, the first branch runs with seekPosition -1000.
     */
    private fun onChapterClick(clickedItem: Chapter?) {
        var reload: Boolean

        if (clickedItem?.url == podViewModel.episodeUUID) {
            podViewModel.chapterTitle = clickedItem?.title
            // A missing start becomes -1000 ms, which divides to -1 and makes loadChapterArtwork
            // return at once.
            podViewModel.seekPosition = clickedItem?.start ?: -1000L
            reload = true
        } else if (podViewModel.episodeUUID == null) {
            podViewModel.chapterTitle = clickedItem?.title
            podViewModel.seekPosition = clickedItem?.start ?: -1000L
            reload = true
        } else {
            podViewModel.chapterTitle = null
            podViewModel.seekPosition = -1000L
            podViewModel.coverArt = null
            reload = false
        }

        episodeTitleView?.text = podViewModel.title
        if (reload) {
            val chapters = MediaPlayerManager.chapters
            if (chapters != null) {
                loadChapterArtwork(podViewModel.seekPosition / 1000, chapters)
            }
        } else {
            val logoImageView = podcastLogoView
            if (logoImageView != null) {
                loadArtwork(logoImageView, podViewModel.episode)
            }
        }
    }

    /**
     * Picks the first chapter starting at or after progress seconds. Example: starts at 0, 60000
     * and 120000 ms with progress 60 skip the first (0 < 60) and pick the second (60 is not below
     * 60). If no chapter qualifies, nothing changes and coverArt keeps its old value.
     */
    private fun loadChapterArtwork(progress: Long, fetchedChapters: List<Chapter>) {
        if (progress == -1L) {
            return
        }

        for (chapter in fetchedChapters) {
            if (chapter.start / 1000 < progress)
                continue

            val embeddedPicture = chapter.picture

            // Stored even when null, which clears a previous chapter picture for the zoom viewer.
            podViewModel.coverArt = embeddedPicture

            val videoAlbumView = podcastLogoView

            // A chosen chapter without a picture falls back to the episode artwork.
            if (embeddedPicture == null) {
                if (videoAlbumView != null) {
                    loadArtwork(videoAlbumView, podViewModel.episode)
                }
                break
            }

            if (videoAlbumView != null) {
                try {
                    ImageLoader
                            .Builder
                            .newBuilder()
                            .setByteArray(embeddedPicture)
                            .setListener(ArtworkLoadListener(artworkViewModel))
                            .build()
                            .loadInto(videoAlbumView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            break
        }
    }

    private fun updateArtwork(episode: Episode?) {

        val chapters = MediaPlayerManager.chapters
        val videoAlbumView = podcastLogoView
        // Without player chapters, or with seekPosition at 0 or the -1000 marker, the episode
        // artwork is shown.
        if (chapters == null || chapters.isEmpty()) {
            if (videoAlbumView != null) {
                loadArtwork(videoAlbumView, episode)
            }
            return
        }

        val seekPosition = podViewModel.seekPosition
        if (seekPosition > 0) {
            loadChapterArtwork(seekPosition / 1000, chapters)
        } else if (videoAlbumView != null) {
            loadArtwork(videoAlbumView, episode)
        }
    }

    fun onImageClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val id = itemClicked.itemId
        if (id == zoomItemId) {
            zoomImage()
        } else if (id == goToPodcastItemId) {
            gotoPodcast()
        }
    }

    fun onPanelSlide(slideOffset: Float) {
        // Fades the page as the panel slides: offset 0 gives alpha 1, 0.25 gives 0.75, 1 or more
        // gives 0, and negatives clamp to 1.
        val alpha = (1f - slideOffset).coerceAtLeast(0f).coerceAtMost(1f)
        rootView?.alpha = (alpha)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.pod_player_artwork, container, false)

        podcastLogoView = rootView.findViewById(R.id.imageView_podcast_logo)
        episodeTitleView = rootView.findViewById(R.id.textView_episode_title)
        podcastTitleView = rootView.findViewById(R.id.text_podcast_title)
        streamingLabelView = rootView.findViewById(R.id.streaming_labelview)
        previousChapterView = rootView.findViewById(R.id.podcast_previous_chapter)
        nextChapterView = rootView.findViewById(R.id.podcast_next_chapter)

        TextZoomHelper.applyZoomToView(rootView)

        rootView.findViewById<View>(R.id.podcast_episode_titles_frame)?.setOnClickListener { gotoPodcast() }

        podcastLogoView?.setOnClickListener { showArtworkMenu() }

        previousChapterView?.setOnClickListener { MediaPlayerManager.skipToPreviousChapter() }
        nextChapterView?.setOnClickListener { MediaPlayerManager.jumpToNextChapter() }

        this.rootView = rootView
        // postValue delivers the reference later on the main thread; being weak, it does not keep
        // the logo view from being collected.
        AppState.viewReference.postValue(WeakReference(podcastLogoView))
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the title, since the view model's title can change while the page is paused.
        episodeTitleView?.text = podViewModel.title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner so they stop when the view is destroyed and do not pile
        // up on re-creation.
        podViewModel.episodeLiveData.observe(viewLifecycleOwner) { episode -> setEpisodeItem(episode) }
        val liveData = PlaybackLiveData
        liveData.booleanLiveData.observe(viewLifecycleOwner) { onChaptersUpdated() }
        // This stream carries Chapter objects, handled as chapter selections.
        liveData.episodeLiveData.observe(viewLifecycleOwner) { chapter -> onChapterClick(chapter) }
        liveData.playStateLiveData.observe(viewLifecycleOwner) { playStateModel -> applyPlaybackState(playStateModel) }
    }

    /**
     * Holds the view model weakly so a pending image load does not keep it alive; once it is
     * collected the result is dropped, otherwise the palette and string go to updateTitle.
     */
    private class ArtworkLoadListener constructor(
            viewModel: NowPlayingViewModel
    ) : ImageLoader.ImageCallback {

        private val viewModelRef: WeakReference<NowPlayingViewModel?> = WeakReference(viewModel)

        override fun onImageLoaded(s: String?, result: androidx.palette.graphics.Palette?) {
            val viewModel = viewModelRef.get() ?: return
            viewModel.updateTitle(result, s)
        }
    }
}
