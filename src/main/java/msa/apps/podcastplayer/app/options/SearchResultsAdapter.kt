/*
 * Shows search results in a RecyclerView in one of four modes picked by searchType: podcasts,
 * episodes, radio programs or text feeds. Each mode has its own list, filled by a matching setter
 * that also records each item's id-to-position mapping through the base adapter's putPosition.
 * onCreateViewHolder, onBindViewHolder, getItem and getItemCount all branch on searchType, so the
 * holders and the data a row reads must come from the same mode. Icon clicks go to one listener
 * that each holder captures when it is built. After clearListeners drops the fragment, every bind
 * method returns before touching its views.
 */
package msa.apps.podcastplayer.app.options

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.episode.model.EpisodeBase
import app.episode.model.EpisodeDisplayItem
import app.episode.model.TextualItem
import app.db.entity.Podcast
import app.media.program.RadioProgram
import app.feed.model2.FeedItem
import app.download.comparators.MediaType
import app.playback.MediaPlayerManager
import app.playqueue.UpNextQueue
import app.theme.ThemeColors
import app.util3.HtmlUtils
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList
import msa.apps.podcastplayer.app.adapter.UuidFinder
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView

/**
 * The fragment supplies the context, string resources and the uuid shown in its detail view; when
 * it is null, binding does nothing.
 */
