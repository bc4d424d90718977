/*
 * Binds a list of per-podcast setting rows into a RecyclerView, picking a layout for each row type
 * and filling each row's title, summary, switch, slider or chips from the current Podcast and
 * PodcastSettings. onCreateViewHolder maps the view-type value to one of several holder classes
 * and wires slider listeners once per holder. onBindViewHolder switches on the PodcastSettingsItem
 * at that position and writes its state into the views. The host swaps in a new podcast or
 * settings through the setters, then calls refreshSettingItem so the affected rows rebind. Slider
 * moves, from touch or from the minus and plus icons, go to a single callback; removing a chip
 * writes playlist or tag changes to the database on the view model's scope using the IO
 * dispatcher.
 */
package msa.apps.podcastplayer.app.podcastsettings

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.AuthType
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.SortOption
import app.feed.dedup.SourceType
import app.feed.dedup.ToggleState
import app.ids.AppSettingsManager
import app.player.equalizer.EqualizerSettings
import app.player.equalizer.EqualizerSettingsManager
import app.storage.document.DocumentPathResolver
import app.util3.HtmlUtils
import app.util3.ViewUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView

/**
 * The position of an item in settingItems sets both its view type and what gets bound. tagData may
 * be null; then the playlist and tag rows build no chips and no database write is launched.
 */
