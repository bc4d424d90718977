/*
 * Binds a list of settings rows for a text feed into a RecyclerView. Each FeedSetting's view type
 * picks the row layout, and the rows are filled from the FeedItem and the optional Feed settings.
 * The FeedItem comes in at construction and the Feed settings later through setFeedSettings; until
 * the latter is non-null, every bind leaves its row unfilled. Choice rows map an enum code to a
 * string-array label through one shared helper. The font size row turns seek bar progress into a
 * percentage preview and reports changes to an optional listener, and the tags row draws chips
 * whose close icons remove the tag link on a background dispatcher.
 */
package msa.apps.podcastplayer.app.textfeed.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.feed.dedup.AuthType
import app.feed.dedup.ThemeMode
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.SortOrder
import app.feed.dedup.UpdateFrequency
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.feed.model2.Feed
import app.feed.model2.FeedItem

import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.podcastsettings.ItemViewType
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Row positions follow settingItems exactly. A null tagSource makes the tags row show its hint,
 * and tag removal does nothing.
 */
class TextFeedSettingsAdapter(
    private val appContext: Context,
    private var textFeed: FeedItem,
    private val settingItems: ArrayList<FeedSetting>,
    private val tagSource: TextFeedSettingsViewModel?
) : BaseUuidAdapter<TextFeedSettingsAdapter.SettingViewHolder>() {

    /**
     * Read by the choice rows and the text size row. While null, onBindViewHolder skips every row,
     * and each summary helper also returns without writing.
     */
    private var feedSettings: Feed? = null
    // Whether the description row shows its full text.
    private var descriptionExpanded = false

    /**
     * findViewById returns null when the inflated layout lacks that id, so both views are nullable
     * and every use goes through a safe call.
     */
    open class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.textView_setting_title)
        val summaryView: TextView? = view.findViewById(R.id.text_setting_summary)
    }

    /**
     * Bind code casts to this type for Title, Publisher, Description and FeedArtwork, so those
     * settings must carry the edit-button view type.
     */
    class EditViewHolder(view: View) : SettingViewHolder(view) {
        val moreButton: TextView = view.findViewById(R.id.btn_settings_more)
        val editButton: ImageView = view.findViewById(R.id.imageButton_setting_edit)
    }

    class TagsViewHolder(view: View) : SettingViewHolder(view) {
        val tagGroup: ChipGroup = view.findViewById(R.id.setting_tagview)
    }

    /**
     * onCreateViewHolder sets this holder's fixed labels and range once, while bindFontSizePreview
     * rewrites the value and sample text on each progress change.
     */
    class FontSizeViewHolder(view: View) : SettingViewHolder(view) {
        val headerTitle: TextView? = view.findViewById(android.R.id.title)
        val valueView: TextView = view.findViewById(R.id.seekBarPrefValue)
        val unitsRightView: TextView = view.findViewById(R.id.seekBarPrefUnitsRight)
        val unitsLeftView: TextView = view.findViewById(R.id.seekBarPrefUnitsLeft)
        val descriptionView: TextView = view.findViewById(R.id.summary)
        val seekBar: SeekBar = view.findViewById(R.id.seekBarPrefBarContainer)
    }

    /**
     * Only the field changes here, so rows already on screen keep their old text until they are
     * rebound.
     */
    fun setTextFeed(textFeed: FeedItem) {
        this.textFeed = textFeed
    }

    fun setFeedSettings(feedSettings: Feed?) {
        this.feedSettings = feedSettings
    }

    /**
     * Refresh a single section row after its backing data changed. Locates
     * the row by [FeedSetting] identity.
     */
    fun notifyPrefItemChanged(prefItem: FeedSetting) {
        // indexOf compares with equals and gives -1 for an absent setting, which is skipped. Any
        // exception from notifyItemChanged is printed and swallowed rather than thrown.
        val index = settingItems.indexOf(prefItem)
        if (index >= 0) {
            try {
                notifyItemChanged(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // No row is filled until setFeedSettings has supplied a non-null value, and recycled views
        // keep whatever they last showed.
        if (feedSettings == null) return
        val item = settingItems[position]
        // Gap rows have no title to set; every other setting writes its label resource before its
        // own branch runs.
        if (item != FeedSetting.SectionGap)
            holder.titleView?.setText(item.labelRes)

        when (item) {
            FeedSetting.Title -> {
                holder.summaryView?.setText(this.textFeed.title)
                ViewUtils.setGone((holder as EditViewHolder).moreButton)
                // The edit icon forwards to a click on the whole row, so editing goes through
                // whatever click handling the row view carries.
                holder.editButton.setOnClickListener {
                    holder.itemView.performClick()
                }
            }

            FeedSetting.Publisher -> {
                holder.summaryView?.setText(this.textFeed.publisher)
                ViewUtils.setGone((holder as EditViewHolder).moreButton)
                holder.editButton.setOnClickListener {
                    holder.itemView.performClick()
                }
            }

            FeedSetting.TextSize -> {
                val holder1 = holder as FontSizeViewHolder
                // The per-feed size wins over the app-wide article font size when it is non-null.
                // Setting progress also fires the seek bar listener when the value changes, with
                // fromUser false.
                holder1.seekBar.progress = this.feedSettings?.effectiveTextSize ?: AppSettingsManager.instance.rssArticleFontSize
                val progress = this.feedSettings?.effectiveTextSize ?: AppSettingsManager.instance.rssArticleFontSize
                holder1.seekBar.progress = progress
                // The preview is drawn directly as well, because the listener only fires when
                // progress actually changes.
                bindFontSizePreview(holder1, progress)
            }

            FeedSetting.Tags -> {
                val holder1 = holder as TagsViewHolder
                val tags = tagSource?.getNamedTags()
                // With no tags, the hint text replaces the chip group; otherwise the summary hides
                // and the chips show.
                if (tags.isNullOrEmpty()) {
                    ViewUtils.setVisible(holder.summaryView)
                    holder.summaryView?.setText(R.string.add_tags_to_rss_feed)
                    ViewUtils.setGone(holder1.tagGroup)
                } else {
                    ViewUtils.setGone(holder.summaryView)
                    ViewUtils.setVisible(holder1.tagGroup)
                }
                // The tags are fetched again here and the group is rebuilt on every bind.
                renderTagChips(holder1.tagGroup)
            }

            FeedSetting.FeedUrl -> {
                // A missing feed URL shows as empty text.
                val feedUrl = feedUrlOrEmpty(this.textFeed)
                holder.summaryView?.setText(feedUrl)
            }

            FeedSetting.Description -> {
                holder.summaryView?.setText(this.textFeed.description)
                // Expanded shows every line with a collapse marker; collapsed caps the summary at
                // three lines.
                if (descriptionExpanded) {
                    holder.summaryView?.maxLines = Integer.MAX_VALUE
                    (holder as EditViewHolder).moreButton.text = "<<"
                } else {
                    holder.summaryView?.maxLines = 3
                    (holder as EditViewHolder).moreButton.text = ">>"
                }
                ViewUtils.setVisible((holder as EditViewHolder).moreButton)
                holder.editButton.setOnClickListener {
                    holder.itemView.performClick()
                }
                holder.moreButton.setOnClickListener {
                    // The flag is adapter-wide, so it survives recycling. Rebinding just this row
                    // applies the new line limit and marker.
                    descriptionExpanded = !descriptionExpanded
                    notifyPrefItemChanged(FeedSetting.Description)
                }
            }

            FeedSetting.Sort -> {
                holder.summaryView?.let { bindSortSummary(it) }
            }

            FeedSetting.CheckFeedUpdate -> {
                holder.summaryView?.let { bindFeedUpdateSummary(it) }
            }

            FeedSetting.ExpireDays -> {
                holder.summaryView?.let { bindExpireDaysSummary(it) }
            }

            FeedSetting.NewArticleNotification -> {
                holder.summaryView?.let { bindNewArticleSummary(it) }
            }

            FeedSetting.Authentication -> {
                holder.summaryView?.let { bindAuthenticationSummary(it) }
            }

            FeedSetting.FeedArtwork -> {
                // The artwork row shows the value of getLink2 on the feed.
                holder.summaryView?.setText(this.textFeed.getLink2())
                ViewUtils.setGone((holder as EditViewHolder).moreButton)
                holder.editButton.setOnClickListener {
                    holder.itemView.performClick()
                }
            }

            FeedSetting.FeedUniqueCriteria -> {
                holder.summaryView?.let { bindUniqueCriteriaSummary(it) }
            }

            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Layouts are picked by comparing viewType with ItemViewType values, and any other value
        // gets the plain setting layout.
        val viewHolder = if (ItemViewType.ItemWithTagView.value == viewType) {
            // tag chip view
            val v = inflater.inflate(R.layout.podcast_setting_list_item_tag_layout, parent, false)
            TagsViewHolder(v)
        } else if (ItemViewType.ItemWithEditButton.value == viewType) {
            // Item with edit button
            val v = inflater.inflate(R.layout.podcast_setting_list_item_with_edit_button, parent, false)
            EditViewHolder(v)
        } else if (ItemViewType.ItemGap.value == viewType) {
            // Gap item
            val v = inflater.inflate(R.layout.podcast_setting_list_item_gap, parent, false)
            SettingViewHolder(v)
        } else if (ItemViewType.ItemFontSize.value == viewType) {
            val v = inflater.inflate(R.layout.seek_bar_preference_font_size, parent, false)
            // The fixed parts of the font row are set once here, since binding only updates the
            // progress and preview.
            FontSizeViewHolder(v).apply {
                headerTitle?.setText(R.string.article_text_size)
                unitsRightView.text = "A"
                unitsLeftView.text = "A"
                // Progress runs from 0 to 7, which bindFontSizePreview maps to 80% through 150%.
                seekBar.max = 7
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        bindFontSizePreview(this@apply, progress)
                        // The listener field is read at each change, so a listener set after the
                        // holder was created is still called. Changes made by code arrive with
                        // fromUser false.
                        fontSizeListener?.invoke(this@apply, progress, fromUser)
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })
            }
        } else {
            val v = inflater.inflate(R.layout.podcast_setting_list_item, parent, false)
            SettingViewHolder(v)
        }
        // Every holder passes through attachListeners from BaseUuidAdapter before it is returned.
        return attachListeners(viewHolder)
    }

    private fun feedUrlOrEmpty(feed: FeedItem): String = feed.getFeedUrl() ?: ""

    private fun bindAuthenticationSummary(view: TextView) {
        val settings = feedSettings ?: return
        // A null config falls back to AuthType.NONE, whose code picks the label.
        val authType = settings.toFeedConfig()?.authType ?: AuthType.NONE
        val labels = appContext.resources.getStringArray(R.array.authentication_method)
        setOptionText(view, labels, authType.code)
    }

    private fun bindFeedUpdateSummary(view: TextView) {
        val settings = feedSettings ?: return
        // A null frequency falls back to SYSTEM_DEFAULT, and its index, not a code, selects the
        // label.
        val updateFreq = settings.updateFrequency ?: UpdateFrequency.SYSTEM_DEFAULT
        val labels = appContext.resources.getStringArray(R.array.feed_update_frequency_option_text)
        setOptionText(view, labels, updateFreq.index)
    }

    private fun bindExpireDaysSummary(view: TextView) {
        val settings = feedSettings ?: return
        val expireDays = settings.defaultCount
        // A count of zero means keep all; any other value, such as 30, fills the days placeholder.
        if (expireDays == 0) {
            // Keep all RSS articles.
            view.setText(R.string.keep_all_articles)
        } else {
            view.text = appContext.getString(R.string.keep_articles_from_last_d_days, expireDays)
        }
    }

    private fun bindFontSizePreview(holder: FontSizeViewHolder, progress: Int) {
        // Progress 2 is the 100% baseline, since size = (progress - 2) * 10 + 100. Progress 0
        // gives 80, 5 gives 130 and 7 gives 150.
        val scale = progress - 2
        val size = scale * 10 + 100
        holder.valueView.text = appContext.getString(R.string.percetage_value, size)
        holder.descriptionView.text = appContext.getString(R.string.this_is_the_text_size_zoomed_to_d_, size)
        // The sample text zoom receives the raw progress, not the percentage.
        TextZoomHelper.setTextZoom2(holder.descriptionView, progress)
    }

    private fun bindNewArticleSummary(view: TextView) {
        val settings = feedSettings ?: return
        // The new-article row reads the layout field, defaults it to ThemeMode.SYSTEM_DEFAULT and
        // indexes the auto download labels by its code.
        val newDownload = settings.layout ?: ThemeMode.SYSTEM_DEFAULT
        val labels = appContext.resources.getStringArray(R.array.pod_auto_download_option_text)
        setOptionText(view, labels, newDownload.code)
    }

    private fun bindUniqueCriteriaSummary(view: TextView) {
        val settings = feedSettings ?: return
        // Unique criteria come from sortMode, defaulting to AutoDetect.
        val criteria = settings.sortMode ?: UniqueCriteria.AutoDetect
        val labels = appContext.resources.getStringArray(R.array.article_unique_criteria)
        setOptionText(view, labels, criteria.code)
    }

    private fun bindSortSummary(view: TextView) {
        val settings = feedSettings ?: return
        // Sort falls back to NewToOld when unset.
        val sortOption = settings.order ?: SortOrder.NewToOld
        val labels = appContext.resources.getStringArray(R.array.pod_episode_sort_option_text)
        setOptionText(view, labels, sortOption.code)
    }

    /**
     * All choice rows share this mapping. A null array clears the text, and an index outside the
     * array falls back to the first label: code 5 with four labels shows labels[0]. Any other
     * index shows its own label.
     */
    private fun setOptionText(view: TextView, labels: Array<String>?, optionIndex: Int) {
        if (labels == null) {
            view.setText("")
        } else if (optionIndex < 0 || optionIndex >= labels.size) {
            view.text = labels[0]
        } else {
            view.text = labels[optionIndex]
        }
    }

    private fun renderTagChips(tagGroup: ChipGroup) {
        // Clearing first keeps chips from piling up when the holder is rebound; a null tagSource
        // leaves the group empty.
        tagGroup.removeAllViews()
        val namedTags = tagSource?.getNamedTags() ?: return
        for (tag in namedTags) {
            // Tags with empty names get no chip.
            if (tag.tagName.isEmpty()) continue
            val chip = Chip(tagGroup.context, null, R.attr.tagChipStyle)
            chip.text = tag.tagName
            // The NamedTag is stored on the chip so the close handler can read which tag it
            // belongs to.
            chip.tag = tag
            tagGroup.addView(chip)
            chip.setOnCloseIconClickListener { v ->
                val namedTag = v.tag as NamedTag
                // The tag is looked up by tagId in the list captured at render time. Removal runs
                // on the IO dispatcher in the view model's scope, and this handler does not
                // refresh the chips itself.
                val tagToRemove = namedTags.firstOrNull { it.tagId == namedTag.tagId }
                if (tagToRemove != null) {
                    tagSource?.viewModelScope?.launch(Dispatchers.IO) {
                        AppDatabaseDaos.feedTagRepository.removeTagFromFeed(tagToRemove.tagId, textFeed.feedId)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = settingItems.size

    /**
     * Each row's view type comes from its FeedSetting and must match the holder casts in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = settingItems[position].viewType.value

    /**
     * Called on every progress change of the font seek bar with the holder, the new progress and
     * whether the user made the change; null means no callback.
     */
    private var fontSizeListener: ((RecyclerView.ViewHolder, Int, Boolean) -> Unit)? = null

    fun setFontSizeListener(listener: ((RecyclerView.ViewHolder, Int, Boolean) -> Unit)?) {
        this.fontSizeListener = listener
    }
}
