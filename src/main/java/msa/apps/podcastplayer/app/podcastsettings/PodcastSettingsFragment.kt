/*
 * Shows a bottom sheet listing one podcast's settings as rows, and routes each row click to a
 * dialog, toggle or picker that edits the Podcast or PodcastSettings held by
 * PodcastDetailsViewModel. In onViewCreated the fragment observes that view model's LiveData. When
 * a podcast arrives, updateViewsWithPodcast builds the row list and the adapter, once per view.
 * When settings arrive, updatePodcastSettings pushes them into the adapter, so either order of
 * arrival ends with both shown. Edits change the view model's objects in place, save them through
 * savePodcastSettings or savePodcast, and then call notifySettingChanged, which decodes list
 * choices and redraws the row. The row list is shared with the adapter, so every insert or removal
 * must be followed by a matching adapter notification, and activity results that arrive before
 * data has loaded are stored as pending values in the view model.
 */
package msa.apps.podcastplayer.app.podcastsettings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.itunestoppodcastplayer.app.R
import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.feed.model3.EpisodeFilter
import app.feed.model3.NameSource
import app.player.equalizer.EqualizerSettings
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.MediaType
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.feed.dedup.SourceType
import app.feed.dedup.ThemeMode
import app.feed.dedup.ToggleState
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.UpdateFrequency
import app.feed.dedup.UpdateTrigger
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.util3.DocumentIntents
import app.util3.TextZoomHelper
import app.util3.UriPermissionUtil
import app.util3.ViewUtils
import app.util4.log.Logger
import app.storage.document.DocumentPathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.dialogs.AuthenticationDialog
import msa.apps.podcastplayer.app.dialogs.ClickNumberPickerDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2
import msa.apps.podcastplayer.app.dialogs.SmartDownloadDialog
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.episodes.EpisodesViewModel
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesViewModel
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.app.views.podcastsettings.filters.DownloadFilterInputActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import java.util.ArrayList
import app.task.AppCoroutineScope

/**
 * Holds no settings state of its own beyond the view references, the row list and the adapter; all
 * podcast and settings objects are read from settingsViewModel at the moment they are needed.
 */
class PodcastSettingsFragment : BaseBottomSheetFragment() {

    /**
     * Scoped to this fragment rather than the activity, so it survives view recreation but is not
     * shared with other screens; it holds the current Podcast, PodcastSettings, tags and
     * playlists.
     */
    private val settingsViewModel: PodcastDetailsViewModel by lazy {
        ViewModelProvider(this).get(PodcastDetailsViewModel::class.java)
    }

    private val episodeViewModel: SinglePodEpisodesViewModel by lazy {
        ViewModelProvider(this).get(SinglePodEpisodesViewModel::class.java)
    }

    /**
     * Scoped to the activity; its filterQuery is read in onViewCreated as the UUID of the podcast
     * to edit, and onUnsubscribeConfirmed resets its display type.
     */
    private val sharedViewModel: EpisodesViewModel by lazy {
        ViewModelProvider(requireActivity()).get(EpisodesViewModel::class.java)
    }

    private var settingsList: FamiliarRecyclerView? = null

    private var titleView: TextView? = null

    private var progressBar: ProgressBar? = null

    /**
     * Assigned only in buildSettingItems, so reading it before the first podcast arrives throws.
     * The same list instance is handed to the adapter, which makes a list index equal to an
     * adapter position; any add or remove here must be followed by a notify call on the adapter.
     */
    private lateinit var settingItems: ArrayList<PodcastSettingsItem>

