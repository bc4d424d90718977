/*
 * Binds paged EpisodeDisplayItem rows for the episode list screens, keyed by episode uuid. The
 * owning fragment sets the display options (description, compact view, swipe actions, deleted tab
 * and others) through the setters, and onBindViewHolder reads them each time a row is bound.
 * Subclasses change the title colour and load artwork by overriding the two open hooks.
 */
package msa.apps.podcastplayer.app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import msa.apps.podcastplayer.app.actions.SwipeAction
import androidx.recyclerview.widget.RecyclerView
import app.episode.model.EpisodeDisplayItem
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter

/**
 * The episode rows of the episode list screens (EpisodeListFragment and its subclasses).
 */
open class EpisodeListAdapter(
    var fragment: EpisodeListFragment?,
    diffCallback: DiffUtil.ItemCallback<EpisodeDisplayItem>
) : BasePagingAdapter<EpisodeDisplayItem, EpisodeListAdapter.EpisodeViewHolder>(diffCallback) {

    var isShowDescription = false
    var isCompactView = false

    /** Swipe actions of the rows: to the end (primary) and to the start (secondary). */
    var primaryAction: SwipeAction? = null
        /**
         * These can only be changed from outside through the setters below; none of them rebinds
         * rows, so rows already shown change only when they are bound again.
         */
        private set
    var secondaryAction: SwipeAction? = null
        private set

    /** Set for a podcast whose feed must be resolved first; such episodes can't be downloaded. */
    var needsResolution = false
        private set

    /** The podcast's playback speed. */
    var playbackSpeed = 1.0f
        private set

    /** The podcast's episode artwork option (0 hides episode artwork). */
    var artworkOption = 0
        private set

    /** True while the Deleted tab is shown. */
    var showDeleted = false
        private set

    fun setPrimaryAction(action: SwipeAction?) { primaryAction = action }

    fun setSecondaryAction(action: SwipeAction?) { secondaryAction = action }

    fun setNeedsResolution(needsResolution: Boolean) { this.needsResolution = needsResolution }

    fun setPlaybackSpeed(speed: Float) { playbackSpeed = speed }

    fun setArtworkOption(option: Int) { artworkOption = option }

    fun setShowDeleted(showDeleted: Boolean) { this.showDeleted = showDeleted }

    /** View type 1 is the compact list. */
    fun setViewType(viewType: Int) { isCompactView = viewType == 1 }

    class EpisodeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val artworkImageView: ImageView = v.findViewById(R.id.imageView_logo_small)
        val titleTextView: TextView = v.findViewById(R.id.episode_title)
        val descriptionTextView: TextView = v.findViewById(R.id.podcast_title)
    }

    /**
     * Rows are identified by episode uuid, which getPositionOf uses to find an episode's position;
     * a null item gives a null key.
     */
    override fun getKey(item: EpisodeDisplayItem?): String? = item?.getEpisodeUuid()

    fun getPositionOf(episodeUuid: String?): Int = indexOfKey(episodeUuid)

    fun setItemClickListener(listener: (View, Int, Long) -> Unit) {
        // The third argument passed to [listener] is always 0L.
        onItemClickListener = { view, position -> listener(view, position, 0L) }
    }

    fun setItemCountListener(listener: (Int) -> Unit) {
        onItemCountChanged = listener
    }

    /** [listener] runs each time a page load has finished. */
    fun setOnLoadedListener(listener: () -> Unit) {
        // Paging calls this on every change of the combined load states, so [listener] runs on
        // each change seen while refresh is NotLoading, which can be more than once per load.
        addLoadStateListener { if (it.refresh is androidx.paging.LoadState.NotLoading) listener() }
    }

    @ColorInt
    protected open fun episodeTextColor(episodeDisplayItem: EpisodeDisplayItem, listened: Boolean): Int =
        ThemeColors.primaryTextColor

    /**
     * Does nothing here, so rows show no artwork unless a subclass loads it.
     */
    protected open fun loadArtwork(imageView: ImageView?, episodeDisplayItem: EpisodeDisplayItem) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        attachClickListeners(EpisodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.episode_list_item, parent, false)))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // A null item, such as a placeholder not loaded yet, leaves the holder as it was last
        // bound.
        val episode = getItemAt(position) ?: return
        holder.titleTextView.text = episode.getTitle()
        // The threshold is multiplied by ten before the comparison: with a threshold of 90, a
        // progress above 900 counts as listened.
        holder.titleTextView.setTextColor(episodeTextColor(episode, episode.getPlayProgress() > AppSettingsManager.markAsPlayedThreshold * 10))
        // A null or empty summary falls back to notes2.
        holder.descriptionTextView.text = episode.getSummary().takeUnless { it.isNullOrEmpty() } ?: episode.notes2
        holder.descriptionTextView.visibility = if (isShowDescription) View.VISIBLE else View.GONE
        holder.artworkImageView.visibility = if (isCompactView) View.GONE else View.VISIBLE
        // Compact rows hide the artwork and also skip loading it.
        if (!isCompactView) loadArtwork(holder.artworkImageView, episode)
    }
}