class SearchResultsAdapter (
    fragment: SearchResultsFragment?,
    searchType: ResultType
) : BaseUuidAdapter<SearchResultsAdapter.SearchViewHolder>(), UuidFinder {
    /**
     * Holders copy this listener when they are created, so a later change reaches only holders
     * created after it.
     */
    private var clickListener: ((View) -> Unit)? = null
    /**
     * Nullable so clearListeners can release the fragment; each bind method checks it first.
     */
    private var fragment: SearchResultsFragment? = fragment

    /**
     * One list per result mode; only the list that matches searchType is read by getItem,
     * getItemCount and findItemByUuid.
     */
    private val podcasts = LinkedList<Podcast>()
    private val episodes = LinkedList<EpisodeBase>()
    private val radios = LinkedList<RadioProgram>()
    private val textFeeds = LinkedList<FeedItem>()
    private val itemTracker = ItemList<Any>()

    /**
     * Switching mode empties the podcast, episode and radio lists so rows of the old mode are not
     * read under the new one. No notify call is made here, so the list view refreshes only when
     * the caller notifies it.
     */
    var searchType: ResultType = ResultType.Podcasts
        set(value) {
            field = value
            podcasts.clear()
            episodes.clear()
            radios.clear()
        }

    init {
        podcasts.clear()
        episodes.clear()
        radios.clear()
        // Goes through the custom setter, so the constructor's mode is applied the same way as any
        // later change.
        this.searchType = searchType
    }

    /**
     * Fills an episode row: title with a played marker, subtitle, a date and duration strip, the
     * playback animation, the downloaded marker and artwork.
     */
    private fun bindEpisode(
        holder: EpisodeViewHolder,
        position: Int,
    ) {
        // Without a fragment there is no context for drawables, so the row is left as it is.
        val localFragment = fragment ?: return
        // getItem returns null for a position outside the list, and the nullable cast lets that
        // case return early.
        val episodeItem = getItem(position) as EpisodeBase? ?: return

        val context = localFragment.requireContext()
        val itemUUID = episodeItem.getGuid()

        // Tagging the row and the info icon with the guid lets the click listener tell which
        // episode a clicked view belongs to.
        holder.itemView.tag = itemUUID
        holder.infoImage.tag = itemUUID
        holder.episodeTitle.text = HtmlUtils.fromHtml(episodeItem.seasonEpisodeLabel)

        var isPlayed = false
        if (episodeItem.isPlayed()) {
            isPlayed = true
        }
        // A resource id of 0 sets no start drawable, which also clears the marker a recycled view
        // may still show.
        val startDrawable = if (isPlayed) {
            R.drawable.alpha_e_box_outline_16dp
        } else {
            0
        }
        holder.episodeTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            startDrawable,
            0,
            0,
            0
        )

        // The values depend on the subtype: a TextualItem uses primaryText as subtitle and
        // secondaryText as fallback artwork; an EpisodeDisplayItem uses its metadata date and
        // artwork; any other type leaves all four null.
        val podcastText: String?
        var url: String?
        var artwork: String?
        var fileContentUri: String?

        when (episodeItem) {
            is TextualItem -> {
                podcastText = episodeItem.primaryText
                url = episodeItem.getEnclosureUrl()
                artwork = episodeItem.secondaryText
                fileContentUri = null
            }

            is EpisodeDisplayItem -> {
                podcastText = episodeItem.getMetadataDate()
                url = episodeItem.getEnclosureUrl()
                artwork = episodeItem.getArtworkOrFallback()
                // Notes are passed as a file URI only when the item is visible or belongs to a
                // virtual podcast; otherwise no file URI is given.
                fileContentUri = if (episodeItem.isVisible() || episodeItem.isVirtualPodcast()) {
                    episodeItem.getNotes()
                } else {
                    null
                }
            }

            else -> {
                podcastText = null
                url = null
                artwork = null
                fileContentUri = null
            }
        }

        // An empty or null subtitle hides the view entirely rather than leaving a blank line.
        if (podcastText.isNullOrEmpty()) {
            ViewUtils.setGone(holder.podcastTitle)
        } else {
            ViewUtils.setVisible(holder.podcastTitle)
            holder.podcastTitle.text = podcastText
        }

        // The strip has two segments: the publication date with a calendar icon, then a media type
        // icon with the duration.
        val itemList = ArrayList<SegmentTextView.SegmentItem>(2)
        val firstItem = SegmentTextView.DrawableItem()
        val secondItem = SegmentTextView.DrawableItem()
        itemList.add(firstItem)
        itemList.add(secondItem)
        holder.stateView.setContentItems(itemList)
        holder.stateView.setTextColor(ThemeColors.secondaryTextColor)
        firstItem.withDrawable(
            ContextCompat.getDrawable(context, R.drawable.calendar_orange_16dp)
        )
        firstItem.withText(episodeItem.pubDateText)
        val mediaType = episodeItem.getMediaType()
        // Audio gets a headset icon and video a camera icon; any other media type shows the
        // duration with no icon.
        if (mediaType === MediaType.AUDIO) {
            secondItem.withDrawable(
                ContextCompat.getDrawable(context, R.drawable.headset_orange_16dp)
            )
        } else if (mediaType === MediaType.VIDEO) {
            secondItem.withDrawable(
                ContextCompat.getDrawable(context, R.drawable.videocam_orange_16dp)
            )
        }
        secondItem.withText(episodeItem.getFormattedDuration())

        // Animate the logo for the current item or the one opened in the fragment's detail view
        val currentUUID = MediaPlayerManager.isCurrentItem(itemUUID)
        val inDetailView = itemUUID == localFragment.getCurrentUuid()
        val imageView = holder.equalizerLogo
        // Worked cases: the current item while playing or casting gets bars; the current item that
        // is not playing but is preparing or casting gets an arc; an item open in the detail view
        // but not current skips the first test and gets an arc; everything else stops, so a
        // recycled view does not keep animating.
        if (currentUUID || inDetailView) {
            if (currentUUID && MediaPlayerManager.isPlayingOrCasting()) {
                imageView.startBarAnimation()
            } else if (MediaPlayerManager.isPreparingOrCasting() || inDetailView) {
                imageView.startArcAnimation()
            } else {
                imageView.stop()
            }
        } else {
            imageView.stop()
        }

        // The favorite view is reused here as the downloaded marker.
        if (episodeItem.isDownloaded()) {
            ViewUtils.setVisible(holder.favoriteView)
        } else {
            ViewUtils.setGone(holder.favoriteView)
        }

        // The enclosure url is the request url, with the artwork as fallback, the optional file
        // URI, and the guid as primary url.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(url)
            .setFallbackRequestUrl(artwork)
            .setRequestFileUri(fileContentUri)
            .setTitle(episodeItem.getTitle())
            .setPrimaryUrl(itemUUID)
            .build()
            .loadInto(holder.equalizerLogo)
    }

    /**
     * Fills a podcast row: flagged marker, title, publisher, last update, subscribe state, a
     * rating and count strip and artwork.
     */
    private fun bindPodcast(
        holder: PodcastViewHolder,
        position: Int,
    ) {
        val localFragment = fragment ?: return
        // A null item from an out-of-range position ends binding early.
        val podcast = getItem(position) as Podcast? ?: return

        // Flagged podcasts get a start icon on the title; 0 clears it for unflagged ones.
        val flaggedDrawable = if (podcast.flagged) {
            R.drawable.alpha_e_box_outline_16dp
        } else {
            0
        }
        holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            flaggedDrawable,
            0,
            0,
            0
        )
        holder.titleView.text = podcast.title

        // A null publisher shows "--" so the line never stays blank.
        holder.publisherView.text = podcast.publisher ?: "--"
        holder.lastUpdateView.text = localFragment.getString(
            R.string.last_updated_s,
            podcast.lastEpisodeTimeText
        )

        // Subscribed podcasts show an accent-tinted check; others show a gray add icon, which is
        // the view the holder wires to the click listener.
        if (podcast.isSubscribed) {
            holder.subscribeImage.setImageResource(R.drawable.checked_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.accentColor)
            )
        } else {
            holder.subscribeImage.setImageResource(R.drawable.add_circle_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.grayCloudColor)
            )
        }

        // Storing the podcast under this tag key lets click handling read the whole object from
        // the row view.
        holder.itemView.setTag(R.id.pod_source_item_layout, podcast)

        // The strip holds three segments: star rating, download count and episode count.
        val itemList = ArrayList<SegmentTextView.SegmentItem>(2)
        val ratingItem = SegmentTextView.RatingItem()
        val downloadCountItem = SegmentTextView.DrawableItem()
        val episodeCountItem = SegmentTextView.DrawableItem()
        itemList.add(ratingItem)
        itemList.add(downloadCountItem)
        itemList.add(episodeCountItem)
        holder.ratingView.setContentItems(itemList)

        val textColor = ThemeColors.secondaryTextColor
        holder.ratingView.setTextColor(textColor)
        val starDrawable = MenuIconUtils.getTintedDrawable(R.drawable.star_black_16dp, textColor)
        val starHalfDrawable = MenuIconUtils.getTintedDrawable(R.drawable.star_half_black_16dp, textColor)
        val starBorderDrawable = MenuIconUtils.getTintedDrawable(R.drawable.star_border_black_16dp, textColor)

        // For rating 4 and totalSize 120 the stars draw from the rating and the text reads
        // "(4/120)".
        ratingItem.withRatingDrawables(
            podcast.rating,
            starDrawable,
            starHalfDrawable,
            starBorderDrawable
        ).withText("(" + podcast.rating + "/" + podcast.totalSize + ")")
            .withTextColor(textColor)

        downloadCountItem.withDrawable(
            MenuIconUtils.getTintedDrawable(R.drawable.person_black_16dp, textColor)
        ).withText("(" + podcast.lastDownloadTime + ")")
            .withTextColor(textColor)

        // A positive value such as 7 shows "(7)"; zero or a negative value shows "(--)" with the
        // same icon.
        if (podcast.getPosition() > 0) {
            episodeCountItem.withDrawable(
                MenuIconUtils.getTintedDrawable(
                    R.drawable.music_note_black_16dp,
                    textColor
                )
            ).withText("(" + podcast.getPosition() + ")")
                .withTextColor(textColor)
        } else {
            episodeCountItem.withDrawable(
                MenuIconUtils.getTintedDrawable(R.drawable.music_note_black_16dp, textColor)
            ).withText("(--)")
                .withTextColor(textColor)
        }

        // Artwork loads from the preferred url, with the podcast uuid passed as secondary url.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(podcast.preferredArtworkUrl)
            .setTitle(podcast.title)
            .setSecondaryUrl(podcast.podUuid)
            .build()
            .loadInto(holder.podImage)
    }

    /**
     * Fills a radio row: title, bitrate text, selection icon and artwork.
     */
    private fun bindRadio(
        holder: RadioViewHolder,
        position: Int,
    ) {
        val localFragment = fragment ?: return
        val radioProgram = getItem(position) as RadioProgram? ?: return

        holder.titleView.text = radioProgram.title
        // The bitrate is formatted through a string resource that adds the kbps unit.
        holder.bitrateView.text = localFragment.getString(
            R.string._s_kbps,
            radioProgram.bitrate
        )
        // Same tag key as podcast rows, so click handling reads the radio program the same way.
        holder.itemView.setTag(R.id.pod_source_item_layout, radioProgram)

        // A selected program shows the accent check; an unselected one shows the gray add icon.
        if (radioProgram.selected) {
            holder.subscribeImage.setImageResource(R.drawable.checked_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.accentColor)
            )
        } else {
            holder.subscribeImage.setImageResource(R.drawable.add_circle_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.grayCloudColor)
            )
        }

        // The radio uuid is passed as tertiary url alongside the image and title.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(radioProgram.image)
            .setTitle(radioProgram.title)
            .setTertiaryUrl(radioProgram.radioUuid)
            .build()
            .loadInto(holder.podImage)
    }

    /**
     * Fills a text feed row: title, publisher, feed url, read state icon and image.
     */
    private fun bindTextFeed(
        holder: TextFeedViewHolder,
        position: Int,
    ) {
        if (fragment == null) {
            return
        }

        // Returns early when the position is out of range and getItem yields null.
        val feedItem = getItem(position) as FeedItem? ?: return

        // A null title becomes an empty string and a null publisher becomes "--".
        holder.titleView.text = feedItem.title ?: ""
        holder.publisherView.text = feedItem.publisher ?: "--"
        holder.urlView.text = feedItem.getFeedUrl()

        // Read state picks between the accent check and the gray add icon.
        if (feedItem.isRead()) {
            holder.subscribeImage.setImageResource(R.drawable.checked_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.accentColor)
            )
        } else {
            holder.subscribeImage.setImageResource(R.drawable.add_circle_black_24dp)
            ImageViewCompat.setImageTintList(
                holder.subscribeImage,
                ColorStateList.valueOf(ThemeColors.grayCloudColor)
            )
        }

        // Same tag key as the other modes, holding the feed item itself.
        holder.itemView.setTag(R.id.pod_source_item_layout, feedItem)

        // The image request uses the second link, with the feed id as secondary url.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(feedItem.getLink2())
            .setTitle(feedItem.title)
            .setSecondaryUrl(feedItem.feedId)
            .build()
            .loadInto(holder.imageView)
    }

    /**
     * The holder is cast by the current searchType, so it must have been created under that same
     * mode or the cast fails.
     */
    override fun onBindViewHolder(
        viewHolder: SearchViewHolder,
        position: Int,
    ) {
        if (ResultType.Episodes == searchType) {
            bindEpisode(viewHolder as EpisodeViewHolder, position)
        } else if (ResultType.Radios == searchType) {
            bindRadio(viewHolder as RadioViewHolder, position)
        } else if (ResultType.TextFeeds == searchType) {
            bindTextFeed(viewHolder as TextFeedViewHolder, position)
        } else {
            bindPodcast(viewHolder as PodcastViewHolder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchViewHolder {
        // The layout, and below it the holder class, follow searchType; podcasts are the default
        // for any other mode.
        val layoutId = when {
            ResultType.Episodes == searchType -> R.layout.search_results_item_episode
            ResultType.Radios == searchType -> R.layout.search_results_item_radio
            ResultType.TextFeeds == searchType -> R.layout.search_results_item_textfeed
            else -> R.layout.search_results_item_podcast
        }

        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Zoom is applied once at inflation, so each new row starts with the current text size.
        TextZoomHelper.applyZoomToView(view)

        val holder = when {
            ResultType.Episodes == searchType -> EpisodeViewHolder(view, clickListener)
            ResultType.Radios == searchType -> RadioViewHolder(view, clickListener)
            ResultType.TextFeeds == searchType -> TextFeedViewHolder(view, clickListener)
            else -> PodcastViewHolder(view, clickListener)
        }

        // The base adapter attaches its own listeners before the holder is returned.
        return attachListeners(holder)
    }

    /**
     * Replaces the episode list and rebuilds the guid-to-position map; null leaves both empty.
     * Nothing is notified here.
     */
    fun setEpisodes(episodeList: List<EpisodeBase>?) {
        clearPositions()
        episodes.clear()
        if (episodeList != null) {
            episodes.addAll(episodeList)
            episodeList.forEachIndexed { position, item ->
                putPosition(item.getGuid(), position)
            }
        }
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    fun setClickListener(listener: ((View) -> Unit)?) {
        clickListener = listener
    }

    /**
     * Replaces the podcast list and maps each podUuid to its index; null leaves it empty.
     */
    fun setPodcasts(podList: List<Podcast>?) {
        clearPositions()
        podcasts.clear()
        if (podList != null) {
            podcasts.addAll(podList)
            podList.forEachIndexed { position, podcast ->
                putPosition(podcast.podUuid, position)
            }
        }
    }

    /**
     * Replaces the radio list and maps each radio's uuid to its index; null leaves it empty.
     */
    fun setRadios(radioList: List<RadioProgram>?) {
        clearPositions()
        radios.clear()
        if (radioList != null) {
            radios.addAll(radioList)
            radioList.forEachIndexed { index, radio ->
                putPosition(radio.uuid, index)
            }
        }
    }

    /**
     * Replaces the text feed list and maps each feed id to its index; null leaves it empty.
     */
    fun setTextFeeds(feedList: List<FeedItem>?) {
        clearPositions()
        textFeeds.clear()
        if (feedList != null) {
            textFeeds.addAll(feedList)
            feedList.forEachIndexed { index, feedItem ->
                putPosition(feedItem.feedId, index)
            }
        }
    }

    /**
     * Counts only the list of the current mode.
     */
    override fun getItemCount(): Int = when {
        searchType == ResultType.Episodes -> episodes.size
        searchType == ResultType.Radios -> radios.size
        searchType == ResultType.TextFeeds -> textFeeds.size
        else -> podcasts.size
    }

    /**
     * The id is the position itself, so ids follow position rather than item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Every row in a mode has the same view type, taken from searchType's value.
     */
    override fun getItemViewType(position: Int): Int = searchType.value

    /**
     * In episode mode this returns UpNextQueue's ids for all held episodes; in other modes it
     * returns a new empty list.
     */
    override fun findUuids(episodeId: Long): MutableList<String> =
        if (ResultType.Episodes == searchType) {
            UpNextQueue.getItemIds(episodes).toMutableList()
        } else {
            ArrayList()
        }

    /**
     * Runs the base cleanup first, then drops the fragment and listener so later binds return
     * early, and empties the tracker and lists.
     */
    override fun clearListeners() {
        super.clearListeners()
        fragment = null
        itemTracker.clear()
        podcasts.clear()
        episodes.clear()
        radios.clear()
        clickListener = null
    }

    /**
     * Out-of-range positions give null instead of throwing; with 5 episodes, position 5 or -1
     * returns null.
     */
    override fun getItem(position: Int): Any? = when {
        searchType == ResultType.Episodes -> {
            if (position in 0 until episodes.size) episodes[position] else null
        }
        searchType == ResultType.Radios -> {
            if (position in 0 until radios.size) radios[position] else null
        }
        searchType == ResultType.TextFeeds -> {
            if (position in 0 until textFeeds.size) textFeeds[position] else null
        }
        else -> {
            if (position in 0 until podcasts.size) podcasts[position] else null
        }
    }

    /**
     * A linear search returning the first match in the current mode's list, or null; radios match
     * on radioUuid.
     */
    fun findItemByUuid(uuid: String): Any? = when {
        searchType == ResultType.Episodes -> {
            episodes.firstOrNull { item -> item.getGuid() == uuid }
        }
        searchType == ResultType.Radios -> {
            radios.firstOrNull { item -> item.radioUuid == uuid }
        }
        searchType == ResultType.TextFeeds -> {
            textFeeds.firstOrNull { item -> item.feedId == uuid }
        }
        else -> {
            podcasts.firstOrNull { item -> item.podUuid == uuid }
        }
    }

    /**
     * Common base type so one adapter can return any of the four holders.
     */
    open class SearchViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Holds the views of a podcast row; the subscribe icon forwards its clicks, with the clicked
     * view, to the listener.
     */
    class PodcastViewHolder(
        v: View,
        listener: ((View) -> Unit)?,
    ) : SearchViewHolder(v) {
        val subscribeImage: ImageView = v.findViewById(R.id.imageView_subscribe_podcast)
        val titleView: TextView = v.findViewById(R.id.podcast_title)
        val publisherView: TextView = v.findViewById(R.id.podcast_publisher)
        val lastUpdateView: TextView = v.findViewById(R.id.textView_last_update)
        val podImage: ImageView = v.findViewById(R.id.imageView_pod_image)
        val ratingView: SegmentTextView = v.findViewById(R.id.rating_state)

        init {
            // With a null listener the click does nothing.
            subscribeImage.setOnClickListener { listener?.invoke(it) }
        }
    }

    /**
     * Holds the views of a radio row; only the subscribe icon is clickable.
     */
    class RadioViewHolder(
        v: View,
        listener: ((View) -> Unit)?,
    ) : SearchViewHolder(v) {
        val subscribeImage: ImageView = v.findViewById(R.id.imageView_subscribe_radio)
        val titleView: TextView = v.findViewById(R.id.radio_title)
        val bitrateView: TextView = v.findViewById(R.id.radio_bitrate)
        val podImage: ImageView = v.findViewById(R.id.imageView_pod_image)

        init {
            subscribeImage.setOnClickListener { listener?.invoke(it) }
        }
    }

    /**
     * Holds the views of a text feed row; only the subscribe icon is clickable.
     */
    class TextFeedViewHolder(
        v: View,
        listener: ((View) -> Unit)?,
    ) : SearchViewHolder(v) {
        val subscribeImage: ImageView = v.findViewById(R.id.imageView_subscribe_textfeed)
        val titleView: TextView = v.findViewById(R.id.textfeed_title)
        val publisherView: TextView = v.findViewById(R.id.textfeed_publisher)
        val urlView: TextView = v.findViewById(R.id.textfeed_url)
        val imageView: ImageView = v.findViewById(R.id.imageView_textfeed_image)

        init {
            subscribeImage.setOnClickListener { listener?.invoke(it) }
        }
    }

    /**
     * Holds the views of an episode row; the info icon and the logo both send clicks to the same
     * listener, which tells them apart by the clicked view.
     */
    class EpisodeViewHolder(
        v: View,
        listener: ((View) -> Unit)?,
    ) : SearchViewHolder(v) {
        val episodeTitle: TextView = v.findViewById(R.id.episode_title)
        val podcastTitle: TextView = v.findViewById(R.id.podcast_title)
        val equalizerLogo: EqualizerProgressImageViewView = v.findViewById(R.id.imageView_logo_small)
        val infoImage: ImageView = v.findViewById(R.id.imageView_item_info)
        val favoriteView: View = v.findViewById(R.id.imageView_favorite)
        val stateView: SegmentTextView = v.findViewById(R.id.item_state)

        init {
            infoImage.setOnClickListener { listener?.invoke(it) }
            equalizerLogo.setOnClickListener { listener?.invoke(it) }
        }
    }
}