    /**
     * Receives the result of the folder-tree chooser started by launchFileChooser and passes it on
     * to set the virtual podcast location. All three launchers are created as property
     * initializers because result registration must happen before the fragment starts.
     */
    private val filterInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleVirtualPodLocationResult(it)
        }

    /**
     * Receives the document chosen through the Select image button in showArtworkDialog.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleImageResult(it)
        }

    /**
     * Receives the JSON filter returned by DownloadFilterInputActivity, started from
     * openDownloadFilter.
     */
    private val filterResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDownloadFilterResult(it)
        }

    /**
     * Created lazily on the first podcast emission and nulled in onDestroyView, so a null adapter
     * means the current view has no rows yet.
     */
    private var adapter: PodcastSettingsAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Only wires the static buttons here; the list stays empty until the podcast LiveData
        // emits and updateViewsWithPodcast attaches an adapter.
        val rootView = inflateRootView(inflater, container, R.layout.podcast_settings)

        settingsList = rootView.findViewById(R.id.settings_list)
        titleView = rootView.findViewById(R.id.podcast_title)
        progressBar = rootView.findViewById(R.id.progressBar)
        val unsubscribeButton =
            rootView.findViewById<View>(R.id.settings_unsubscribe)
        unsubscribeButton.setOnClickListener { confirmUnsubscribe() }

        val resetButton =
            rootView.findViewById<View>(R.id.settings_reset)
        resetButton.setOnClickListener { onResetClicked(it) }
        // With right-hand operation enabled, the scrollbar moves to the left edge, away from the
        // thumb.
        if (AppSettingsManager.isRightHandOperation) {
            settingsList?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        TextZoomHelper.applyZoomToView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the adapter is dropped, because the adapter's click lambdas
        // capture this fragment. Nulling the adapter makes the next podcast emission rebuild both
        // settingItems and the adapter for the new view.
        adapter?.clearListeners()
        adapter = null
        this.settingsList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and re-register when it is recreated, replaying the latest values.
        settingsViewModel.podcastLiveData.observe(viewLifecycleOwner) {
            showPodcast(it)
        }
        settingsViewModel.podcastSettingsLiveData.observe(viewLifecycleOwner) {
            onSettingsLoaded(it)
        }
        settingsViewModel.playlistsLiveData.observe(viewLifecycleOwner) {
            onDefaultPlaylistsChanged(it)
        }
        settingsViewModel.playlistTagsLiveData.observe(viewLifecycleOwner) {
            onTagsChanged(it)
        }
        settingsViewModel.loadingState.observe(viewLifecycleOwner) {
            onLoadingStateChanged(it)
        }
        // The UUID is set only when it differs, so a recreated view that edits the same podcast
        // does not trigger a reload.
        if (sharedViewModel.filterQuery != settingsViewModel.podUUID) {
            settingsViewModel.setPodUUID(sharedViewModel.filterQuery)
        }
    }

    private fun showPodcast(podcast: Podcast?) {
        // Null emissions are ignored, which leaves the previous podcast on screen.
        podcast ?: return
        updateViewsWithPodcast(podcast)
    }

    private fun setupAdapter(podcast: Podcast) {
        // The guard makes this a one-time setup per view; later podcast updates go through
        // adapter.setPodcast in updateViewsWithPodcast instead.
        if (this.adapter == null) {
            val adapter = PodcastSettingsAdapter(
                requireContext(),
                podcast,
                this.settingItems,
                settingsViewModel
            )
            this.adapter = adapter
            adapter.setClickListener { view, _ ->
                val viewHolder = ViewHolderFinder.findViewHolder(view) ?: return@setClickListener
                val position = this.adapter?.getHolderPosition(viewHolder) ?: -1
                if (position >= 0) {
                    when (this.settingItems[position]) {
                        PodcastSettingsItem.Title -> showTitleEditorDialog()
                        PodcastSettingsItem.Publisher -> showPublisherDialog()
                        PodcastSettingsItem.Website -> openPodcastWebsite()
                        PodcastSettingsItem.FeedUrl -> showFeedUrlDialog()
                        PodcastSettingsItem.Description -> showDescriptionDialog()
                        PodcastSettingsItem.AutoDownload -> showAutoDownloadCountDialog()
                        PodcastSettingsItem.AutoDownloadFilter -> openDownloadFilter()
                        PodcastSettingsItem.SmartDownload -> showSmartDownloadSizeDialog()
                        PodcastSettingsItem.KeepDownload -> showKeepDownloadDialog()
                        PodcastSettingsItem.DownloadAnyway -> toggleDownloadAnywayOption()
                        PodcastSettingsItem.CheckFeedUpdate -> showFeedUpdateFrequencyDialogOf()
                        PodcastSettingsItem.RemoveObsoleteEpisodes -> toggleRemoveObsoleteOption()
                        PodcastSettingsItem.Display -> showDisplayNumberDialog()
                        PodcastSettingsItem.Sort -> onSortClicked()
                        PodcastSettingsItem.PlaybackOrder -> showPlaybackOrderDialog()
                        PodcastSettingsItem.SkipBeginning -> showSkipBeginningDialog()
                        PodcastSettingsItem.SkipEnding -> showSkipEndingDialog()
                        PodcastSettingsItem.DefaultPlaylists -> openPlaylistPicker()
                        PodcastSettingsItem.PodcastArtwork -> showArtworkDialog()
                        PodcastSettingsItem.EpisodeArtwork -> toggleEpisodeArtworkOption()
                        PodcastSettingsItem.PreFerImageFromFile -> toggleImageFromFile()
                        PodcastSettingsItem.MediaType -> showMediaTypeDialog()
                        PodcastSettingsItem.VariablePlaybackSpeed -> showPlaybackSpeedDialog()
                        PodcastSettingsItem.NewEpisodeNotification -> showNewEpisodeNotificationDialog()
                        PodcastSettingsItem.Authentication -> showAuthenticationDialog()
                        PodcastSettingsItem.PodUniqueCriteria -> showUniqueCriteriaDialog()
                        PodcastSettingsItem.Tags -> openTagPicker()
                        PodcastSettingsItem.VirtualPodLocation -> launchFileChooser()
                        PodcastSettingsItem.VirtualPodImportSubDir -> toggleVirtualSubDirectory()
                        PodcastSettingsItem.VirtualPodTitleSource -> showEpisodeTitleSourceDialog()
                        PodcastSettingsItem.VirtualPodDeletePlayed -> toggleDeleteVirtualAfterPlayed()
                        PodcastSettingsItem.AudioEffects -> showAudioEffectsDialog()
                        // Rows with no click action, such as SectionGap and the slider-driven
                        // DownloadPriority, fall into the empty branch below.
                        PodcastSettingsItem.AddToPlaylists -> toggleAddToPlaylistsOption()
                        else -> {
                        }
                    }
                }
            }
            this.adapter?.setSliderListener { viewHolder, value, isChecked ->
                if (viewHolder != null && isChecked) {
                    val position = this.adapter?.getHolderPosition(viewHolder) ?: -1
                    if (position < 0) {
                        return@setSliderListener
                    }
                    val settingItem = this.settingItems[position]
                    if (PodcastSettingsItem.DownloadPriority == settingItem) {
                        setDownloadPriority(value)
                    }
                }
            }
        }
    }

    private fun updatePodcastSettings(settings: PodcastSettings?) {
        // Null settings are dropped here; onSettingsLoaded handles the missing-row case before
        // calling this.
        settings ?: return
        settingsViewModel.podcastSettings = settings
        // If no adapter exists yet, the settings only stay in the view model, and
        // updateViewsWithPodcast pushes them later, once the podcast arrives.
        if (adapter != null) {
            val podcast = settingsViewModel.podcast
            if (podcast != null && podcast.sourceType == SourceType.Podcast) {
                // For ordinary feed podcasts, the AddToPlaylists row is shown only while auto
                // download is off (size 0 or less). It is re-inserted just after DefaultPlaylists.
                // For example, with DefaultPlaylists at index 9 it lands at 10.
                // notifyDataSetChanged below covers this change to the list.
                if (settings.autoDownloadSize > 0) {
                    this.settingItems.remove(PodcastSettingsItem.AddToPlaylists)
                } else {
                    if (!this.settingItems.contains(PodcastSettingsItem.AddToPlaylists)) {
                        this.settingItems.add(
                            this.settingItems.indexOf(
                                PodcastSettingsItem.DefaultPlaylists
                            ) + 1, PodcastSettingsItem.AddToPlaylists
                        )
                    }
                }
            }
            settingsViewModel.setLoadingState(LoadState.Success)
            adapter?.setPodcastSettings(settings)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs on every podcast emission: the title, then the row list (built only once per view),
     * then the funding row, then the adapter, and finally any settings that were loaded earlier.
     */
    private fun updateViewsWithPodcast(podcast: Podcast) {
        titleView?.text = podcast.title
        this.settingsViewModel.setPodcast(podcast)
        buildSettingItems(podcast)
        // The funding row exists only in the ordinary feed layout. It is removed when the podcast
        // has no funding entries and re-added after Website when entries appear. For virtual and
        // YouTube podcasts it is never added.
        val tagsIsEmpty = podcast.getFunding().isNullOrEmpty()
        if (tagsIsEmpty) {
            this.settingItems.remove(PodcastSettingsItem.FundingUrls)
        } else {
            if (podcast.sourceType == SourceType.Podcast) {
                if (!this.settingItems.contains(PodcastSettingsItem.FundingUrls)) {
                    this.settingItems.add(
                        this.settingItems.indexOf(
                            PodcastSettingsItem.Website
                        ) + 1, PodcastSettingsItem.FundingUrls
                    )
                }
            }
        }
        // The first emission creates and attaches the adapter. Later emissions only swap in the
        // new podcast object and redraw every row.
        if (this.adapter == null) {
            setupAdapter(podcast)
            settingsList?.adapter = this.adapter
        } else {
            this.adapter?.setPodcast(podcast)
            this.adapter?.notifyDataSetChanged()
        }
        // Covers the case where settings arrived before the podcast. updatePodcastSettings skipped
        // the adapter then, so the settings are applied here.
        settingsViewModel.podcastSettings?.let {
            settingsViewModel.setLoadingState(LoadState.Success)
            this.adapter?.setPodcastSettings(it)
            this.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Chooses one of three fixed row layouts: virtual podcasts first, then YouTube, then every
     * other source. It does nothing once an adapter exists, so the list is never rebuilt within
     * one view. SectionGap is the only kind that repeats, so indexOf and notifySettingItemChanged
     * on SectionGap reach only its first occurrence.
     */
    private fun buildSettingItems(podcast: Podcast) {
        if (this.adapter == null) {
            settingItems = if (podcast.isVirtualPodcast) arrayListOf(
                PodcastSettingsItem.Title,
                PodcastSettingsItem.Publisher,
                PodcastSettingsItem.Description,
                PodcastSettingsItem.PodcastArtwork,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Tags,
                PodcastSettingsItem.DefaultPlaylists,
                PodcastSettingsItem.AddToPlaylists,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.CheckFeedUpdate,
                PodcastSettingsItem.VirtualPodLocation,
                PodcastSettingsItem.VirtualPodImportSubDir,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Display,
                PodcastSettingsItem.Sort,
                PodcastSettingsItem.VirtualPodTitleSource,
                PodcastSettingsItem.EpisodeArtwork,
                PodcastSettingsItem.VirtualPodDeletePlayed,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.SkipBeginning,
                PodcastSettingsItem.SkipEnding,
                PodcastSettingsItem.VariablePlaybackSpeed,
                PodcastSettingsItem.AudioEffects,
                PodcastSettingsItem.MediaType
            ) else if (podcast.isYouTube) arrayListOf(
                PodcastSettingsItem.Title,
                PodcastSettingsItem.Publisher,
                PodcastSettingsItem.FeedUrl,
                PodcastSettingsItem.Description,
                PodcastSettingsItem.PodcastArtwork,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Tags,
                PodcastSettingsItem.DefaultPlaylists,
                PodcastSettingsItem.AddToPlaylists,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.CheckFeedUpdate,
                PodcastSettingsItem.RemoveObsoleteEpisodes,
                PodcastSettingsItem.NewEpisodeNotification,
                PodcastSettingsItem.Authentication,
                PodcastSettingsItem.PodUniqueCriteria,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Display,
                PodcastSettingsItem.Sort,
                PodcastSettingsItem.EpisodeArtwork,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.PlaybackOrder,
                PodcastSettingsItem.SkipBeginning,
                PodcastSettingsItem.SkipEnding
            ) else arrayListOf(
                PodcastSettingsItem.Title,
                PodcastSettingsItem.Publisher,
                PodcastSettingsItem.Website,
                PodcastSettingsItem.FundingUrls,
                PodcastSettingsItem.FeedUrl,
                PodcastSettingsItem.Description,
                PodcastSettingsItem.PodcastArtwork,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Tags,
                PodcastSettingsItem.DefaultPlaylists,
                PodcastSettingsItem.AddToPlaylists,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.AutoDownload,
                PodcastSettingsItem.AutoDownloadFilter,
                PodcastSettingsItem.SmartDownload,
                PodcastSettingsItem.KeepDownload,
                PodcastSettingsItem.DownloadAnyway,
                PodcastSettingsItem.DownloadPriority,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.CheckFeedUpdate,
                PodcastSettingsItem.RemoveObsoleteEpisodes,
                PodcastSettingsItem.NewEpisodeNotification,
                PodcastSettingsItem.Authentication,
                PodcastSettingsItem.PodUniqueCriteria,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.Display,
                PodcastSettingsItem.Sort,
                PodcastSettingsItem.EpisodeArtwork,
                PodcastSettingsItem.PreFerImageFromFile,
                PodcastSettingsItem.SectionGap,
                PodcastSettingsItem.PlaybackOrder,
                PodcastSettingsItem.SkipBeginning,
                PodcastSettingsItem.SkipEnding,
                PodcastSettingsItem.VariablePlaybackSpeed,
                PodcastSettingsItem.AudioEffects,
                PodcastSettingsItem.MediaType
            )
        }
    }

    /**
     * When the database has no settings row for a known podcast, default settings carrying that
     * UUID are saved on the IO dispatcher. A save failure is only printed. The rows fill in once
     * podcastSettingsLiveData emits a non-null value.
     */
    private fun onSettingsLoaded(settings: PodcastSettings?) {
        val podUUID = settingsViewModel.podUUID
        if (settings == null && podUUID != null) {
            val defaultSettings = PodcastSettings()
            defaultSettings.defaultValues()
            defaultSettings.podUUID = podUUID
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    AppDatabaseDaos.podcastSettingsRepository.savePodcastSettings(defaultSettings, false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Called even when settings is null, in which case updatePodcastSettings returns at once.
        updatePodcastSettings(settings)
    }

    private fun onSortClicked() {
        // Virtual podcasts use the field-and-order radio dialog; all other podcasts use the
        // single-choice sort order list.
        val podcast = settingsViewModel.podcast ?: return
        if (podcast.isVirtualPodcast) {
            showVirtualSortDialog()
        } else {
            showSortOptions()
        }
    }

    /**
     * The which index is the position in R.array.pod_audio_effects_clicked_action. 1 copies the
     * app-wide audio effects JSON into this podcast, 2 stores a fresh EqualizerSettings(null)
     * JSON, and any other index, including 0, opens AudioEffectsActivity for this podcast's UUID
     * with the apply-to-all option hidden.
     */
    private fun onAudioEffectsAction(which: Int) {
        if (!isActivityAttached) return
        val settings = settingsViewModel.podcastSettings ?: return
        when (which) {
            1 -> {
                settings.audioEffectsJson = AppSettingsManager.audioEffectsJson
                settingsViewModel.savePodcastSettings()
            }

            2 -> {
                settings.audioEffectsJson = EqualizerSettings(null).toJsonString()
                settingsViewModel.savePodcastSettings()
            }

            else -> {
                val intent = Intent(requireActivity(), AudioEffectsActivity::class.java).apply {
                    putExtra("audioEffectsUUID", settings.podUUID)
                    putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
                    putExtra("audioEffectsShowApplyAll", false)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The filter editor receives only the podcast UUID; its result comes back through
     * filterResultLauncher to handleDownloadFilterResult.
     */
    private fun openDownloadFilter() {
        val intent = Intent(getAppContext(), DownloadFilterInputActivity::class.java).apply {
            putExtra("downloadFilterPodUUID", settingsViewModel.podUUID)
        }
        filterResultLauncher.launch(intent)
    }

    private fun showAudioEffectsDialog() {
        settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.pod_audio_effects_clicked_action)
        val adapter = ArrayAdapter(
            requireActivity(),
            R.layout.simple_list_item,
            android.R.id.text1,
            options
        )
        ThemedDialogBuilder(requireActivity()).apply {
            setTitle(R.string.audio_effects_and_equalizer)
            // The first option is shown as checked. Choosing any option runs that action and
            // closes the dialog.
            setSingleChoiceItems(adapter, 0) { dialog, which ->
                onAudioEffectsAction(which)
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun toggleDownloadAnywayOption() {
        val settings = settingsViewModel.podcastSettings ?: return
        // Flips the flag, saves, and redraws the row; notifySettingChanged has no special branch
        // for this row.
        settings.isDownloadAnyway = !settings.isDownloadAnyway
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.DownloadAnyway, 0)
    }

    private fun toggleRemoveObsoleteOption() {
        val settings = settingsViewModel.podcastSettings ?: return
        val podcast = settingsViewModel.podcast
        // YouTube podcasts cannot change this option; a message is shown and the setting stays as
        // it is.
        if (podcast != null && podcast.isYouTube) {
            ThemedDialogBuilder(requireActivity())
                .setMessage(R.string.obsolete_episodes_will_always_be_removed_for_youtube_podcast)
                .setPositiveButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
            return
        }
        // Every value except DISABLED becomes DISABLED, and DISABLED becomes ENABLED. So ENABLED
        // turns to DISABLED, and any third state also lands on DISABLED.
        settings.removeObsolete =
            if (settings.removeObsolete == ToggleState.DISABLED) ToggleState.ENABLED else ToggleState.DISABLED
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.RemoveObsoleteEpisodes, 0)
        // Redraws the row just after RemoveObsoleteEpisodes, which is NewEpisodeNotification in
        // both layouts that contain this row. If the row were absent, indexOf would give -1 and
        // row 0 would be redrawn.
        val index = settingItems.indexOf(PodcastSettingsItem.RemoveObsoleteEpisodes) + 1
        adapter?.notifyItemChanged(index)
        lifecycleScope.launch(Dispatchers.IO) {
            // The feed is refreshed only when the option was just turned on, so obsolete episodes
            // are removed now rather than at the next scheduled update.
            if (settings.removeObsolete == ToggleState.ENABLED) {
                settings.podUUID?.let {
                    PodcastHelper.refreshFeeds(UpdateTrigger.REFRESH_CLICK, arrayListOf(it), null)
                }
            }
        }
    }

    private fun toggleEpisodeArtworkOption() {
        val settings = settingsViewModel.podcastSettings ?: return
        // trimLevel is shared with toggleImageFromFile. This toggle maps 0 to 1 and any other
        // value to 0, so a level of 3 set by the image-from-file row becomes 0 here.
        settings.trimLevel = if (settings.trimLevel == 0) 1 else 0
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.EpisodeArtwork, 0)
        // Also redraws the row after EpisodeArtwork: PreFerImageFromFile in the feed layout,
        // SectionGap for YouTube and VirtualPodDeletePlayed for virtual podcasts.
        val index = settingItems.indexOf(PodcastSettingsItem.EpisodeArtwork) + 1
        adapter?.notifyItemChanged(index)
        lifecycleScope.launch(Dispatchers.IO) {
            // The new trimLevel is also written to this podcast's episodes on the IO dispatcher.
            settings.podUUID?.let {
                AppDatabaseDaos.episodeQueries.updatePodcastSetting(it, settings.trimLevel)
            }
        }
    }

    private fun toggleImageFromFile() {
        val settings = settingsViewModel.podcastSettings ?: return
        // Maps 3 to 1 and any other value to 3; for example, 0 becomes 3. The new level is then
        // written to the stored episodes, as in toggleEpisodeArtworkOption.
        settings.trimLevel = if (settings.trimLevel == 3) 1 else 3
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.PreFerImageFromFile, 0)
        lifecycleScope.launch(Dispatchers.IO) {
            settings.podUUID?.let {
                AppDatabaseDaos.episodeQueries.updatePodcastSetting(it, settings.trimLevel)
            }
        }
    }

    private fun openPlaylistPicker() {
        // Playlist tags are loaded off the main thread within the view lifecycle scope. A null
        // result opens no picker.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(onPreExecute = { }, doInBackground = {
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
        }, onPostExecute = {
            it?.let {
                showPlaylistPicker(it)
            }
        })
    }

    private fun openTagPicker() {
        // Loads every podcast-type tag in the background, then opens the picker with them;
        // showTagPicker also needs the view model's current tags.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(onPreExecute = { }, doInBackground = {
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
        }, onPostExecute = {
            it?.let {
                showTagPicker(it)
            }
        })
    }

    private fun onPlaybackSpeedChanged(speed: Float) {
        val settings = settingsViewModel.podcastSettings ?: return
        settings.playbackSpeed = speed
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.VariablePlaybackSpeed, 0)
    }

    private fun showPlaybackSpeedDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val speed = settings.playbackSpeed
        // A stored speed below 0.1 counts as unset, so the dialog opens at the app default. For
        // example, 0.0 shows the default speed, while 1.5 shows 1.5.
        val playbackSpeed = if (speed < 0.1f) AppSettingsManager.defaultPlaybackSpeed else speed
        val dialog = PlaybackSpeedBottomSheetFragment()
        dialog.setOnSpeedChanged {
            onPlaybackSpeedChanged(it)
        }
        val bundle = Bundle()
        bundle.putFloat("playbackSpeed", playbackSpeed)
        // The per-podcast dialog hides its apply option; a chosen speed reaches
        // onPlaybackSpeedChanged, which saves it only for this podcast.
        bundle.putInt("applyOption", PlaybackSpeedBottomSheetFragment.ApplyOption.HideApplyOption.value)
        dialog.arguments = bundle
        dialog.setPlaybackItem(settings)
        dialog.show(
            requireActivity().supportFragmentManager,
            PlaybackSpeedBottomSheetFragment::class.java.simpleName
        )
    }

    private fun launchFileChooser() {
        try {
            // If no app can pick a document tree, the exception is printed and nothing else
            // happens.
            filterInputLauncher.launch(DocumentIntents.createOpenTreeIntent())
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    private fun showDescriptionDialog() {
        val podcast = settingsViewModel.podcast ?: return
        val alertDialog = ThemedDialogBuilder(requireActivity()).create()
        alertDialog.setTitle(R.string.description)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.edit_input_dialog, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        val description = podcast.description
        // Existing text is pre-filled and fully selected, so typing replaces it. Empty input is
        // rejected later, in onDescriptionDialogOk.
        if (!description.isNullOrEmpty()) {
            editText.setText(description)
            editText.setSelection(0, description.length)
        }
        alertDialog.setView(view)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            onDescriptionDialogOk(editText)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }
        alertDialog.show()
    }

    private fun showFeedUrlEditDialog(podcast: Podcast) {
        // Reached from a list dialog's callback, so the activity may already be gone.
        if (!isActivityAttached) {
            return
        }
        val alertDialog = ThemedDialogBuilder(requireActivity()).create()
        alertDialog.setTitle(R.string.podcast_feed_url)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.edit_input_dialog, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        // For virtual podcasts the internal prefix is stripped, although showFeedUrlDialog returns
        // early for virtual podcasts before this dialog can open.
        val input: String = getFeedUrl(podcast)
        if (input.isNotEmpty()) {
            editText.setText(input)
            editText.setSelection(0, input.length)
        }
        alertDialog.setView(view)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            onFeedUrlDialogOk(editText)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }
        alertDialog.show()
    }

    // Virtual podcasts keep their folder location behind the "[@ipp]" prefix
    private fun getFeedUrl(podcast: Podcast): String {
        // Every occurrence of the prefix is removed. A null url gives an empty string, so callers
        // never receive null.
        return if (podcast.isVirtualPodcast) {
            podcast.url?.replace("[@ipp]", "")
        } else {
            podcast.url
        } ?: ""
    }

    private fun showAuthenticationDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val dlg = AuthenticationDialog()
        dlg.setAuthentication(settings.authentication)
        // The save callback re-reads the settings from the view model when it runs, instead of
        // using the object captured when the dialog opened, and gives up if there are none.
        dlg.setOnSaveListener {
            val podcastSettings = settingsViewModel.podcastSettings ?: return@setOnSaveListener
            podcastSettings.authentication = it
            settingsViewModel.savePodcastSettings()
            notifySettingChanged(PodcastSettingsItem.Authentication, 0)
        }
        dlg.show(requireActivity().supportFragmentManager, "fragment_authentication_dlg")
    }

    private fun showTitleEditorDialog() {
        val podcast = settingsViewModel.podcast ?: return
        val alertDialog = ThemedDialogBuilder(requireActivity()).create()
        alertDialog.setTitle(R.string.title)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.edit_input_dialog, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        val title = podcast.title
        // A null or empty title leaves the field blank; onTitleDialogOk ignores an empty
        // submission, so a title cannot be cleared this way.
        if (!title.isNullOrEmpty()) {
            editText.setText(title)
            editText.setSelection(0, title.length)
        }
        alertDialog.setView(view)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            onTitleDialogOk(editText)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }
        alertDialog.show()
    }

    private fun showMediaTypeDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.pod_media_type)
        // The preselected index is mediaType.value, and the chosen position is decoded with
        // MediaType.fromValue in notifySettingChanged. This relies on each value equalling its
        // position in R.array.pod_media_type.
        showSingleChoiceDialog(
            R.string.media_type,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.mediaType.value,
            PodcastSettingsItem.MediaType
        )
    }

    private fun showFeedUrlDialog() {
        val podcast = settingsViewModel.podcast ?: return
        // Virtual podcasts store a folder rather than a feed, so this row does nothing for them.
        if (podcast.isVirtualPodcast) {
            return
        }
        val options = resources.getStringArray(R.array.pod_feed_url_clicked_action)
        val adapter = ArrayAdapter(
            requireActivity(),
            R.layout.simple_list_item,
            android.R.id.text1,
            options
        )
        ThemedDialogBuilder(requireActivity()).apply {
            setTitle(R.string.podcast_feed_url)
            setSingleChoiceItems(adapter, 0) { dialog, which ->
                onWebsiteOrFeedAction(which)
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun onWebsiteOrFeedAction(which: Int) {
        if (!isActivityAttached) return
        val podcast = settingsViewModel.podcast ?: return
        if (podcast.isVirtualPodcast) return
        // Option 0 opens the feed URL with ACTION_VIEW; every other option opens the edit dialog.
        // A failure to start the viewer, for example when no app handles the URI, is only printed.
        if (which == 0) {
            val input: String = getFeedUrl(podcast)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(input))
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            showFeedUrlEditDialog(podcast)
        }
    }

    private fun openPodcastWebsite() {
        val podcast = settingsViewModel.podcast ?: return
        if (podcast.isVirtualPodcast) return
        val input = podcast.link
        // Does nothing when the podcast has no link; a missing browser only prints the exception.
        if (input.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(input))
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showResetEpisodesDialog() {
        // trimIndent strips the shared indentation, leaving the two messages as paragraphs
        // separated by one blank line.
        val message = """
            ${getString(R.string.reset_episodes_will_discard_cached_episodes_and_rebuild_episodes_from_the_podcast_feed_)}
            
            ${getString(R.string.warning_reset_episode_data_will_remove_downloads_of_this_podcast_)}
            """.trimIndent()
        ThemedDialogBuilder(requireActivity()).apply {
            setTitle(R.string.reset_episodes)
            setMessage(message)
            setPositiveButton(R.string.continue_) { dialog, _ ->
                dialog.dismiss()
                resetEpisodeData()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun resetEpisodeData() {
        // The steps run in order on the IO dispatcher: episode state is cleared on the podcast
        // object, its stored data is deleted, and then episodes are fetched again from the feed.
        // Any exception stops the chain and is only printed.
        lifecycleScope.launch(Dispatchers.IO) {
            val podcast = settingsViewModel.podcast ?: return@launch
            try {
                podcast.clearEpisodeState()
                AppDatabaseDaos.podcastRepository.deletePodcastData(podcast.podUuid)
                episodeViewModel.retrieveEpisodesFromFeed(podcast)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun showPlaybackOrderDialog() {
        settingsViewModel.podcast ?: return
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.pod_episode_playback_order_text)
        // The preselected index is playbackOrder.value, and the choice is decoded with
        // SortOrder.fromValue in notifySettingChanged.
        showSingleChoiceDialog(
            R.string.playback,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.playbackOrder.value,
            PodcastSettingsItem.PlaybackOrder
        )
    }

    private fun showEpisodeTitleSourceDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.vpod_episode_title_source)
        // The chosen title source goes through the VirtualPodTitleSource branch, which also
        // rewrites existing episode titles when the source changes.
        showSingleChoiceDialog(
            R.string.episode_title,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.metadataSource.value,
            PodcastSettingsItem.VirtualPodTitleSource
        )
    }

    private fun showUniqueCriteriaDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.episode_unique_criteria)
        showSingleChoiceDialog(
            R.string.episode_unique_criteria,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.uniqueCriteria.value,
            PodcastSettingsItem.PodUniqueCriteria
        )
    }

    private fun toggleAddToPlaylistsOption() {
        val settings = settingsViewModel.podcastSettings ?: return
        // Saves the flipped flag without calling notifySettingChanged.
        settings.addToPlaylists = !settings.addToPlaylists
        settingsViewModel.savePodcastSettings()
    }

    private fun toggleVirtualSubDirectory() {
        val podcast = settingsViewModel.podcast ?: return
        // Switches between plain VirtualPodcast and VirtualPodcastReadSubDirectory; any other
        // source type also becomes VirtualPodcastReadSubDirectory. The change is written to the
        // podcast object itself, then saved.
        podcast.type =
            if (podcast.sourceType == SourceType.VirtualPodcastReadSubDirectory)
                SourceType.VirtualPodcast else SourceType.VirtualPodcastReadSubDirectory
        settingsViewModel.savePodcast()
        notifySettingChanged(PodcastSettingsItem.VirtualPodImportSubDir, 0)
    }

    private fun toggleDeleteVirtualAfterPlayed() {
        val settings = settingsViewModel.podcastSettings ?: return
        // Flips the flag and saves; the row is not redrawn here.
        settings.deleteVirtualAfterPlayed = !settings.deleteVirtualAfterPlayed
        settingsViewModel.savePodcastSettings()
    }

    private fun showNewEpisodeNotificationDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options =
            resources.getStringArray(R.array.pod_auto_download_option_text)
        // The option list comes from R.array.pod_auto_download_option_text, and the choice is
        // stored as notifyOption through ThemeMode.fromValue.
        showSingleChoiceDialog(
            R.string.new_episode_notification,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.notifyOption.value,
            PodcastSettingsItem.NewEpisodeNotification
        )
    }

    private fun setDownloadPriority(value: Int) {
        val settings = settingsViewModel.podcastSettings ?: return
        // The slider gives an offset from the lowest level: the stored code is value plus
        // PlaybackLevel.Low's code. So a slider value of 0 maps to Low's code, and each step adds
        // 1.
        val level = PlaybackLevel.fromValue(value + PlaybackLevel.Low.getCode())
        settings.playbackLevel = level
        settingsViewModel.savePodcastSettings()
        lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine runs only when the settings carry a UUID, and it receives the new
            // level.
            settings.podUUID?.let {
                downloadPriorityCoroutine(settings, level)
            }
        }
    }

    private fun onPublisherDialogOk(editText: EditText) {
        val podcast = settingsViewModel.podcast ?: return
        // The trim predicate drops spaces and all control characters at both ends. An empty result
        // is kept, so the publisher can be cleared.
        val editableValue: String = editText.text.toString().trim { it <= ' ' }
        if (editableValue == podcast.publisher) {
            return
        }
        podcast.publisher = editableValue
        // The publisher is marked as set by the user before saving; an unchanged value returns
        // earlier without this mark.
        podcast.setUserPublisher(true)
        settingsViewModel.savePodcast()
        notifySettingChanged(PodcastSettingsItem.Publisher, 0)
    }

    private fun showPublisherDialog() {
        val podcast = settingsViewModel.podcast ?: return
        val alertDialog = ThemedDialogBuilder(requireActivity()).create()
        alertDialog.setTitle(R.string.publisher)
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.edit_input_dialog, null)
        val editText = view.findViewById<EditText>(R.id.editText)
        val publisher = podcast.publisher
        if (!publisher.isNullOrEmpty()) {
            editText.setText(publisher)
            editText.setSelection(0, publisher.length)
        }
        alertDialog.setView(view)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            onPublisherDialogOk(editText)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }
        alertDialog.show()
    }

    private fun showSortOptions() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(R.array.pod_episode_sort_option_text)
        // Preselects sortOrder.value; the chosen position comes back through notifySettingChanged
        // as a SortOrder value.
        showSingleChoiceDialog(
            R.string.sort,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.sortOrder.value,
            PodcastSettingsItem.Sort
        )
    }

    private fun showVirtualSortDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val builder = ThemedDialogBuilder(requireActivity())
        builder.setTitle(R.string.sort_by)
        val rootView: View = LayoutInflater.from(requireActivity()).inflate(
            R.layout.virtual_podcast_setting_sort_dlg,
            null
        )
        builder.setView(rootView)
        // Exactly one field radio is checked when sortField matches one of the five options.
        // Otherwise none is checked, and handleSortSelected falls back to publication date.
        val sort = settings.sortField
        val sortGroup = rootView.findViewById<RadioGroup>(R.id.radiogroup_sort_by)
        val sortDate = rootView.findViewById<RadioButton>(R.id.radioButton_by_date)
        val sortFilename = rootView.findViewById<RadioButton>(R.id.radioButton_by_filename)
        val sortFilesize = rootView.findViewById<RadioButton>(R.id.radioButton_by_file_size)
        val sortDuration = rootView.findViewById<RadioButton>(R.id.radioButton_by_duration)
        val sortId3 = rootView.findViewById<RadioButton>(R.id.radioButton_by_id3_tags)
        val orderNew = rootView.findViewById<RadioButton>(R.id.radioButton_order_new)
        val orderOld = rootView.findViewById<RadioButton>(R.id.radioButton_order_old)
        sortDate.isChecked = sort == SortOption.BY_PUB_DATE
        sortFilename.isChecked = sort == SortOption.BY_FILE_NAME
        sortFilesize.isChecked = sort == SortOption.BY_FILE_SIZE
        sortDuration.isChecked = sort == SortOption.BY_DURATION
        sortId3.isChecked = sort == SortOption.BY_ID3_ALBUM_TRACK
        // Order labels read newest/oldest only for date sorting, and ascending/descending for the
        // other fields. The listener below keeps them in step as the field changes.
        if (sortDate.isChecked) {
            orderNew.setText(R.string.newest_first)
            orderOld.setText(R.string.oldest_first)
        } else {
            orderNew.setText(R.string.sort_asc)
            orderOld.setText(R.string.sort_desc)
        }
        sortGroup.setOnCheckedChangeListener { group, checkedId ->
            updateSortRadioText(orderNew, orderOld, group, checkedId)
        }
        val sortOrder = settings.sortOrder
        // If the stored order is neither NewToOld nor OldToNew, no order button starts checked.
        // Pressing OK then saves OldToNew.
        orderNew.isChecked = sortOrder == SortOrder.NewToOld
        orderOld.isChecked = sortOrder == SortOrder.OldToNew
        builder.setPositiveButton(R.string.ok) { _, _ ->
            handleSortSelected(
                sortFilename,
                sortFilesize,
                sortDuration,
                sortId3,
                orderNew
            )
        }.setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * The group and the holder are unused; only the checked id decides which pair of labels is
     * shown.
     */
    private fun updateSortRadioText(
        newest: RadioButton,
        oldest: RadioButton,
        group: RadioGroup,
        checkedId: Int
    ) {
        if (checkedId == R.id.radioButton_by_date) {
            newest.setText(R.string.newest_first)
            oldest.setText(R.string.oldest_first)
        } else {
            newest.setText(R.string.sort_asc)
            oldest.setText(R.string.sort_desc)
        }
    }

    private fun handleSortSelected(
        byName: RadioButton,
        byFileSize: RadioButton,
        byDuration: RadioButton,
        byId3: RadioButton,
        newToOld: RadioButton
    ) {
        val settings = settingsViewModel.podcastSettings ?: return
        // Checks run in a fixed order, and publication date is the fallback when none of the other
        // four buttons is checked.
        val field = when {
            byName.isChecked -> SortOption.BY_FILE_NAME
            byFileSize.isChecked -> SortOption.BY_FILE_SIZE
            byDuration.isChecked -> SortOption.BY_DURATION
            byId3.isChecked -> SortOption.BY_ID3_ALBUM_TRACK
            else -> SortOption.BY_PUB_DATE
        }
        settings.sortField = field
        val order = if (newToOld.isChecked) SortOrder.NewToOld else SortOrder.OldToNew
        settings.sortOrder = order
        settingsViewModel.savePodcastSettings()
        // Passes the order's value, so the Sort branch in notifySettingChanged writes the same
        // order again and saves a second time.
        notifySettingChanged(PodcastSettingsItem.Sort, order.value)
        val podUuid = settingsViewModel.podUUID
        // Stored episodes are re-sorted by the new field on the IO dispatcher, and only when the
        // podcast UUID is known.
        if (podUuid != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppDatabaseDaos.episodeQueries.sortPodcastEpisodes(podUuid, field)
            }
        }
    }

    private fun showDisplayNumberDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        NumberPadDialog()
            .withInitialValue(settings.episodeCount)
            .withZeroTextRes(R.string.all_episodes)
            .withFormatRes(R.string.display_latest_d_episodes)
            .withNeutralTextRes(R.string.all_episodes)
            .withListener {
                val podcastSettings = settingsViewModel.podcastSettings ?: return@withListener
                // A null result is stored as 0, which the dialog labels as all episodes.
                podcastSettings.episodeCount = it ?: 0
                settingsViewModel.savePodcastSettings()
                notifySettingChanged(PodcastSettingsItem.Display, 0)
            }
            .show(requireActivity().supportFragmentManager, "displayNumber_fragment_dlg")
    }

    private fun showSkipBeginningDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val dlg = NumberPadDialog2()
        dlg.setTitle(getString(R.string.skip_beginning))
        dlg.setValue(settings.skipBeginningTime)
        dlg.setUnit(getString(R.string.time_display_second_short_format))
        dlg.setOnValueSetListener {
            val podcastSettings = settingsViewModel.podcastSettings ?: return@setOnValueSetListener
            // The value is in seconds, per the unit label; null is stored as 0.
            podcastSettings.skipBeginningTime = it ?: 0
            settingsViewModel.savePodcastSettings()
            notifySettingChanged(PodcastSettingsItem.SkipBeginning, 0)
        }
        dlg.show(requireActivity().supportFragmentManager, "fragment_dlg")
    }

    private fun showSkipEndingDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val dlg = NumberPadDialog2()
        dlg.setTitle(getString(R.string.skip_ending))
        // The skip-ending value is read from and written to retryLimit.
        dlg.setValue(settings.retryLimit)
        dlg.setUnit(getString(R.string.time_display_second_short_format))
        dlg.setOnValueSetListener {
            val podcastSettings = settingsViewModel.podcastSettings ?: return@setOnValueSetListener
            podcastSettings.retryLimit = it ?: 0
            settingsViewModel.savePodcastSettings()
            notifySettingChanged(PodcastSettingsItem.SkipEnding, 0)
        }
        dlg.show(requireActivity().supportFragmentManager, "fragment_dlg")
    }

    private fun onTitleDialogOk(editText: EditText) {
        val podcast = settingsViewModel.podcast ?: return
        val editableValue = editText.text.toString().trim { it <= ' ' }
        // An empty title after trimming is ignored, so the title cannot be blanked.
        if (editableValue.isEmpty()) {
            return
        }
        saveTitle(podcast, editableValue)
    }

    private fun onFeedUrlDialogOk(editText: EditText) {
        val podcast = settingsViewModel.podcast ?: return
        val editableValue = editText.text.toString().trim { it <= ' ' }
        if (editableValue.isEmpty()) {
            return
        }
        // Only non-empty input reaches saveFeedUrl, which stores it without further checks.
        saveFeedUrl(podcast, editableValue)
    }

    private fun onDescriptionDialogOk(editText: EditText) {
        val podcast = settingsViewModel.podcast ?: return
        val editableValue = editText.text.toString().trim { it <= ' ' }
        // Empty input is ignored; unlike the publisher, the description cannot be cleared.
        if (editableValue.isEmpty()) {
            return
        }
        saveDescription(podcast, editableValue)
    }

    private fun saveFeedUrl(podcast: Podcast, feedUrl: String) {
        // Changes the shared podcast object, then saves it through the view model.
        podcast.url = feedUrl
        settingsViewModel.savePodcast()
        notifySettingChanged(PodcastSettingsItem.FeedUrl, 0)
    }

    private fun saveDescription(podcast: Podcast, description: String) {
        // An unchanged description skips both the write and the row refresh.
        if (description == podcast.description) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The field is set and the podcast written inside the IO coroutine, while the row
            // refresh below runs right away on the main thread.
            podcast.description = description
            AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
        }
        notifySettingChanged(PodcastSettingsItem.Description, 0)
    }

    private fun onArtworkDialogOk(editText: EditText, oldDecodedPath: String?, imageUrl: String?) {
        val podcast = settingsViewModel.podcast ?: return
        val editableValue = editText.text.toString().trim { it <= ' ' }
        // The field shows a decoded path when one exists, not the stored URL. If the user leaves
        // that path unchanged, the original stored URL is kept. For example, a content URI shown
        // as a readable path is saved as the same URI, while edited text is saved as typed.
        var artworkUrl = if (editableValue == oldDecodedPath) imageUrl else editableValue
        // Blank input becomes null, which clears the custom artwork.
        if (artworkUrl == null || artworkUrl.isEmpty()) {
            artworkUrl = null
        }
        saveArtworkUrl(podcast, artworkUrl)
    }

    /**
     * Writes the new URL on the IO dispatcher. A null url is stored as null.
     */
    private fun saveArtworkUrl(podcast: Podcast, url: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            podcast.artworkUrl = url
            AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
        }
        notifySettingChanged(PodcastSettingsItem.PodcastArtwork, 0)
    }

    private fun saveTitle(podcast: Podcast, title: String) {
        // Returns early for an unchanged title; otherwise the podcast is marked as user-titled
        // before the new title is saved.
        if (title == podcast.title) {
            return
        }
        podcast.setUserTitle(true)
        lifecycleScope.launch(Dispatchers.IO) {
            podcast.title = title
            AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
        }
        notifySettingChanged(PodcastSettingsItem.Title, 0)
    }

    private fun showTagPicker(tags: List<NamedTag>) {
        val podcast = settingsViewModel.podcast ?: return
        // Both the view model's current tags and the podcast are required. partitionTags splits
        // the loaded tags using the current tag IDs, and its two lists go to TagSelectDialog in
        // the same argument slots where showPlaylistPicker passes all playlists and the selected
        // ones.
        val settingsTags = settingsViewModel.tags?.toMutableList() ?: return
        val filteredTags =
            PodcastHelper.partitionTags(tags, settingsTags.map { it.tagId }, listOf(podcast))
        val tagPicker = TagSelectDialog(
            NamedTag.TagType.Podcast,
            R.string.add_to_tag,
            filteredTags.first,
            filteredTags.second
        ).setOnTagsSelectedListener { selected ->
            lifecycleScope.launch(Dispatchers.IO) {
                // The whole selection is applied to the podcast on the IO dispatcher.
                PodcastHelper.updatePodcastTags(podcast, selected)
            }
        }
        tagPicker.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    private fun showPlaylistPicker(playlists: List<NamedTag>) {
        // Opens nothing until the view model has its selected playlists.
        val selectedPlaylists = settingsViewModel.selectedPlaylists ?: return
        val tagPicker = TagSelectDialog(
            NamedTag.TagType.Playlist,
            R.string.set_playlists,
            playlists,
            selectedPlaylists
        ).setOnTagsSelectedListener { selected ->
            if (settingsViewModel.podcast == null) {
                return@setOnTagsSelectedListener
            }
            try {
                // A null selection saves nothing. Otherwise the playlist IDs are written to the
                // database on the IO dispatcher, and the view model is updated at once so the UI
                // does not wait for the write.
                val playlistIds = selected?.map { it.tagId } ?: return@setOnTagsSelectedListener
                val podUUID = settingsViewModel.podUUID
                if (podUUID != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        AppDatabaseDaos.podcastRepository.updatePlaylistTags(podUUID, playlistIds)
                    }
                }
                settingsViewModel.setPlaylistIds(playlistIds)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        tagPicker.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    private fun showSmartDownloadSizeDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        // The picker allows -20 to 20 and starts its checkbox from smartDownloadLoop. The checkbox
        // result passed to the listener is not used.
        SmartDownloadDialog()
            .withPickerValue(settings.smartDownloadSize)
            .withUpperLimit(20)
            .withMinValue(-20)
            .withCheckedByDefault(settings.smartDownloadLoop)
            .withListener { value, _ ->
                updateSmartDownloadSize(settings, value)
            }.show(requireActivity().supportFragmentManager, "smartDownloadSize_dlg")
    }

    private fun updateSmartDownloadSize(settings: PodcastSettings, value: Int) {
        // Saves only the size; the loop flag and the row display are left unchanged.
        settings.smartDownloadSize = value
        settingsViewModel.savePodcastSettings()
    }

    private fun showKeepDownloadDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        NumberPadDialog()
            .withInitialValue(settings.durationLimit)
            .withZeroTextRes(R.string.keep_all_downloads)
            .withFormatRes(R.string.keep_latest_x_downloads_for_each_podcast)
            .withNeutralTextRes(R.string.keep_all)
            .withListener {
                val podcastSettings = settingsViewModel.podcastSettings ?: return@withListener
                podcastSettings.durationLimit = it ?: 0
                settingsViewModel.savePodcastSettings()
                notifySettingChanged(PodcastSettingsItem.KeepDownload, 0)
            }.show(requireActivity().supportFragmentManager, "keep_download_fragment_dlg")
    }

    private fun setAutoDownloadCount(settings: PodcastSettings, value: Int) {
        // Does not save by itself; the AutoDownload branch of notifySettingChanged saves after
        // adjusting the AddToPlaylists row.
        settings.autoDownloadSize = value
        notifySettingChanged(PodcastSettingsItem.AutoDownload, 0)
    }

    private fun showAutoDownloadCountDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        // A positive count is shown as "up to N episodes"; 0 or less is shown as disabled. For
        // example, 3 gives the "up to 3" text, and 0 gives "disabled". The value formatter below
        // uses the same rule for each picker value.
        val summary = if (settings.autoDownloadSize > 0)
            getString(
                R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved,
                settings.autoDownloadSize
            ) else getString(R.string.disabled)
        ClickNumberPickerDialog()
            .setInitialValue(settings.autoDownloadSize)
            .setMessage(summary)
            .setTitle(getString(R.string.number_of_episodes_to_auto_download))
            .setOnValueSelected {
                setAutoDownloadCount(settings, it.toInt())
            }.setValueFormatter {
                if (it > 0) getString(
                    R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved,
                    it.toInt()
                ) else getString(R.string.disabled)
            }
            .show(requireActivity().supportFragmentManager, "smartDownloadSize_dlg")
    }

    private fun onTagsChanged(tags: List<NamedTag>?) {
        // Only the Tags row is redrawn, and only once an adapter exists; the emitted list itself
        // is not used.
        if (adapter != null) {
            notifySettingItemChanged(PodcastSettingsItem.Tags)
        }
    }

    private fun onDefaultPlaylistsChanged(playlists: List<NamedTag>?) {
        // Like onTagsChanged, redraws only the DefaultPlaylists row from the adapter's own data.
        if (adapter != null) {
            notifySettingItemChanged(PodcastSettingsItem.DefaultPlaylists)
        }
    }

    private fun onResetClicked(view: View) {
        showResetEpisodesDialog()
    }

    private fun confirmUnsubscribe() {
        val podcast = settingsViewModel.podcast ?: return
        ThemedDialogBuilder(requireActivity()).apply {
            // Asks for confirmation using the podcast title; only the positive button goes on to
            // unsubscribe.
            setMessage(getString(R.string.remove_subscription_to_, podcast.title))
            setPositiveButton(R.string.yes) { dialog, which ->
                onUnsubscribeDialogConfirmed(dialog, which)
            }
            setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun onUnsubscribeDialogConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val podcast = settingsViewModel.podcast
        podcast?.let {
            unsubscribePodcast(it)
        }
    }

    private fun unsubscribePodcast(podcast: Podcast?) {
        podcast ?: return
        Logger.info("Unsubscribe to podcast: " + podcast.title)
        // The unsubscribe runs in the background. Its result, a list of UUIDs, is passed to
        // confirmRemoveDownloads, and then the parent is dismissed if it is a bottom-sheet dialog.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(onPreExecute = { }, doInBackground = {
            PodcastHelper.unsubscribePodcast(podcast)
        }, onPostExecute = {
            confirmRemoveDownloads(it)
            val parentFragment = parentFragment
            if (parentFragment is BottomSheetDialogFragment) {
                parentFragment.dismiss()
            }
        })
    }

    private fun confirmRemoveDownloads(uuidList: List<String>?) {
        // A null or empty list means there are no downloads to offer for removal, so no dialog is
        // shown.
        if (uuidList.isNullOrEmpty()) {
            return
        }
        val podcast = settingsViewModel.podcast ?: return
        ThemedDialogBuilder(requireActivity()).apply {
            setMessage(
                getString(
                    R.string.remove_downloads_from_unsubscribed_podcast_s_,
                    podcast.title
                )
            )
            setPositiveButton(R.string.yes) { dialog, which ->
                onUnsubscribeConfirmed(uuidList, dialog, which)
            }
            setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun onUnsubscribeConfirmed(uuidList: List<String>, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        lifecycleScope.launch(Dispatchers.IO) {
            // Download removal runs on the IO dispatcher. Its second argument is the negation of
            // the delayed-removal preference.
            DownloadManager.removeDownloads(
                uuidList,
                !AppSettingsManager.isDelayedDownloadRemove,
                DownloadTrigger.Unsubscribed
            )
        }
        val displayType = sharedViewModel.getDisplayTypeLiveData().value
        // The shared episode list filter is reset to All, and only when it is set to something
        // else.
        if (displayType != EpisodeFilter.All) {
            sharedViewModel.setDisplayType(EpisodeFilter.All)
        }
    }

    private fun onPreferenceItemChosen(
        settingItem: PodcastSettingsItem,
        chosenItem: Int,
        dialog: DialogInterface
    ) {
        // The dialog's position is passed as the setting value, so each list dialog relies on its
        // option order matching the enum decoded for that row.
        notifySettingChanged(settingItem, chosenItem)
        dialog.dismiss()
    }

    private fun showSingleChoiceDialog(
        titleId: Int,
        listAdapter: ListAdapter,
        selectedItem: Int,
        settingItemType: PodcastSettingsItem
    ) {
        // All single-choice setting lists go through here; the given index is shown as checked,
        // and any tap saves and closes at once, with no OK button.
        ThemedDialogBuilder(requireContext()).apply {
            setTitle(titleId)
            setSingleChoiceItems(listAdapter, selectedItem) { dialog, which ->
                onPreferenceItemChosen(settingItemType, which, dialog)
            }
        }.create().show()
    }

    private fun notifySettingItemChanged(viewHolder: PodcastSettingsItem) {
        // Stops at the first match, so for the repeated SectionGap only the first one would be
        // redrawn.
        for ((index, item) in this.settingItems.withIndex()) {
            if (item == viewHolder) {
                adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    private fun removeSettingItem(viewHolder: PodcastSettingsItem) {
        for ((index, item) in this.settingItems.withIndex()) {
            if (item == viewHolder) {
                // The item is removed from the list and the adapter is notified in the same step,
                // keeping list indexes and adapter positions in sync.
                this.settingItems.removeAt(index)
                adapter?.notifyItemRangeRemoved(index, 1)
                return
            }
        }
    }

    private fun notifySettingChanged(
        settingItemType: PodcastSettingsItem,
        settingItemValue: Int
    ) {
        // Without both a podcast and settings, nothing is saved and no row is redrawn.
        settingsViewModel.podcast ?: return
        val settings = settingsViewModel.podcastSettings ?: return
        when (settingItemType) {
            PodcastSettingsItem.AutoDownload -> {
                // A positive count hides AddToPlaylists and clears its flag. Otherwise the flag
                // takes the app's auto-download default, and the row returns after
                // DefaultPlaylists. For example, changing from 0 to 5 removes the row, and going
                // back to 0 re-inserts it with a notifyItemInserted.
                if (settings.autoDownloadSize > 0) {
                    removeSettingItem(PodcastSettingsItem.AddToPlaylists)
                    settings.addToPlaylists = false
                } else {
                    settings.addToPlaylists = AppSettingsManager.isAutoDownloadByDefault
                    if (!settingItems.contains(PodcastSettingsItem.AddToPlaylists)) {
                        val index = settingItems.indexOf(PodcastSettingsItem.DefaultPlaylists) + 1
                        settingItems.add(index, PodcastSettingsItem.AddToPlaylists)
                        adapter?.notifyItemInserted(index)
                    }
                }
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.NewEpisodeNotification -> {
                settings.notifyOption = ThemeMode.fromValue(settingItemValue)
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.CheckFeedUpdate -> {
                settings.updateFrequency = UpdateFrequency.fromValue(settingItemValue)
                // Feed update schedules are rebuilt on the IO dispatcher so the new frequency
                // takes effect.
                lifecycleScope.launch(Dispatchers.IO) {
                    PodcastHelper.rescheduleFeedUpdates()
                }
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.Sort -> {
                settings.sortOrder = SortOrder.fromValue(settingItemValue)
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.PlaybackOrder -> {
                settings.playbackOrder = SortOrder.fromValue(settingItemValue)
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.MediaType -> {
                settings.mediaType = MediaType.fromValue(settingItemValue)
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.PodUniqueCriteria -> {
                settings.uniqueCriteria = UniqueCriteria.fromValue(settingItemValue)
                settingsViewModel.savePodcastSettings()
            }
            PodcastSettingsItem.VirtualPodTitleSource -> {
                val titleSource = NameSource.fromValue(settingItemValue)
                // Nothing happens when the same source is chosen again. A real change saves it and
                // asks the view model to rewrite existing episode titles from the new source.
                if (titleSource != settings.metadataSource) {
                    settings.metadataSource = titleSource
                    settingsViewModel.savePodcastSettings()
                    settingsViewModel.updateEpisodeTitleSource(titleSource)
                }
            }
            else -> {
            }
        }
        // Runs for every row kind that passes the checks above, including those without a branch,
        // such as Title or Authentication.
        adapter?.refreshSettingItem(settingItemType)
    }

    private fun showFeedUpdateFrequencyDialogOf() {
        val settings = settingsViewModel.podcastSettings ?: return
        val podcast = settingsViewModel.podcast ?: return
        if (podcast.isYouTube) {
            val options = resources.getStringArray(
                R.array.youtube_feed_update_frequency_option_text
            )
            val adapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            )
            val frequency = settings.updateFrequency
            showSingleChoiceDialog(
                R.string.update_podcasts,
                adapter,
                (if (frequency == UpdateFrequency.MANUALLY) UpdateFrequency.EVERY_THREE_DAY else frequency).index,
                PodcastSettingsItem.CheckFeedUpdate
            )
        } else {
            showFeedUpdateFrequencyDialog()
        }
    }

    private fun showFeedUpdateFrequencyDialog() {
        val settings = settingsViewModel.podcastSettings ?: return
        val options = resources.getStringArray(
            R.array.feed_update_frequency_option_text
        )
        // Feed podcasts use the full frequency list, preselected by updateFrequency.index.
        showSingleChoiceDialog(
            R.string.update_podcasts,
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1,
                options
            ),
            settings.updateFrequency.index,
            PodcastSettingsItem.CheckFeedUpdate
        )
    }

    private fun onLoadingStateChanged(loadState: LoadState?) {
        // Only Loading shows the progress bar; null and every other state show the list.
        if (LoadState.Loading == loadState) {
            ViewUtils.setVisible(progressBar)
            ViewUtils.setGone(settingsList)
        } else {
            ViewUtils.setVisible(settingsList)
            ViewUtils.setGone(progressBar)
        }
    }

    private fun handleImageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        if (!isActivityAttached) return
        val fileUri = activityResult.data?.data ?: return
        // The persistable permission is taken first, so the picked URI stays readable after this
        // result.
        UriPermissionUtil.takePersistablePermission(fileUri)
        lifecycleScope.launch(Dispatchers.IO) {
            // The image is copied on the IO dispatcher. A blank path is stored as null, which
            // clears the artwork.
            val path = UriPermissionUtil.saveImageToPictures(fileUri).toString().trim { it <= ' ' }
            val imageUrlString: String? = if (path.isEmpty()) null else path
            val podcast = settingsViewModel.podcast
            if (podcast != null) {
                // saveArtworkUrl redraws an adapter row, so it is sent back to the main thread.
                // The cached podcast copy is updated as well, so other readers of the cache see
                // the new artwork.
                lifecycleScope.launch(Dispatchers.Main) {
                    saveArtworkUrl(podcast, imageUrlString)
                }
                val cachedPodcast = PodcastHelper.getCachedPodcast(podcast.podUuid)
                if (cachedPodcast != null) {
                    cachedPodcast.artworkUrl = imageUrlString
                }
            } else {
                // With no podcast loaded yet, the path is kept as pending artwork in the view
                // model.
                settingsViewModel.setPendingArtwork(imageUrlString)
            }
        }
    }

    private fun handleVirtualPodLocationResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        if (!isActivityAttached) return
        val podLocation = activityResult.data?.data ?: return
        UriPermissionUtil.takePersistablePermission(podLocation)
        // Returns without saving when the URI cannot be wrapped as a document tree.
        DocumentFile.fromTreeUri(getAppContext(), podLocation) ?: return
        val podcast = settingsViewModel.podcast
        if (podcast != null) {
            // The tree URI is stored behind the same prefix that getFeedUrl strips. Without a
            // loaded podcast, it is kept as the view model's pending URL.
            podcast.url = "[@ipp]" + podLocation.toString()
            settingsViewModel.savePodcast()
            notifySettingChanged(PodcastSettingsItem.VirtualPodLocation, 0)
        } else {
            settingsViewModel.pendingUrl = "[@ipp]" + podLocation.toString()
        }
    }

    private fun handleDownloadFilterResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        if (!isActivityAttached) return
        val filterJson = activityResult.data?.getStringExtra("downloadFilterJson") ?: return
        val settings = settingsViewModel.podcastSettings
        if (settings != null) {
            try {
                // A JSON parse or save failure is only printed, and the previous filter stays in
                // place.
                settings.autoDownloadFilter = AutoDownloadFilter.fromJson(filterJson)
                settingsViewModel.savePodcastSettings()
                notifySettingChanged(PodcastSettingsItem.AutoDownloadFilter, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            // If settings have not loaded yet, the raw JSON is kept as a pending filter in the
            // view model.
            settingsViewModel.setPendingDownloadFilter(filterJson)
        }
    }

    private fun showArtworkDialog() {
        val podcast = settingsViewModel.podcast ?: return
        val alertDialog = ThemedDialogBuilder(requireActivity()).create()
        alertDialog.setTitle(R.string.update_artwork)
        val view = requireActivity().layoutInflater.inflate(
            R.layout.update_artwork_dlg,
            null
        )
        val editText = view.findViewById<EditText>(R.id.editText_artwork_uri_input)
        val imageUrl = podcast.artworkUrl
        // A decodable path is preferred for display. Otherwise the raw URL is shown, and with
        // neither the field starts empty.
        val oldDecodedPath = DocumentPathResolver.getDecodedPathFromString(getAppContext(), imageUrl)
        if (!oldDecodedPath.isNullOrEmpty()) {
            editText.setText(oldDecodedPath)
            editText.setSelection(0, oldDecodedPath.length)
        } else if (!imageUrl.isNullOrEmpty()) {
            editText.setText(imageUrl)
            editText.setSelection(0, imageUrl.length)
        }
        val selectImageButton = view.findViewById<Button>(R.id.button_select_image)
        selectImageButton.setOnClickListener {
            // The dialog is closed before the picker opens; the chosen image arrives later in
            // handleImageResult.
            alertDialog.dismiss()
            try {
                imagePickerLauncher.launch(
                    DocumentIntents.createOpenDocumentIntent("image/*")
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        alertDialog.setView(view)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) { _, _ ->
            onArtworkDialogOk(editText, oldDecodedPath, imageUrl)
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> }
        alertDialog.show()
    }

    // AutoDownloadSliderListener and imageFileResultCoroutine reach the members above by these names.
    internal fun getSettingsViewModelOf(): PodcastDetailsViewModel = settingsViewModel

    /**
     * Delegates to notifySettingChanged, so the same podcast-and-settings check and row refresh
     * apply.
     */
    internal fun updatePreferenceItem(item: PodcastSettingsItem, value: Int) = notifySettingChanged(item, value)

    /**
     * Delegates to saveArtworkUrl, which writes on the IO dispatcher and refreshes the artwork
     * row.
     */
    internal fun saveCustomImage(podcast: Podcast, path: String) = saveArtworkUrl(podcast, path)

    /**
     * Performs no dispatcher switch itself, so the caller decides which thread runs the query.
     */
    suspend fun loadPodcastTags(): List<NamedTag> {
        return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
    }

    // Applies the tags picked in the tag selection dialog to this podcast
    private fun onTagsSelected(podcast: Podcast, selection: List<NamedTag>) {
        // Runs on AppCoroutineScope rather than the fragment's lifecycleScope; the selection is
        // applied to this podcast's UUID only.
        AppCoroutineScope.runInBackground {
            PodcastHelper.updateTags(selection, listOf(podcast.podUuid))
        }
    }

    // Stores the smart download choice and refreshes its settings row
    private fun onSmartDownloadSet(settings: PodcastSettings, count: Int?, loop: Boolean?) {
        // A null count is stored as 0 and a null loop flag as false, then both are saved and the
        // SmartDownload row is redrawn.
        settings.smartDownloadSize = count ?: 0
        settings.smartDownloadLoop = loop ?: false
        settingsViewModel.savePodcastSettings()
        notifySettingChanged(PodcastSettingsItem.SmartDownload, 0)
    }
}
