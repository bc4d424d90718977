/*
 * Drives the settings list for a single text feed: it builds the rows, reacts to row taps by
 * opening the matching dialog, and writes each confirmed choice back through the view model. Text
 * fields such as title, publisher, description, feed URL and artwork are written to the FeedItem
 * and saved with saveTextFeed. List choices, the keep-days value, authentication and text size are
 * written to the object from viewModel.feed() and saved with saveFeedSettings. After a change,
 * most paths end in notifySettingChanged, which applies any list choice and then asks the adapter
 * to redraw that row. onFeedChanged must run before the adapter exists, and the list only redraws
 * while setVisible(true) is in effect.
 */
package msa.apps.podcastplayer.app.textfeed.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import app.asynctask.executeAsyncTask
import app.feed.model2.Feed
import app.feed.model2.FeedItem
import app.feed.fetch2.TextFeedCache
import app.feed.dedup.ThemeMode as ArticleNotificationOption
import app.feed.dedup.Authentication
import app.feed.dedup.SortOrder
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.UpdateFrequency
import app.util3.DocumentIntents
import app.util3.UriPermissionUtil
import app.util4.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder as RecyclerViewUtils
import msa.apps.podcastplayer.app.dialogs.AuthenticationDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.singlefeed.articles.SingleTextFeedArticlesFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.WorkScheduler
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

/**
 * Holds no feed data itself: every handler reads the current FeedItem or feed settings from
 * viewModel at the moment it runs, so a dialog confirmed after the feed changed acts on the newer
 * values.
 */