class PodcastSettingsAdapter(
    private val appContext: Context,
    private var podcast: Podcast,
    private val settingItems: ArrayList<PodcastSettingsItem>,
    private val tagData: PodcastDetailsViewModel?
) : BaseUuidAdapter<PodcastSettingsAdapter.BaseViewHolder>() {

    /**
     * Shared by every slider row. The holder is passed along so the host can tell which row moved.
     * While it is null, slider changes are dropped.
     */
    private var sliderListener: ((RecyclerView.ViewHolder, Int, Boolean) -> Unit)? =
        null

    /**
     * One flag for the whole adapter, not per row: only the Description row reads it, and
     * toggleDescription flips it and rebinds that row. It starts false, which shows the
     * description collapsed to three lines.
     */
    private var descriptionExpanded: Boolean = false

    /**
     * Starts as a default-constructed PodcastSettings, so rows bound before setPodcastSettings
     * show default values instead of failing.
     */
    private var podcastSettings: PodcastSettings = PodcastSettings()

    /**
     * Existing holders read this field each time an event fires, so a new listener takes effect
     * without any rebind.
     */
    fun setSliderListener(listener: ((RecyclerView.ViewHolder, progress: Int, fromUser: Boolean) -> Unit)?) {
        sliderListener = listener
    }

    /**
     * Only replaces the reference; visible rows keep the old podcast until they are rebound, for
     * example through refreshSettingItem.
     */
    fun setPodcast(podcast: Podcast) {
        this.podcast = podcast
    }

    /**
     * Like setPodcast, this does not notify the adapter; the caller must trigger a rebind of the
     * affected rows.
     */
    fun setPodcastSettings(podcastSettings: PodcastSettings) {
        this.podcastSettings = podcastSettings
    }

    override fun getItemCount(): Int {
        return settingItems.size
    }

    /**
     * The item type's numeric value is used as the view type, so every item with the same itemType
     * shares one holder class and its recycled views.
     */
    override fun getItemViewType(position: Int): Int {
        return settingItems[position].itemType.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type that matches none of the listed values falls through to the plain title
        // and summary layout.
        val holder = when {
            ItemViewType.ItemWithTagView.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_item_tag_layout, parent,
                    false
                )
                TagViewHolder(
                    itemView
                )
            }
            ItemViewType.ItemWithEditButton.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_item_with_edit_button, parent,
                    false
                )
                EditButtonViewHolder(itemView)
            }
            ItemViewType.ItemWithSwitch.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_switch_item, parent,
                    false
                )
                SwitchViewHolder(itemView)
            }
            ItemViewType.ItemWithSlide.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_slide_item, parent,
                    false
                )
                // The seek-bar listener is attached once here, not in onBindViewHolder, and
                // captures this holder. It forwards every progress change, including the ones set
                // in code during binding, which arrive with fromUser false.
                val holder = SliderViewHolder(itemView)
                holder.seekBar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        sliderListener?.invoke(
                            holder,
                            progress, fromUser
                        )
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
                // Inside these lambdas `this` is the adapter, because they are plain lambdas and
                // not object expressions; the companion helpers need it to reach sliderListener.
                holder.leftIcon.setOnClickListener { decrementSlider(holder, this, it) }
                holder.rightIcon.setOnClickListener { incrementSlider(holder, this, it) }
                holder
            }
            ItemViewType.ItemGap.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_item_gap, parent,
                    false
                )
                BaseViewHolder(
                    itemView
                )
            }
            ItemViewType.ItemHTML.value == viewType -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_item_html, parent,
                    false
                )
                HtmlViewHolder(
                    itemView
                )
            }
            else -> {
                val itemView = layoutInflater.inflate(
                    R.layout.podcast_setting_list_item, parent,
                    false
                )
                BaseViewHolder(
                    itemView
                )
            }
        }
        // Every holder, whatever its type, goes through attachListeners before it is returned.
        return attachListeners(holder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = settingItems[position]
        // SectionGap gets no title. Every other item sets its titleResId first, and some branches
        // below overwrite it with a fixed string.
        if (PodcastSettingsItem.SectionGap != item) {
            holder.titleView?.setText(item.titleResId)
        }
        // The casts below require each item to have been given the matching view type, for example
        // DownloadPriority needs ItemWithSlide. A mismatch throws ClassCastException at bind time.
        when (item) {
            PodcastSettingsItem.AutoDownload -> {
                val autoDownloadSize = podcastSettings.autoDownloadSize
                // Zero means automatic download is off. Any other value fills the %d of the 'most
                // recent episodes' string, so 5 reads as up to 5 episodes.
                if (autoDownloadSize == 0) {
                    holder.summaryView?.setText(R.string.disabled)
                } else {
                    holder.summaryView?.text = appContext.getString(
                        R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved,
                        autoDownloadSize
                    )
                }
            }
            PodcastSettingsItem.SmartDownload -> {
                val smartDownloadSize = podcastSettings.smartDownloadSize
                // The sign picks the direction: 0 disables, a negative value counts older episodes
                // and a positive value counts newer ones. For example -3 shows 'up to 3 older' and
                // 3 shows 'up to 3 newer'.
                if (smartDownloadSize == 0) {
                    holder.summaryView?.setText(R.string.disabled)
                } else if (smartDownloadSize < 0) {
                    holder.summaryView?.text = appContext.getString(
                        R.string.auto_download_up_to_d_older_and_unplayed_episodes_from_current_playing_podcast,
                        -smartDownloadSize
                    )
                } else {
                    holder.summaryView?.text = appContext.getString(
                        R.string.auto_download_up_to_d_newer_and_unplayed_episodes_from_current_playing_podcast,
                        smartDownloadSize
                    )
                }
            }
            PodcastSettingsItem.AutoDownloadFilter -> holder.summaryView?.let { bindAutoDownloadFilter(it) }
            PodcastSettingsItem.KeepDownload -> holder.summaryView?.let { bindKeepDownloads(it) }
            PodcastSettingsItem.DownloadAnyway -> {
                holder.titleView?.setText(R.string.download_anyway)
                (holder as SwitchViewHolder)
                    .switchButton.isChecked = podcastSettings.isDownloadAnyway
                holder.summaryView?.setText(R.string.allow_to_use_mobile_data_and_ignore_battery_restrictions_when_downloading_episodes_)
                // The summary is made visible explicitly because switch holders are recycled
                // across rows, and VirtualPodImportSubDir hides it.
                ViewUtils.setVisible(holder.summaryView)
            }
            PodcastSettingsItem.DownloadPriority -> {
                holder.titleView?.setText(R.string.download_priority)
                val viewHolder = holder as SliderViewHolder
                // The bar is zero-based. Max is the span from Low to L5, and progress is the
                // offset of the stored level from Low, so whoever reads progress must add Low
                // back. For example, if Low were 1 and L5 were 5, max would be 4 and a priority of
                // 3 would show as progress 2.
                viewHolder
                    .seekBar
                    .max = (PlaybackLevel.L5.value) - PlaybackLevel.Low.value
                viewHolder.seekBar.progress =
                    podcastSettings.downloadPriority.value - PlaybackLevel.Low.value
                viewHolder.leftIcon.setImageResource(R.drawable.minus_black_24dp)
                viewHolder.rightIcon.setImageResource(R.drawable.add_black_24px)
            }
            PodcastSettingsItem.CheckFeedUpdate -> holder.summaryView?.let {
                bindFeedUpdateFrequency(
                    it
                )
            }
            PodcastSettingsItem.FeedUrl -> {
                val url = getDisplayFeedUrl(podcast)
                holder.summaryView?.text = url
            }
            PodcastSettingsItem.RemoveObsoleteEpisodes -> {
                holder.titleView?.setText(R.string.remove_obsolete_episodes)
                // When podcast.isTypeSupported is true, the stored removeObsoleteEpisodes value is
                // ignored and DISABLED is used. In that case the switch below shows as checked.
                val option = if (podcast.isTypeSupported) {
                    ToggleState.DISABLED
                } else {
                    podcastSettings.removeObsoleteEpisodes
                }
                (holder as SwitchViewHolder)
                    .switchButton.isChecked = option == ToggleState.DISABLED
                holder.summaryView?.setText(R.string.remove_obsolete_episodes_if_they_are_no_longer_present_in_the_podcast_feed_)
                ViewUtils.setVisible(holder.summaryView)
            }
            PodcastSettingsItem.Authentication -> holder.summaryView?.let {
                bindAuthentication(
                    it
                )
            }
            PodcastSettingsItem.Display -> holder.summaryView?.let {
                bindDisplayEpisodeCount(
                    it
                )
            }
            PodcastSettingsItem.Sort -> holder.summaryView?.let {
                bindSortSummary(
                    it
                )
            }
            PodcastSettingsItem.PlaybackOrder -> holder.summaryView?.let {
                bindPlaybackOrder(
                    it
                )
            }
            PodcastSettingsItem.SkipBeginning -> {
                holder.summaryView?.text = appContext
                    .getString(R.string.skip_the_beginning_d_seconds, podcastSettings.skipBeginning)
            }
            PodcastSettingsItem.SkipEnding -> {
                holder
                    .summaryView?.text = appContext
                    .getString(R.string.skip_the_ending_d_seconds, podcastSettings.skipEnding)
            }
            PodcastSettingsItem.DefaultPlaylists -> {
                // A visible tag group holds chips rebuilt from scratch on every bind. It is hidden
                // when tagData is null or has no playlists.
                ViewUtils.setVisible(holder.summaryView)
                holder.summaryView?.setText(R.string.add_to_the_following_playlists_when_adding_an_episode_to_a_playlist)
                val viewHolder = holder as TagViewHolder
                val tags = tagData?.playlists
                if (tags.isNullOrEmpty()) {
                    ViewUtils.setGone(viewHolder.tagGroup)
                } else {
                    ViewUtils.setVisible(viewHolder.tagGroup)
                    bindDefaultPlaylistChips(viewHolder.tagGroup)
                }
            }
            PodcastSettingsItem.AddToPlaylists -> {
                holder.titleView?.setText(R.string.add_to_selected_playlists)
                (holder as SwitchViewHolder)
                    .switchButton.isChecked = podcastSettings.addToPlaylists
                ViewUtils.setVisible(holder.summaryView)
                holder.summaryView?.setText(R.string.add_new_episodes_to_selected_playlists_automatically_)
            }
            PodcastSettingsItem.PodUniqueCriteria -> holder.summaryView?.let {
                bindUniqueCriteria(
                    it
                )
            }
            PodcastSettingsItem.PodcastArtwork -> {
                var summaryText = podcast.artworkUrl
                summaryText =
                    DocumentPathResolver.getDecodedPathFromString(PRApplication.getAppContext(), summaryText)
                holder.summaryView?.text = summaryText
                val holderHolder = holder as EditButtonViewHolder
                // moreButton is hidden on every edit-button row except Description. Holders are
                // shared between these rows, and Description makes the button visible.
                ViewUtils.setGone(holderHolder.moreButton)
                // The edit icon forwards a click to the whole row view, so whatever click handling
                // that view has decides what editing does. The listener is replaced on every bind.
                holderHolder.editButton.setOnClickListener { v: View ->
                    performArtworkClick(
                        holderHolder,
                        v
                    )
                }
            }
            PodcastSettingsItem.EpisodeArtwork -> {
                holder.titleView?.setText(R.string.display_episode_artwork)
                (holder as SwitchViewHolder)
                    .switchButton.isChecked = podcastSettings.displayEpisodeArtwork
                // The summary depends on needsResolution(): one text for artwork read from the
                // media file and another for artwork taken from the feed.
                holder.summaryView?.setText(if (podcast.needsResolution()) R.string.display_episode_artwork_retrieved_from_media_file_ else R.string.display_episode_artwork_retrieved_from_podcast_feed_)
                ViewUtils.setVisible(holder.summaryView)
            }
            PodcastSettingsItem.PreFerImageFromFile -> {
                holder.titleView?.setText(R.string.use_embedded_artwork)
                (holder as SwitchViewHolder)
                    .switchButton.isChecked = podcastSettings.preferEmbeddedArtwork
                holder.summaryView?.setText(R.string.prefer_to_use_artwork_extracted_from_downloaded_podcast_file_)
                ViewUtils.setVisible(holder.summaryView)
                // The holder is smart-cast to SwitchViewHolder by the cast above. The row is
                // disabled, not hidden, while displayEpisodeArtwork is off, so changing that
                // switch needs a rebind of this row to update it.
                if (podcastSettings.displayEpisodeArtwork) {
                    ViewUtils.enableAll(
                        holder.titleView,
                        holder.summaryView,
                        holder.switchButton
                    )
                } else {
                    ViewUtils.disableAll(
                        holder.titleView,
                        holder.summaryView,
                        holder.switchButton
                    )
                }
            }
            PodcastSettingsItem.MediaType -> holder.summaryView?.let { bindMediaType(it) }
            PodcastSettingsItem.AudioEffects -> {
                // The stored effects string is parsed again on every bind and turned into a text
                // description for the summary.
                val settings = EqualizerSettings.parse(podcastSettings.audioEffectsSettings)
                holder.summaryView?.text =
                    EqualizerSettingsManager.describe(settings)
            }
            PodcastSettingsItem.VariablePlaybackSpeed -> holder.summaryView?.let {
                bindPlaybackSpeed(
                    it
                )
            }
            PodcastSettingsItem.Website -> {
                holder.summaryView?.text = podcast.link
            }
            PodcastSettingsItem.Publisher -> {
                holder.summaryView?.text = podcast.publisher
                val holderHolder = holder as EditButtonViewHolder
                ViewUtils.setGone(holderHolder.moreButton)
                holderHolder.editButton.setOnClickListener { v: View ->
                    performPublisherClick(
                        holderHolder,
                        v
                    )
                }
            }
            PodcastSettingsItem.Description -> {
                val desc = podcast.description
                // A null or empty description sets empty text, so a recycled view does not keep an
                // earlier row's text.
                if (desc.isNullOrEmpty()) {
                    holder.summaryView?.text = ""
                } else {
                    holder.summaryView?.text = HtmlUtils.fromHtml(desc)
                }
                val holderHolder = holder as EditButtonViewHolder
                // maxLines and the button label are set in both branches because holders are
                // reused. The collapsed view shows three lines.
                if (descriptionExpanded) {
                    holder.summaryView?.maxLines = Int.MAX_VALUE
                    holderHolder.moreButton.text = "<<"
                } else {
                    holder.summaryView?.maxLines = 3
                    holderHolder.moreButton.text = ">>"
                }
                ViewUtils.setVisible(holderHolder.moreButton)
                holderHolder.editButton.setOnClickListener { performEditClick(holder, it) }
                // `this` is the adapter here, which lets toggleDescription reach
                // descriptionExpanded and rebind the row.
                holderHolder.moreButton.setOnClickListener { toggleDescription(this, it) }
            }
            PodcastSettingsItem.NewEpisodeNotification -> holder.summaryView?.let {
                bindAutoDownloadOption(
                    it
                )
            }
            PodcastSettingsItem.Title -> {

                holder.summaryView?.text = podcast.title
                val holderHolder = holder as EditButtonViewHolder
                ViewUtils.setGone(holderHolder.moreButton)
                holderHolder.editButton.setOnClickListener { performTitleClick(holderHolder, it) }
            }
            PodcastSettingsItem.FundingUrls -> {
                val fundingUrlsViewHolder = holder as HtmlViewHolder
                // Each tag string is HTML-escaped and used as both the href and the link text, and
                // the links are joined with <br>. For example, two tags give two link lines. If
                // getTags() returns null, null is passed on.
                val fundingUrls = podcast.getTags()?.joinToString(separator = "<br>", transform = {
                    val url = TextUtils.htmlEncode(it)
                    "<a href=\"$url\">$url</a>"
                })
                fundingUrlsViewHolder.summaryHtml.setHtmlWithLinks(fundingUrls, false)
            }
            PodcastSettingsItem.VirtualPodImportSubDir -> {
                holder.titleView?.setText(R.string.import_sub_directory)
                (holder as SwitchViewHolder)
                    .switchButton.isChecked =
                    podcast.type == SourceType.VirtualPodcastReadSubDirectory
                ViewUtils.setGone(holder.summaryView)
            }
            PodcastSettingsItem.VirtualPodDeletePlayed -> {
                val switchViewHolder = holder as SwitchViewHolder
                switchViewHolder.titleView?.setText(R.string.delete_played_episode)
                holder.summaryView?.setText(R.string.delete_virtual_podcast_file_from_storage_after_being_played)
                ViewUtils.setVisible(holder.summaryView)
                switchViewHolder.switchButton.isChecked = podcastSettings.deleteVirtualAfterPlayed
            }
            PodcastSettingsItem.VirtualPodLocation -> {
                val viewHolder = holder as EditButtonViewHolder
                ViewUtils.setGone(viewHolder.moreButton)
                val url = getDisplayFeedUrl(podcast)
                holder.summaryView?.text = url
                viewHolder.editButton.setOnClickListener { performLocationClick(viewHolder, it) }
            }
            PodcastSettingsItem.VirtualPodTitleSource -> holder.summaryView?.let {
                bindTitleSource(
                    it
                )
            }
            PodcastSettingsItem.Tags -> {
                val tagViewHolder = holder as TagViewHolder
                val podcastTags =
                    tagData?.playlistTags
                // When tags exist, the hint summary is hidden and the chips take its place.
                // bindPodcastTagChips runs in both cases and clears the group first, so an empty
                // list leaves no old chips behind.
                if (podcastTags.isNullOrEmpty()) {
                    ViewUtils.setVisible(holder.summaryView)
                    holder.summaryView?.setText(R.string.add_tags_to_podcasts)
                    ViewUtils.setGone(tagViewHolder.tagGroup)
                } else {
                    ViewUtils.setGone(holder.summaryView)
                    ViewUtils.setVisible(tagViewHolder.tagGroup)
                }
                bindPodcastTagChips(tagViewHolder.tagGroup)
            }
            else -> {
            }
        }
    }

    /**
     * The enum's index selects an entry of the string array, so the array order must follow the
     * enum order. Out-of-range indices are handled by setSelectedOption.
     */
    private fun bindFeedUpdateFrequency(summaryView: TextView) {
        val feedUpdateOptions =
            appContext.resources.getStringArray(R.array.feed_update_frequency_option_text)
        setSelectedOption(
            summaryView,
            feedUpdateOptions, podcastSettings.feedUpdateFrequency.index
        )
    }

    /**
     * Zero or a negative count means all episodes; a positive count n shows 'latest n episodes'.
     */
    private fun bindDisplayEpisodeCount(summaryView: TextView) {
        val episodeCount = podcastSettings.displayEpisodeCount
        if (episodeCount > 0) {
            summaryView.text = appContext.getString(R.string.latest_d_episodes, episodeCount)
        } else {
            summaryView.setText(R.string.all_episodes)
        }
    }

    /**
     * durationLimit is shown as a count of downloads to keep. 0 keeps all of them, and 10 shows
     * 'keep latest 10'.
     */
    private fun bindKeepDownloads(summaryView: TextView) {
        val episodeCount = podcastSettings.durationLimit
        if (episodeCount == 0) {
            summaryView.setText(R.string.keep_all_downloads)
        } else {
            summaryView.text = appContext.getString(R.string.keep_latest_n_downloads, episodeCount)
        }
    }

    /**
     * Keywords take precedence over duration: a filter that has both is described only by its
     * keyword rule. A null filter, or one with neither, shows 'none'. Any action other than
     * DownloadEpisode picks a "don't download" string. For duration, any comparison other than
     * GreatThan picks the "less than" text, filled with durationMinutes.
     */
    private fun bindAutoDownloadFilter(summaryView: TextView) {
        val filter = podcastSettings.autoDownloadFilter
        summaryView.text = if (filter == null) {
            appContext.getString(R.string.none)
        } else if (filter.hasKeywords()) {
            val keywords = filter.keywords
            if (filter.action == AutoDownloadFilter.DownloadAction.DownloadEpisode) {
                if (filter.matchMode == AutoDownloadFilter.KeywordMatchMode.MatchAll) {
                    appContext.getString(R.string.download_episode_if_matching_all_keywords_s, keywords)
                } else {
                    appContext.getString(R.string.download_episode_if_matching_any_of_the_keywords_s, keywords)
                }
            } else {
                if (filter.matchMode == AutoDownloadFilter.KeywordMatchMode.MatchAll) {
                    appContext.getString(R.string.dont_download_episode_if_matching_all_keywords_s, keywords)
                } else {
                    appContext.getString(R.string.dont_download_episode_if_matching_any_of_the_keywords_s, keywords)
                }
            }
        } else if (filter.hasDuration()) {
            if (filter.durationAction == AutoDownloadFilter.DownloadAction.DownloadEpisode) {
                if (filter.durationComparison == AutoDownloadFilter.DurationComparison.GreatThan) {
                    appContext.getString(R.string.download_episode_if_duration_is_greater_than_d_minutes_, filter.durationMinutes)
                } else {
                    appContext.getString(R.string.download_episode_if_duration_is_less_than_d_minutes_, filter.durationMinutes)
                }
            } else {
                if (filter.durationComparison == AutoDownloadFilter.DurationComparison.GreatThan) {
                    appContext.getString(R.string.dont_download_episode_if_duration_is_greater_than_d_minutes_, filter.durationMinutes)
                } else {
                    appContext.getString(R.string.dont_download_episode_if_duration_is_less_than_d_minutes_, filter.durationMinutes)
                }
            }
        } else {
            appContext.getString(R.string.none)
        }
    }

    private fun bindMediaType(summaryView: TextView) {
        // The media type's code is used as the array index; the arrays for the other option rows
        // follow the same pattern.
        val authMethod = appContext.resources.getStringArray(R.array.pod_media_type)
        setSelectedOption(
            summaryView,
            authMethod,
            podcastSettings.mediaType.code
        )
    }

    private fun bindAutoDownloadOption(summaryView: TextView) {
        val authMethod =
            appContext.resources.getStringArray(R.array.pod_auto_download_option_text)
        setSelectedOption(
            summaryView,
            authMethod, podcastSettings.newEpisodeNotification.code
        )
    }

    /**
     * A stored speed below 0.1 counts as unset and is replaced by the app-wide speed. For example,
     * 0 shows the global speed, while 1.5 shows 1.5 in QuickSpeedStore's format.
     */
    private fun bindPlaybackSpeed(summaryView: TextView) {
        var playbackSpeed = podcastSettings.playbackSpeed
        if (playbackSpeed < 0.1f) {
            playbackSpeed = AppSettingsManager.playbackSpeed
        }
        summaryView.text = QuickSpeedStore.formatSpeed(playbackSpeed)
    }

    private fun bindPlaybackOrder(summaryView: TextView) {
        val order = podcastSettings.playbackOrder

        val authMethod =
            appContext.resources.getStringArray(R.array.pod_episode_playback_order_text)
        setSelectedOption(
            summaryView,
            authMethod, order.code
        )
    }

    /**
     * The authentication type's code selects its label; a code outside the array shows the first
     * label.
     */
    private fun bindAuthentication(summaryView: TextView) {
        val authString = appContext.resources.getStringArray(R.array.authentication_method)
        val authType = podcastSettings.authentication.authType
        setSelectedOption(summaryView, authString, authType.code)
    }

    /**
     * Chips are rebuilt on every bind and tags with empty names are skipped. Each chip stores its
     * NamedTag in View.tag so the close handler can find it. The handler gets the same list
     * instance held by tagData and removes entries from it in place.
     */
    private fun bindDefaultPlaylistChips(tagGroup: ChipGroup) {
        tagGroup.removeAllViews()
        val playlists = tagData?.playlists ?: return
        for (tag in playlists) {
            if (tag.tagName.isEmpty()) {
                continue
            }
            val chip = Chip(tagGroup.context, null, R.attr.playlistChipStyle)
            chip.text = tag.tagName
            chip.tag = tag
            tagGroup.addView(chip)
            chip.setOnCloseIconClickListener { removeDefaultPlaylist(playlists as MutableList<NamedTag>, this, it) }
        }
    }

    /**
     * Works like the playlist chips but uses the tag chip style. Removing a chip here changes only
     * the database; this list stays as it is.
     */
    private fun bindPodcastTagChips(tagGroup: ChipGroup) {
        tagGroup.removeAllViews()
        val podcastTags =
            tagData?.playlistTags ?: return
        for (tag in podcastTags) {
            if (tag.tagName.isEmpty()) {
                continue
            }
            val chip = Chip(tagGroup.context, null, R.attr.tagChipStyle)
            chip.text = tag.tagName
            chip.tag = tag
            tagGroup.addView(chip)
            chip.setOnCloseIconClickListener { removePodcastTag(podcastTags, this, it) }
        }
    }

    private fun bindUniqueCriteria(tv: TextView) {
        val authMethod = appContext.resources.getStringArray(R.array.episode_unique_criteria)
        setSelectedOption(
            tv,
            authMethod,
            podcastSettings.uniqueCriteria.code
        )
    }

    private fun bindTitleSource(tv: TextView) {
        val authMethod = appContext.resources.getStringArray(R.array.vpod_episode_title_source)
        setSelectedOption(
            tv,
            authMethod,
            podcastSettings.titleSource.code
        )
    }

    private fun bindSortSummary(summaryView: TextView) {
        val order = podcastSettings.episodeSortOrder
        // For podcasts that need resolution, the summary is built from two lookups: the sort
        // option label, then ' : ', then a direction label. The direction comes from the date
        // array for BY_PUB_DATE and from the A–Z array otherwise. Out-of-range indices fall back
        // to entry 0, so option 1 with order 9 shows options[1] + ' : ' + orders[0]. Other
        // podcasts show only the direction label.
        if (podcast.needsResolution()) {
            val authMethod =
                appContext.resources.getStringArray(R.array.pod_virtual_episode_sort_option_text)
            val sortOption = podcastSettings.episodeSortOption
            val opt = sortOption.value
            val optText = (if (opt >= 0 && opt < authMethod.size) {
                authMethod[opt]
            } else {
                authMethod[0]
            }) + " : "
            val orderStrings = if (sortOption === SortOption.BY_PUB_DATE) {
                appContext.resources
                    .getStringArray(R.array.pod_episode_sort_option_text)
            } else {
                appContext.resources
                    .getStringArray(R.array.pod_episode_sort_a_z_option_text)
            }
            val strSortOrder = order.code
            summaryView.text = optText + (if (strSortOrder >= 0 && strSortOrder < orderStrings.size) {
                orderStrings[strSortOrder]
            } else {
                orderStrings[0]
            })
        } else {
            val authMethod =
                appContext.resources.getStringArray(R.array.pod_episode_sort_option_text)
            setSelectedOption(
                summaryView,
                authMethod, order.code
            )
        }
    }

    /**
     * Maps an index to its label. A null array clears the text. An index outside 0 until size
     * shows the first entry, so -1 and 5 both show entry 0 of a three-entry array.
     */
    private fun setSelectedOption(
        summaryView: TextView,
        authMethod: Array<String>?,
        option: Int
    ) {
        var i = option
        if (authMethod == null) {
            summaryView.text = ""
        } else if (i < 0 || i >= authMethod.size) {
            i = 0
            summaryView.text = authMethod[i]
        } else {
            summaryView.text = authMethod[i]
        }
    }

    /**
     * Rebinds only the row that holds this item and ignores items not in the list. An exception
     * from notifyItemChanged, such as one thrown when it is called during a layout pass, is caught
     * and printed instead of propagating.
     */
    fun refreshSettingItem(prefItem: PodcastSettingsItem) {
        val pos = settingItems.indexOf(prefItem)
        if (pos >= 0) {
            try {
                notifyItemChanged(pos)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun getDisplayFeedUrl(podcast: Podcast): String {
        return if (podcast.needsResolution()) {
            val path = podcast.url?.replace("[@ipp]", "")
            DocumentPathResolver.getDecodedPathFromString(PRApplication.getAppContext(), path)
        } else {
            podcast.url
        } ?: ""
    }

    /**
     * findViewById returns null when a layout lacks the id, so both views are nullable and every
     * bind that uses them goes through safe calls.
     */
    open class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.textView_setting_title)
        val summaryView: TextView? = itemView.findViewById(R.id.text_setting_summary)
    }

    class EditButtonViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val moreButton: TextView = itemView.findViewById(R.id.btn_settings_more)
        val editButton: ImageView = itemView.findViewById(R.id.imageButton_setting_edit)
    }

    class TagViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val tagGroup: ChipGroup = itemView.findViewById(R.id.setting_tagview)
    }

    class SwitchViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val switchButton: SwitchCompat = itemView.findViewById(R.id.switch_button)
    }

    /**
     * The icon images are set in onBindViewHolder, while their click handlers are wired once in
     * onCreateViewHolder.
     */
    class SliderViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val seekBar: SeekBar = itemView.findViewById(R.id.slider_item)
        val leftIcon: ImageView = itemView.findViewById(R.id.slider_left_item)
        val rightIcon: ImageView = itemView.findViewById(R.id.slider_right_item)
    }

    class HtmlViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val summaryHtml: HtmlTextView = itemView.findViewById(R.id.html_text_setting_summary)
    }

    /**
     * These helpers take the adapter as a parameter because companion functions have no adapter
     * instance. The five perform…Click helpers all turn the tap into a click on the row view.
     */
    companion object {
        /**
         * Edit click.
         */
        private fun performEditClick(holder: BaseViewHolder, v: View) {
            holder.itemView.performClick()
        }

        private fun performTitleClick(holder: BaseViewHolder, v: View) {
            holder.itemView.performClick()
        }

        private fun performArtworkClick(holder: BaseViewHolder, v: View) {
            holder.itemView.performClick()
        }

        private fun performPublisherClick(holder: BaseViewHolder, v: View) {
            holder.itemView.performClick()
        }

        private fun performLocationClick(holder: BaseViewHolder, v: View) {
            holder.itemView.performClick()
        }

        /**
         * Flips the shared flag, then rebinds only the Description row, which reapplies maxLines
         * and the button label.
         */
        private fun toggleDescription(adapter: PodcastSettingsAdapter, v: View) {
            adapter.descriptionExpanded = !adapter.descriptionExpanded
            adapter.refreshSettingItem(PodcastSettingsItem.Description)
        }

        private fun removeDefaultPlaylist(
            playlists: MutableList<NamedTag>, adapter: PodcastSettingsAdapter,
            chip: View
        ) {
            // The chip's View.tag holds the NamedTag set in bindDefaultPlaylistChips. Matching is
            // by tagId, and if nothing matches, nothing changes.
            val tag = chip.tag as NamedTag
            val target = playlists.firstOrNull { it.tagId == tag.tagId } ?: return
            playlists.remove(target)
            // The remaining ids are collected before launch, so the coroutine writes a snapshot.
            // For example, with playlists [1, 2, 3] and chip 2 tapped, [1, 3] is saved. The chips
            // themselves are not rebuilt here.
            val tagIds = ArrayList<Long>(playlists.size)
            for (t in playlists) {
                tagIds.add(t.tagId)
            }
            // Nothing is launched when tagData is null. podUUID is read when the coroutine runs on
            // the IO dispatcher, and nothing is written if it is null.
            adapter.tagData?.viewModelScope?.launch(Dispatchers.IO) {
                adapter.tagData?.podUUID?.let {
                    AppDatabaseDaos.podcastRepository
                        .updatePlaylistTags(it, tagIds)
                }
            }
        }

        private fun removePodcastTag(
            podcastTags: List<NamedTag>, adapter: PodcastSettingsAdapter,
            chip: View
        ) {
            val tag = chip.tag as NamedTag
            // Only a tag found by id in the list is removed. The database call uses the adapter's
            // podcast.podUuid, read when the coroutine runs, not tagData's podUUID.
            val target = podcastTags.firstOrNull { it.tagId == tag.tagId } ?: return
            adapter.tagData?.viewModelScope?.launch(Dispatchers.IO) {
                val podcastUUID = adapter.podcast.podUuid
                AppDatabaseDaos.podcastTagRepository
                    .removeTagFromPodcast(target.tagId, podcastUUID)
            }
        }

        /**
         * Steps down by one and stops at 0, then reports the new value as a user change. Assigning
         * progress also fires onProgressChanged with fromUser false, so the callback receives this
         * change twice.
         */
        private fun decrementSlider(holder: BaseViewHolder, adapter: PodcastSettingsAdapter, v: View) {
            val viewHolder = holder as SliderViewHolder
            var pos = viewHolder.seekBar.progress
            if (pos > 0) {
                viewHolder.seekBar.progress = --pos
                adapter.sliderListener?.invoke(
                    holder,
                    pos, true
                )
            }
        }

        /**
         * Mirrors decrementSlider, but with an upper stop at 7; each step is reported the same two
         * ways.
         */
        private fun incrementSlider(holder: BaseViewHolder, adapter: PodcastSettingsAdapter, v: View) {
            val viewHolder = holder as SliderViewHolder
            var pos = viewHolder.seekBar.progress
            if (pos < 7) {
                viewHolder.seekBar.progress = ++pos
                adapter.sliderListener?.invoke(
                    holder,
                    pos, true
                )
            }
        }
    }

}