class TextFeedSettingsProxy(
    private val fragment: SingleTextFeedArticlesFragment,
    private val recyclerView: FamiliarRecyclerView?,
    private val viewModel: TextFeedSettingsViewModel,
) {
    // Receives the image picked for the feed artwork.
    private val imagePickerLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && isFragmentAdded) {
                // A missing result Intent or missing Uri ends the callback quietly, with nothing
                // saved.
                val fileUri = result.data?.data ?: return@registerForActivityResult
                // Takes a persistable grant on the picked document, so the Uri can still be read
                // after this process restarts.
                UriPermissionUtil.takePersistablePermission(fileUri)
                // Uses the view lifecycle scope, so the copy and the callback are cancelled if the
                // fragment's view is destroyed first.
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // From its use here, executeAsyncTask takes a scope, a pre-step (empty here), a
                // background block and a result callback; the callback's value is treated as
                // nullable.
                executeAsyncTask(viewLifecycleOwner.lifecycleScope, {}, {
                    // A blank string from the copy becomes null, so the artwork alias is cleared
                    // instead of set to an empty value.
                    val savedUri = UriPermissionUtil
                        .saveImageToPictures(fileUri).toString().trim().ifEmpty { null }
                    // Reads the FeedItem in the background block, together with the saved Uri, so
                    // the callback gets both in one value.
                    Pair(viewModel.feedSettings(), savedUri)
                }) { pair ->
                    val feedItem = pair?.first
                    val savedUri = pair?.second
                    // If a FeedItem exists, the alias is set on it and saved; if not, the Uri is
                    // only handed to the view model through setArtworkUri.
                    if (feedItem != null) {
                        applyArtworkAndNotify(feedItem, savedUri)
                    } else {
                        viewModel.setArtworkUri(savedUri)
                    }
                }
            }
        }

    /**
     * Same list as the adapter's rows, in the same order; it is assigned only in
     * initSettingsAdapter, so notifyItemChangedFor needs onFeedChanged to have run first.
     */
    private lateinit var settingItems: ArrayList<FeedSetting>
    /**
     * Stays null until the first non-null feed reaches onFeedChanged; every use goes through ?. so
     * calls made earlier do nothing.
     */
    private var adapter: TextFeedSettingsAdapter? = null
    /**
     * Set only by setVisible; full and single-row refreshes are skipped while it is false.
     */
    private var isVisible = false
    /**
     * Read once when the proxy is built, so the fragment must already be attached to a context at
     * that point.
     */
    private val appContext: Context = fragment.requireContext()
    private val isFragmentAdded: Boolean get() = fragment.isAdded

    /**
     * Runs on the IO dispatcher: it resets the stored position first, then deletes every cached
     * article of the feed. Any exception only prints a stack trace, and no row is refreshed
     * afterwards.
     */
    private fun resetEpisodes() {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // With no FeedItem loaded, nothing is reset.
            val feedSettings = viewModel.feedSettings() ?: return@launch
            try {
                feedSettings.resetPosition()
                AppDatabaseDaos.articleRepository.deleteFeedArticles(
                    feedSettings.feedId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks for confirmation before resetEpisodes runs; Cancel only closes the dialog.
     */
    fun showResetFeedDialog() {
        val mContext = fragment.requireActivity()
        val builder = ThemedDialogBuilder(mContext)
        val message = appContext.getString(R.string.reset_feed_will_discard_cached_data_and_rebuild_from_the_rss_feed_)
        builder.setTitle(R.string.reset_feed)
            .setMessage(message)
            .setPositiveButton(R.string.continue_,
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // The dialog is dismissed before the background reset starts, so the reset is
                    // not tied to the dialog staying open.
                    resetEpisodes()
                })
            .setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                })
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The number pad opens at the current defaultCount, which this setting uses as the keep-days
     * value. Zero is shown with the keep-all label.
     */
    private fun showKeepDaysDialog() {
        val mContext = fragment.requireActivity()
        val rssFeed = viewModel.feed() ?: return
        val fm = mContext.supportFragmentManager
        NumberPadDialog()
            .withInitialValue(rssFeed.defaultCount)
            .withZeroTextRes(R.string.keep_all_articles)
            .withFormatRes(R.string.keep_articles_from_last_d_days)
            .withNeutralTextRes(R.string.keep_all)
            .withListener { days: Int? ->
                if (days == null) {
                    // A null value means the pad gave no number, so nothing is stored.
                    return@withListener
                }
                // Reads the feed again, because it may have been replaced while the pad was open.
                val rssFeed1 = viewModel.feed() ?: return@withListener
                rssFeed1.defaultCount = days
                viewModel.saveFeedSettings()
                // ExpireDays reaches the else branch of notifySettingChanged, so this only redraws
                // the row; the value was already saved just above.
                notifySettingChanged(FeedSetting.ExpireDays, 0)
            }.show(fm, "keep_days_fragment_dlg")
    }

    /**
     * Fills the dialog from the feed's current settings via toFeedConfig, and on save stores the
     * returned Authentication on the feed that is current at that moment.
     */
    private fun showAuthenticationDialog() {
        val mContext = fragment.requireActivity()
        val rssFeed = viewModel.feed() ?: return
        val fm = mContext.supportFragmentManager
        val authenticationDialog = AuthenticationDialog()
        authenticationDialog.setAuthentication(rssFeed.toFeedConfig())
        authenticationDialog.setOnSaveListener { authentication: Authentication ->
            val rssFeed1 = viewModel.feed() ?: return@setOnSaveListener
            rssFeed1.setAuthentication(authentication)
            viewModel.saveFeedSettings()
            notifySettingChanged(FeedSetting.Authentication, 0)
        }
        authenticationDialog.show(fm, "fragment_authentication_dlg")
    }

    /**
     * Shows all TextFeed tags with the feed's current tags pre-checked; if the view model has no
     * tag list, the dialog does not open.
     */
    private fun showTagSelectionDialog(tags: List<NamedTag>) {
        val activity = fragment.requireActivity()
        val selectedTags = viewModel.namedTags() ?: return
        val dlg = TagSelectDialog(
            NamedTag.TagType.TextFeed,
            R.string.add_to_tag,
            tags,
            selectedTags
        ).setOnTagsSelectedListener { selection: List<NamedTag> ->
            try {
                // Only tag ids are passed on. An empty selection gives an empty list, which
                // replaceTagsForFeeds receives as the new tag set.
                val tagIds: ArrayList<Long> = ArrayList(selection.map {
                    it.tagId
                })
                // The repository write runs on IO inside the fragment's lifecycle scope, and its
                // failures only print a stack trace.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        AppDatabaseDaos.feedTagRepository.replaceTagsForFeeds(listOf(viewModel.feedId()), tagIds)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when building the id list threw, so the Tags row is redrawn after every
            // confirmed selection.
            notifySettingChanged(FeedSetting.Tags, 0)
        }
        val fm = activity.supportFragmentManager
        dlg.show(fm, "fragment_dialogFragment")
    }

    /**
     * The array position picked by the user is passed to UniqueCriteria.fromCode, so the order of
     * R.array.article_unique_criteria must match those codes. The current sortMode code is
     * pre-checked.
     */
    private fun showArticleUniqueCriteriaDialog() {
        val mContext = fragment.requireActivity()
        val rssFeed = viewModel.feed() ?: return
        val itemUniqueCriteriaOptions = appContext
            .resources.getStringArray(R.array.article_unique_criteria)
        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_list_item_single_choice,
            android.R.id.text1,
            itemUniqueCriteriaOptions
        )

        showChoiceDialog(
            R.string.article_unique_criteria,
            adapter,
            rssFeed.sortMode.code,
            FeedSetting.FeedUniqueCriteria
        )
    }

    /**
     * Despite the label strings it loads, this chooses the ArticleNotificationOption stored in
     * layout. Position n is read back by ArticleNotificationOption.fromCode(n), and layout.code
     * selects the pre-checked row.
     */
    private fun showAutoDownloadDialog() {
        val mContext = fragment.requireActivity()
        val rssFeed = viewModel.feed() ?: return
        val autoDownloadOptions = appContext
            .resources.getStringArray(R.array.pod_auto_download_option_text)
        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_list_item_single_choice,
            android.R.id.text1,
            autoDownloadOptions
        )
        showChoiceDialog(
            R.string.new_article_notification,
            adapter,
            rssFeed.layout.code,
            FeedSetting.NewArticleNotification
        )
    }

    private fun showSortDialog() {
        val mContext = fragment.requireActivity()
        // Needs both a FeedItem and feed settings; if either is missing, no dialog opens.
        if (viewModel.feedSettings() == null) return
        val rssFeed = viewModel.feed() ?: return
        val sortOptions = appContext
            .resources.getStringArray(R.array.pod_episode_sort_option_text)
        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_list_item_single_choice,
            android.R.id.text1,
            sortOptions
        )
        // For example, with the current order code 1, the second entry starts checked; picking the
        // first entry sends 0 to SortOrder.fromCode.
        showChoiceDialog(R.string.sort, adapter, rssFeed.order.code, FeedSetting.Sort)
    }

    /**
     * Unlike the other choice lists, this one is matched by position: the pre-checked row comes
     * from updateFrequency.index, and the picked row goes to UpdateFrequency.fromIndex.
     */
    private fun showUpdateFrequencyDialog() {
        val mContext = fragment.requireActivity()
        val rssFeed = viewModel.feed() ?: return
        val updateInterval = appContext
            .resources.getStringArray(R.array.feed_update_frequency_option_text)
        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_list_item_single_choice,
            android.R.id.text1,
            updateInterval
        )
        showChoiceDialog(
            R.string.check_rss_feed_update,
            adapter,
            rssFeed.updateFrequency.index,
            FeedSetting.CheckFeedUpdate
        )
    }

    /**
     * Shared single-choice dialog: checkedItem is the row shown as selected, and a tap sends its
     * position as selectedType to notifySettingChanged, then closes the dialog.
     */
    private fun showChoiceDialog(
        title: Int,
        adapter: ListAdapter?,
        checkedItem: Int,
        item: FeedSetting,
    ) {
        val mContext = fragment.requireActivity()
        val builder = ThemedDialogBuilder(mContext)
        builder.setTitle(title)
        // Any tap counts as a choice, including a tap on the row that is already checked, so the
        // value is written and saved again.
        builder.setSingleChoiceItems(adapter, checkedItem) { dialog, which ->
            notifySettingChanged(item, which)
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The confirmation message names the feed by its current title; if no FeedItem is loaded,
     * nothing is shown.
     */
    fun showUnsubscribeDialog() {
        val mContext = fragment.requireActivity()
        val feedSettings = viewModel.feedSettings() ?: return
        val builder = ThemedDialogBuilder(mContext)
        builder.setMessage(
            appContext.getString(
                R.string.remove_subscription_to_,
                feedSettings.title
            )
        )
            .setPositiveButton(
                R.string.yes
            ) { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                // Reads the feed again at confirm time instead of reusing the one captured when
                // the dialog was built.
                val feedSettings1 = viewModel.feedSettings()
                if (feedSettings1 != null) {
                    unsubscribeFeed(feedSettings1)
                }
            }
            .setNegativeButton(
                R.string.no
            ) { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Logs the title on the caller's thread, then unsubscribes on IO through the cache, passing a
     * one-item list. No row refresh or navigation follows here.
     */
    private fun unsubscribeFeed(feed: FeedItem) {
        Logger.info("Unsubscribe to text feed: " + feed.title)
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            TextFeedCache.unsubscribeAll(listOf(feed))
        }
    }

    /**
     * Offers two routes to a new artwork value: typing a link and pressing OK, or picking an
     * image, which hands off to imagePickerLauncher. Both routes end in setLinkAlias on the
     * FeedItem.
     */
    private fun showArtworkDialog() {
        val mContext = fragment.requireActivity()
        val feedSettings = viewModel.feedSettings() ?: return
        val prompt = ThemedDialogBuilder(mContext).create()
        prompt.setTitle(R.string.update_artwork)
        val context = fragment.requireActivity()
        val inflater = context.layoutInflater
        val promptsView = inflater.inflate(R.layout.update_artwork_dlg, null)
        val artworkEditText = promptsView
            .findViewById<EditText>(R.id.editText_artwork_uri_input)
        // Fills the field from getLink2 and selects all of it, so typing replaces the old value.
        val artworkTag = feedSettings.getLink2()
        if (!artworkTag.isNullOrEmpty()) {
            artworkEditText.setText(artworkTag)
            artworkEditText.setSelection(0, artworkTag.length)
        }
        val artPickButton = promptsView.findViewById<Button>(R.id.button_select_image)
        artPickButton.setOnClickListener { v: View? ->
            prompt.dismiss()
            // Launch failures, such as a device with no document picker, only print a stack trace;
            // the prompt is already dismissed by then.
            try {
                imagePickerLauncher.launch(
                    DocumentIntents.createOpenDocumentIntent("image/*")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        prompt.setView(promptsView)
        prompt.setButton(
            AlertDialog.BUTTON_POSITIVE,
            appContext.getString(R.string.ok)
        ) { _, _ ->
            val feedItem = viewModel.feedSettings() ?: return@setButton
            // Clearing the field and pressing OK passes null, which removes the current alias.
            val tagValue = artworkEditText.text.toString().trim().ifEmpty { null }
            applyArtworkAndNotify(feedItem, tagValue)
        }
        prompt.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            appContext.getString(R.string.cancel)
        ) { _, _ -> }
        prompt.show()
    }

    /**
     * Shared by the typed and the picked artwork paths: set the alias, save the FeedItem, redraw
     * the FeedArtwork row.
     */
    private fun applyArtworkAndNotify(feedItem: FeedItem, imagePath: String?) {
        feedItem.setLinkAlias(imagePath)
        viewModel.saveTextFeed()
        notifySettingChanged(FeedSetting.FeedArtwork, 0)
    }

    /**
     * A null feed is ignored. Before the adapter exists, the adapter call does nothing; a full
     * redraw happens only while the list is visible.
     */
    fun bindSettings(feed: Feed?) {
        if (feed == null) return
        adapter?.setFeedSettings(feed)
        if (isVisible) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Redraws only the Tags row, and only while the list is visible.
     */
    fun refreshTagsIfVisible() {
        if (isVisible) {
            notifyItemChangedFor(FeedSetting.Tags)
        }
    }

    /**
     * Works like the title and publisher dialogs: the field is pre-filled and fully selected, and
     * blank input on OK is ignored, so this dialog cannot clear the description.
     */
    private fun showDescriptionDialog() {
        val mContext = fragment.requireActivity()
        val feedSettings = viewModel.feedSettings() ?: return
        val dialog = ThemedDialogBuilder(mContext)
            .create()
        dialog.setTitle(R.string.description)
        val context = fragment.requireActivity()
        val layoutInflater = LayoutInflater.from(context)
        val promptsView = layoutInflater.inflate(R.layout.edit_input_dialog, null)
        val tagValue = feedSettings.description
        val editText = promptsView
            .findViewById<EditText>(R.id.editText)
        if (!tagValue.isNullOrEmpty()) {
            editText.setText(tagValue)
            editText.setSelection(0, tagValue.length)
        }

        dialog.setView(promptsView)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            appContext.getString(R.string.ok)
        ) { _, _ ->
            val feedItem = viewModel.feedSettings() ?: return@setButton
            val value = editText.text?.toString()?.trim()
            if (value.isNullOrEmpty()) {
                return@setButton
            }
            applyDescription(feedItem, value)
        }
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            appContext.getString(R.string.cancel)
        ) { _, _ -> }
        dialog.show()
    }

    /**
     * Skips the save and the redraw when the trimmed text equals the stored description.
     */
    private fun applyDescription(feedItem: FeedItem, value: String?) {
        if (value == feedItem.description) {
            return
        }
        feedItem.description = value
        viewModel.saveTextFeed()
        notifySettingChanged(FeedSetting.Description, 0)
    }

    /**
     * Finds the first matching row in settingItems. An item that is not listed gives -1 and is
     * ignored; SectionGap appears twice, so only its first position would ever be found.
     */
    private fun notifyItemChangedFor(item: FeedSetting) {
        val index = settingItems.indexOfFirst { it == item }
        if (index == -1) return
        adapter?.notifyItemChanged(index)
    }

    /**
     * selectedType is only read for the four list settings, where it is the tapped position; the
     * text settings pass 0 and fall into the else branch. The adapter hears about the change only
     * if both a FeedItem and feed settings are loaded.
     */
    private fun notifySettingChanged(item: FeedSetting, selectedType: Int) {
        if (viewModel.feedSettings() == null) return
        val feedSettingsModel = viewModel.feed() ?: return
        when (item) {
            FeedSetting.NewArticleNotification -> {
                feedSettingsModel.layout =
                    ArticleNotificationOption.fromCode(selectedType)
                viewModel.saveFeedSettings()
            }

            // Stores the new frequency, then asks WorkScheduler to apply the global refresh
            // interval from TextFeedCache, using UpdateIfScheduled. The scheduling runs on IO in
            // the fragment's lifecycle scope.
            FeedSetting.CheckFeedUpdate -> {
                feedSettingsModel.updateFrequency = UpdateFrequency.fromIndex(selectedType)
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val frequency = TextFeedCache.getRefreshInterval()
                    WorkScheduler.scheduleUpdateRSSFeeds(
                        frequency,
                        WorkScheduler.ScheduleAction.UpdateIfScheduled
                    )
                }
                viewModel.saveFeedSettings()
            }

            FeedSetting.Sort -> {
                feedSettingsModel.order = SortOrder.fromCode(selectedType)
                viewModel.saveFeedSettings()
            }

            FeedSetting.FeedUniqueCriteria -> {
                feedSettingsModel.sortMode = UniqueCriteria.fromCode(selectedType)
                viewModel.saveFeedSettings()
            }

            else -> {}
        }
        // Each path that gets past the null checks ends here, including ExpireDays, Tags,
        // Authentication and the text fields.
        adapter?.notifyPrefItemChanged(item)
    }

    /**
     * Same edit flow as the publisher and description dialogs, but the OK handling is moved into
     * confirmTitleInput.
     */
    private fun showTitleDialog() {
        val mContext = fragment.requireActivity()
        val feedSettings = viewModel.feedSettings() ?: return
        val prompt = ThemedDialogBuilder(mContext)
            .create()
        prompt.setTitle(R.string.title)
        val context = fragment.requireActivity()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.edit_input_dialog, null)
        prompt.setView(view)
        val feedTitle = feedSettings.title
        val editTextTitle = view
            .findViewById<EditText>(R.id.editText)
        if (!feedTitle.isNullOrEmpty()) {
            editTextTitle.setText(feedTitle)
            editTextTitle.setSelection(0, feedTitle.length)
        }
        prompt.setButton(AlertDialog.BUTTON_POSITIVE, appContext.getString(R.string.ok)) { _, _ ->
            confirmTitleInput(editTextTitle)
        }
        prompt.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            appContext.getString(R.string.cancel)
        ) { di, i -> }
        prompt.show()
    }

    /**
     * Reads the FeedItem when OK is pressed; if the trimmed text is empty or null, the title stays
     * unchanged.
     */
    private fun confirmTitleInput(editText: EditText) {
        val feedItem = viewModel.feedSettings() ?: return
        val title = editText.text?.toString()?.trim()
        if (title.isNullOrEmpty()) {
            return
        }
        applyTitle(feedItem, title)
    }

    /**
     * Unlike applyDescription, this saves even when the title did not change.
     */
    private fun applyTitle(feedItem: FeedItem, title: String?) {
        feedItem.title = title
        viewModel.saveTextFeed()
        notifySettingChanged(FeedSetting.Title, 0)
    }

    /**
     * Returns at once if the fragment is no longer attached, because requireActivity would throw
     * in that case.
     */
    private fun showFeedUrlDialog(feedSettings: FeedItem) {
        if (!isFragmentAdded) return
        val mContext = fragment.requireActivity()
        val prompt = ThemedDialogBuilder(mContext).create()
        prompt.setTitle(R.string.rss_feed_url)
        val context = fragment.requireActivity()
        val layoutInflater = LayoutInflater.from(context)
        val promptsView = layoutInflater.inflate(R.layout.edit_input_dialog, null)
        val editText = promptsView
            .findViewById<EditText>(R.id.editText)
        // A null URL becomes an empty string, so the field starts empty and nothing is selected.
        val feedUrl = getFeedUrlText(feedSettings)
        if (feedUrl.isNotEmpty()) {
            editText.setText(feedUrl)
            editText.setSelection(0, feedUrl.length)
        }

        prompt.setView(promptsView)
        prompt.setButton(
            AlertDialog.BUTTON_POSITIVE,
            appContext.getString(R.string.ok)
        ) { _, _ ->
            confirmFeedUrlInput(editText)
        }
        prompt.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            appContext.getString(R.string.cancel)
        ) { _, _ -> }
        prompt.show()
    }

    /**
     * Blank input is ignored, so the feed URL can only be replaced, not cleared.
     */
    private fun confirmFeedUrlInput(editText: EditText) {
        val feedSettings = viewModel.feedSettings() ?: return
        val value = editText.text?.toString()?.trim()
        if (value.isNullOrEmpty()) {
            return
        }
        applyFeedUrl(feedSettings, value)
    }

    /**
     * Sets the URL and saves the FeedItem; the articles are not refetched here.
     */
    private fun applyFeedUrl(feedItem: FeedItem, value: String) {
        feedItem.setFeedUrl(value)
        viewModel.saveTextFeed()
        notifySettingChanged(FeedSetting.FeedUrl, 0)
    }

    private fun getFeedUrlText(feedSettings: FeedItem) = feedSettings.getFeedUrl() ?: ""

    /**
     * Opens a short action list for the feed URL. Row 0 starts highlighted, and any tap, including
     * a tap on row 0, goes straight to openFeedUrl.
     */
    private fun showFeedUrlClickAction() {
        val mContext = fragment.requireActivity()
        if (viewModel.feedSettings() == null) return
        val feedUrlClickActionNames: Array<String> = appContext
            .resources.getStringArray(R.array.pod_feed_url_clicked_action)
        val adapter = ArrayAdapter(
            mContext, R.layout.simple_list_item,
            android.R.id.text1, feedUrlClickActionNames
        )
        val builder = ThemedDialogBuilder(mContext)
        builder.setTitle(R.string.rss_feed_url)
        builder.setSingleChoiceItems(adapter, 0)
        { dialog, which ->
            openFeedUrl(which)
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    // Position 0 opens the feed URL in a browser, any other position edits it.
    private fun openFeedUrl(position: Int) {
        if (!isFragmentAdded) return
        val feedSettings = viewModel.feedSettings() ?: return
        // For example, tapping the first action (position 0) builds an ACTION_VIEW Intent from the
        // stored URL; any other position opens the edit dialog.
        if (position == 0) {
            val feedUrl = getFeedUrlText(feedSettings)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(feedUrl))
            // When no activity can handle the Uri, for example when the URL is empty or malformed,
            // the failure only prints a stack trace.
            try {
                appContext.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            showFeedUrlDialog(feedSettings)
        }
    }

    /**
     * A blank publisher on OK is ignored; anything else is trimmed, then stored and saved through
     * applyPublisher.
     */
    private fun showPublisherDialog() {
        val mContext = fragment.requireActivity()
        val feedSettings = viewModel.feedSettings() ?: return
        val prompt = ThemedDialogBuilder(mContext)
            .create()
        prompt.setTitle(R.string.publisher)

        val layoutInflater = LayoutInflater.from(mContext)
        val promptsView = layoutInflater.inflate(R.layout.edit_input_dialog, null)
        val editText = promptsView
            .findViewById<EditText>(R.id.editText)
        val tagValue = feedSettings.publisher
        if (!tagValue.isNullOrEmpty()) {
            editText.setText(tagValue)
            editText.setSelection(0, tagValue.length)
        }

        prompt.setView(promptsView)
        prompt.setButton(
            AlertDialog.BUTTON_POSITIVE,
            appContext.getString(R.string.ok)
        ) { _, _ ->
            val feedItem = viewModel.feedSettings() ?: return@setButton
            val savedValue = editText.text?.toString()?.trim()
            if (savedValue.isNullOrEmpty()) {
                return@setButton
            }
            applyPublisher(feedItem, savedValue)
        }
        prompt.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            appContext.getString(R.string.cancel)
        ) { _, _ -> }
        prompt.show()
    }

    private fun applyPublisher(feedItem: FeedItem, value: String?) {
        feedItem.publisher = value
        viewModel.saveTextFeed()
        notifySettingChanged(FeedSetting.Publisher, 0)
    }

    /**
     * Loads the TextFeed tags off the main thread. The dialog opens only if the fragment is still
     * attached and the load returned a list.
     */
    private fun fetchNamedTags() {
        executeAsyncTask(fragment.viewLifecycleOwner.lifecycleScope, {}, {
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.TextFeed)
        }) { tags ->
            if (isFragmentAdded && tags != null) {
                showTagSelectionDialog(tags)
            }
        }
    }

    /**
     * Entry point for each new FeedItem: it stores the feed in the view model, creates the adapter
     * on the first call or updates it later, then pushes the current feed settings. A null
     * FeedItem changes nothing.
     */
    fun onFeedChanged(feedItem: FeedItem?) {
        val feed = feedItem ?: return
        viewModel.setTextFeed(feed)
        if (adapter == null) {
            // The adapter is created only once; later calls go to the else branch.
            initSettingsAdapter(feed)
            if (isVisible) {
                recyclerView?.setAdapter(adapter)
            }
        } else {
            adapter?.setTextFeed(feed)
            if (isVisible) {
                adapter?.notifyDataSetChanged()
            }
        }

        // When feed settings exist, a visible list can be fully redrawn twice in one call: once
        // for the FeedItem and once for the settings.
        val feedSettings = viewModel.feed()
        if (feedSettings != null) {
            adapter?.setFeedSettings(feedSettings)
            if (isVisible) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Hiding only clears the flag and leaves the adapter attached. Showing attaches the current
     * adapter, which is null if no feed has arrived yet.
     */
    fun setVisible(value: Boolean) {
        isVisible = value
        if (value) {
            recyclerView?.adapter = adapter
        }
    }

    /**
     * The order of this list sets both the rows on screen and how a tapped position maps back to a
     * FeedSetting. SectionGap is listed twice and TextSize has no tap action, so both fall into
     * the else branch of the click handler.
     */
    private fun initSettingsAdapter(feedItem: FeedItem) {
        if (adapter != null) return
        val list = arrayListOf(
            FeedSetting.Title,
            FeedSetting.Publisher,
            FeedSetting.FeedUrl,
            FeedSetting.Description,
            FeedSetting.FeedArtwork,
            FeedSetting.SectionGap,
            FeedSetting.Sort,
            FeedSetting.ExpireDays,
            FeedSetting.Tags,
            FeedSetting.TextSize,
            FeedSetting.SectionGap,
            FeedSetting.CheckFeedUpdate,
            FeedSetting.NewArticleNotification,
            FeedSetting.Authentication,
            FeedSetting.FeedUniqueCriteria,
        )
        settingItems = list
        val newAdapter = TextFeedSettingsAdapter(appContext, feedItem, list, viewModel)
        adapter = newAdapter
        newAdapter.setClickListener { v, _ ->
            val vh = RecyclerViewUtils.findViewHolder(v) ?: return@setClickListener
            // A holder the adapter cannot place becomes -1 and the tap is dropped, so stale or
            // detached views trigger nothing.
            val holderPosition = adapter?.getHolderPosition(vh) ?: -1
            if (holderPosition < 0) {
                return@setClickListener
            }
            // The position taken from the adapter indexes this same list, which is why the adapter
            // receives exactly this list.
            val item = list[holderPosition]
            when (item) {
                FeedSetting.Title -> showTitleDialog()
                FeedSetting.Publisher -> showPublisherDialog()
                FeedSetting.FeedUrl -> showFeedUrlClickAction()
                FeedSetting.Description -> showDescriptionDialog()
                FeedSetting.CheckFeedUpdate -> showUpdateFrequencyDialog()
                FeedSetting.Sort -> {
                    showSortDialog()
                }
                FeedSetting.FeedArtwork -> showArtworkDialog()
                FeedSetting.NewArticleNotification -> {
                    showAutoDownloadDialog()
                }
                FeedSetting.Authentication -> {
                    showAuthenticationDialog()
                }
                FeedSetting.FeedUniqueCriteria -> {
                    showArticleUniqueCriteriaDialog()
                }
                FeedSetting.Tags -> {
                    // Tags first load the tag list in the background; the dialog opens from that
                    // load's callback.
                    fetchNamedTags()
                }
                FeedSetting.ExpireDays -> {
                    showKeepDaysDialog()
                }
                else -> {}
            }
        }
        // Only user-made changes on the TextSize row are saved. Changes made by code, with
        // fromUser false, are ignored so that redraws do not write back.
        newAdapter.setFontSizeListener { vh, fontSize, fromUser ->
            vh ?: return@setFontSizeListener
            if (!fromUser) return@setFontSizeListener
            val holderPosition = adapter?.getHolderPosition(vh) ?: -1
            if (holderPosition < 0) {
                return@setFontSizeListener
            }
            val item = list[holderPosition]
            if (item == FeedSetting.TextSize) {
                applyTextSize(fontSize)
            }
        }
    }

    /**
     * Stores the font size in the settings' count field and saves it. No row is redrawn, because
     * the control that made the change already shows the new value.
     */
    private fun applyTextSize(fontSize: Int) {
        val rssFeedModel = viewModel.feed() ?: return
        rssFeedModel.count = fontSize
        viewModel.saveFeedSettings()
    }
}
