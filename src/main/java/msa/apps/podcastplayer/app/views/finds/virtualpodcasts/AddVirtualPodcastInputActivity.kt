/*
 * Collects input for one or more virtual podcasts built from a device folder and saves them. The
 * user picks a folder through the system tree picker. The result fills the title, the folder label
 * and, unless an image was chosen by hand, the first image found; it may also ask whether each
 * sub-directory should become its own podcast. Sort choice, episode-title source, tags and
 * playlists live in VirtualPodcastsViewModel and are edited through dialogs whose results redraw
 * the chip groups and the sort summary. On submit the form becomes Podcast objects, each saved
 * with its settings, tags and episodes in a background scope, and the activity finishes.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.download.tasks.EpisodeLoaderManager
import app.feed.model3.NameSource as EpisodeNameSource
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.feed.dedup.SourceType
import app.feed.dedup.UpdateFrequency
import app.ids.AppSettingsManager
import app.util3.DocumentIntents
import app.util3.ResourceArrayAdapter
import app.util3.SnackbarUtil
import app.util3.UriPermissionUtil
import app.task.AppCoroutineScope
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.StringHelper
import app.util4.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.LinkedList

class AddVirtualPodcastInputActivity : ThemedToolbarBaseActivity() {

    /**
     * Created on first use through ViewModelProvider, so the sort, tag, playlist and display-mode
     * choices stored there outlive configuration changes, while the plain view fields below are
     * looked up again in onCreate.
     */
    private val viewModel: VirtualPodcastsViewModel by lazy {
        ViewModelProvider(this).get(VirtualPodcastsViewModel::class.java)
    }

    /**
     * All view references are nullable because they are only assigned in onCreate; every use goes
     * through a safe call.
     */
    private var tagChipGroup: ChipGroup? = null
    private var playlistChipGroup: ChipGroup? = null
    private var sortSummaryView: TextView? = null
    /**
     * Set only by the sub-directory prompt's Yes/No buttons. It decides whether
     * buildVirtualPodcasts adds one podcast per sub-directory. If the prompt is dismissed without
     * a button, the previous value stays.
     */
    private var readSubdirectories = false
    /**
     * Becomes true only after the user picks an image by hand, so a later folder pick no longer
     * replaces the image field with the first image found in that folder.
     */
    private var imageSelected = false
    private var titleEditText: EditText? = null
    private var networkEditText: EditText? = null
    private var imageEditText: EditText? = null
    private var descEditText: EditText? = null
    private var folderButton: Button? = null
    private var readSubdirCheckBox: CheckBox? = null
    private var contentLayout: View? = null
    private var pickDirLayout: View? = null
    private var folderTextView: TextView? = null
    private var episodeTitleSpinner: Spinner? = null

    /**
     * Starts every radio button from the view model's current sort field and direction. OK writes
     * the checked values back and refreshes the summary; Cancel leaves the view model untouched.
     */
    fun showSortDialog() {
        val builder = ThemedDialogBuilder(this)
        builder.setTitle(R.string.sort_by)
        val v = LayoutInflater.from(this).inflate(R.layout.virtual_podcast_setting_sort_dlg, null)
        builder.setView(v)
        // Sort by.
        val sortOption: SortOption = viewModel.sortBy
        val sortTypeGroup: RadioGroup = v.findViewById(R.id.radiogroup_sort_by)
        val sortByPubDate: RadioButton = v.findViewById(R.id.radioButton_by_date)
        val sortByFileName: RadioButton = v.findViewById(R.id.radioButton_by_filename)
        val sortByFileSize: RadioButton = v.findViewById(R.id.radioButton_by_file_size)
        val sortByDuration: RadioButton = v.findViewById(R.id.radioButton_by_duration)
        val sortByID3 = v.findViewById<RadioButton>(R.id.radioButton_by_id3_tags)
        sortByPubDate.isChecked = sortOption == SortOption.BY_PUB_DATE
        sortByFileName.isChecked = sortOption == SortOption.BY_FILE_NAME
        sortByFileSize.isChecked = sortOption == SortOption.BY_FILE_SIZE
        sortByDuration.isChecked = sortOption == SortOption.BY_DURATION
        sortByID3.isChecked = sortOption == SortOption.BY_ID3_ALBUM_TRACK
        // Sort order.
        val sortDirNewtoOld: RadioButton = v.findViewById(R.id.radioButton_order_new)
        val sortDirOldToNew: RadioButton = v.findViewById(R.id.radioButton_order_old)
        // The direction labels depend on the field: by date they read newest/oldest first, for
        // every other field ascending/descending. The stored value is still NewToOld or OldToNew
        // either way.
        if (sortByPubDate.isChecked) {
            sortDirNewtoOld.setText(R.string.newest_first)
            sortDirOldToNew.setText(R.string.oldest_first)
        } else {
            sortDirNewtoOld.setText(R.string.sort_asc)
            sortDirOldToNew.setText(R.string.sort_desc)
        }
        // Keeps the direction labels in step when the user changes the sort field while the dialog
        // is open.
        sortTypeGroup.setOnCheckedChangeListener { _, checkId ->
            updateSortLabels(sortDirNewtoOld, sortDirOldToNew, sortTypeGroup, checkId)
        }
        val sortDirection: SortOrder = viewModel.sortDirection
        sortDirNewtoOld.isChecked = sortDirection == SortOrder.NewToOld
        sortDirOldToNew.isChecked = sortDirection == SortOrder.OldToNew

        builder
            .setPositiveButton(R.string.ok) { _, _ ->
                // Sort by.
                val sortField: SortOption = when {
                    sortByFileName.isChecked -> SortOption.BY_FILE_NAME
                    sortByFileSize.isChecked -> SortOption.BY_FILE_SIZE
                    sortByDuration.isChecked -> SortOption.BY_DURATION
                    sortByID3.isChecked -> SortOption.BY_ID3_ALBUM_TRACK
                    else -> SortOption.BY_PUB_DATE
                }
                viewModel.sortBy = sortField
                // Sort order.
                val sortD = if (sortDirNewtoOld.isChecked) {
                    SortOrder.NewToOld
                } else {
                    SortOrder.OldToNew
                }
                viewModel.sortDirection = sortD
                updateSortSummary()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Same label rule as the initial setup in showSortDialog, but keyed on the checked radio id
     * because it runs from the group's change listener.
     */
    private fun updateSortLabels(
        sortDirNewtoOld: RadioButton,
        sortDirOldToNew: RadioButton,
        sortTypeGroup: RadioGroup,
        checkId: Int
    ) {
        if (checkId == R.id.radioButton_by_date) {
            sortDirNewtoOld.setText(R.string.newest_first)
            sortDirOldToNew.setText(R.string.oldest_first)
        } else {
            sortDirNewtoOld.setText(R.string.sort_asc)
            sortDirOldToNew.setText(R.string.sort_desc)
        }
    }

    private fun onFolderButtonClicked(view: View) {
        launchFolderPicker()
    }

    private fun onSortClicked(view: View) {
        showSortDialog()
    }

    private fun onSubmitClicked(view: View) {
        submitVirtualPodcasts()
    }

    /**
     * Asks whether each sub-directory should become a separate virtual podcast. The answer is only
     * recorded here; it is read later when the podcasts are built.
     */
    private fun showSubDirectoryPrompt() {
        val d = ThemedDialogBuilder(this).create()
        d.setTitle(R.string.add_a_virtual_podcast)
        d.setMessage(getString(R.string.sub_directory_found_create_new_virtual_podcast_for_each_sub_directory_))
        d.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.yes)
        ) { _, _ ->
            readSubdirectories = true
        }
        d.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.no)
        ) { _, _ ->
            readSubdirectories = false
        }
        d.show()
    }

    /**
     * Failures while showing the snackbar are only printed, so a missing root view never
     * interrupts adding a podcast.
     */
    private fun showSnackbar(msg: String) {
        try {
            val viewGroup = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                viewGroup,
                msg,
                Snackbar.LENGTH_SHORT,
                SnackbarUtil.MessageType.Confirm
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the folder picker result. It ignores cancelled results, results that arrive after
     * the activity is destroyed, and results without data or a URI.
     */
    private fun handleFolderResult(result: ActivityResult) {
        val data: Intent? = result.data
        if (result.resultCode == RESULT_OK && !isDestroyed && data != null) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            val uri = data.data
            if (uri != null) {
                // take persistable Uri Permission for future use
                UriPermissionUtil.takePersistablePermission(uri)

                // Perform operations on the document using its URI.

                val folder: DocumentFileWrapper = try {
                    val documentFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(
                        applicationContext, uri
                    )
                    DocumentFileWrapper(applicationContext, documentFile)
                } catch (e: AccessException) {
                    e.printStackTrace()
                    Logger.logMessage("null virtual podcast directory picked!")
                    return
                } catch (e: NotFoundException) {
                    e.printStackTrace()
                    Logger.logMessage("null virtual podcast directory picked!")
                    return
                } catch (e: PermissionException) {
                    e.printStackTrace()
                    Logger.logMessage("null virtual podcast directory picked!")
                    return
                }

                // Swaps the folder-picking panel for the full form once a readable folder exists.
                pickDirLayout?.visibility = View.GONE
                contentLayout?.visibility = View.VISIBLE
                // The folder URI is kept as the button's tag. buildVirtualPodcasts reads it back
                // and returns null when the tag is missing.
                folderButton?.tag = folder.getUri()
                folderTextView?.text = folder.getName()
                val podTitle = readText(titleEditText)
                // A title the user already typed is kept; only an empty title is filled with the
                // folder name.
                if (podTitle.isNullOrEmpty()) {
                    titleEditText?.setText(folder.getName())
                }

                // A permission failure while listing gives null, which skips both the image search
                // and the sub-directory check below.
                val files: Set<DocumentFileWrapper>? = try {
                    DocumentPathResolver.listFilesRecursive(folder, false)
                } catch (e: PermissionException) {
                    e.printStackTrace()
                    null
                }
                if (files != null) {
                    if (!imageSelected) {
                        // find the first image file and use it as image.
                        try {
                            // Picks the first entry whose MIME type starts with "image". The order
                            // is whatever the resolver's set yields.
                            val first = files.firstOrNull { e ->
                                return@firstOrNull e.getType()?.startsWith("image") == true
                            }
                            if (first != null) {
                                val text = DocumentPathResolver.getDecodedPath(
                                    applicationContext,
                                    first.getUri()
                                )
                                imageEditText?.setText(text)
                                // Two tags are stored: the plain tag holds the URI string used as
                                // the real image location, and the keyed tag holds the text shown.
                                // buildVirtualPodcasts compares the shown text with the keyed tag
                                // to detect manual edits.
                                imageEditText?.tag = first.getUri().toString()
                                imageEditText?.setTag(R.id.editText_apod_img, text)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // Any directory among the listed entries triggers the prompt. With none,
                        // readSubdirectories keeps its current value.
                        val hasSubDir = files.any { f -> f.isDirectory }
                        if (hasSubDir) {
                            showSubDirectoryPrompt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * A device with no app able to handle the tree intent only gets a printed stack trace, and the
     * form stays on the folder panel.
     */
    private fun launchFolderPicker() {
        try {
            folderPickerLauncher.launch(
                DocumentIntents.createOpenTreeIntent()
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun launchImagePicker() {
        try {
            imagePickerLauncher.launch(
                DocumentIntents.createOpenDocumentIntent("image/*")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the image picker result with the same checks as the folder result.
     */
    private fun handleImageResult(result: ActivityResult) {
        val data: Intent? = result.data
        if (result.resultCode == RESULT_OK && !isDestroyed && data != null) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            val uri = data.data
            if (uri != null) {
                // take persistable Uri Permission for future use
                UriPermissionUtil.takePersistablePermission(uri)

                // Copying the picked image is done on the IO dispatcher. Only the view updates
                // switch back to Main, because views may only be touched on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val coverUri = UriPermissionUtil.saveImageToPictures(uri)
                    // set image path to EditText
                    withContext(Dispatchers.Main) {
                        val text = DocumentPathResolver.getDecodedPath(
                            applicationContext,
                            coverUri
                        )
                        imageEditText?.setText(text)
                        imageEditText?.tag = coverUri.toString()
                        imageEditText?.setTag(R.id.editText_apod_img, text)
                        // Marks the image as chosen by hand so a later folder pick keeps it.
                        imageSelected = true
                    }
                }
            }
        }
    }

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * activity is being constructed. registerForActivityResult requires this to happen before the
     * activity reaches STARTED.
     */
    private val folderPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleFolderResult(result) }

    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleImageResult(result) }

    /**
     * Rebuilds the playlist chips from scratch out of viewModel.selectedTags and skips tags with
     * empty names. Each chip carries its NamedTag as its tag so the close icon knows what to
     * remove.
     */
    private fun refreshPlaylistChips(chipGroup: ChipGroup) {
        chipGroup.removeAllViews()
        viewModel.selectedTags?.forEach { namedTag ->
            if (namedTag.tagName.isNotEmpty()) {
                val chip = Chip(
                    chipGroup.context,
                    null,
                    R.attr.playlistChipStyle
                )
                chip.text = namedTag.tagName
                chip.tag = namedTag
                chipGroup.addView(chip)
                chip.setOnCloseIconClickListener {
                    removePlaylistChip(
                        chipGroup,
                        it
                    )
                }
            }
        }
    }

    /**
     * Removes the tag from the view model first, then redraws, so the chips always mirror the view
     * model's list.
     */
    private fun removePlaylistChip(chipGroup: ChipGroup, v: View) {
        val namedTag = v.tag as NamedTag
        viewModel.removeSelectedTag(namedTag)
        refreshPlaylistChips(chipGroup)
    }

    /**
     * Builds the summary as "<field label> : <direction label>".
     */
    private fun updateSortSummary() {
        val sortD = viewModel.sortDirection
        val sortTypeTxtArray = resources.getStringArray(R.array.pod_virtual_episode_sort_option_text)
        val sortType = viewModel.sortBy
        // An out-of-range value falls back to the first label. For example, value 1 with a
        // five-entry array shows the second label, while value 7 shows the first.
        var sortSumTxt = (if (sortType.value in sortTypeTxtArray.indices) sortTypeTxtArray[sortType.value] else sortTypeTxtArray[0]) + " : "

        // Pub date uses the newest/oldest wording and every other field uses the A–Z wording,
        // matching the labels in the sort dialog.
        val resource =
            if (sortType == SortOption.BY_PUB_DATE) R.array.pod_episode_sort_option_text
            else R.array.pod_episode_sort_a_z_option_text
        val txtArray2 = resources.getStringArray(resource)
        sortSumTxt += if (sortD.code in txtArray2.indices) txtArray2[sortD.code] else txtArray2[0]

        sortSummaryView?.text = sortSumTxt
    }

    /**
     * Same pattern as removePlaylistChip, but for podcast tags stored through removePodcastTag.
     */
    private fun removeTagChip(chipGroup: ChipGroup, v: View) {
        val namedTag = v.tag as NamedTag
        viewModel.removePodcastTag(namedTag)
        refreshTagChips(chipGroup)
    }

    /**
     * Rebuilds the podcast-tag chips from viewModel.podcastTags, skipping empty names and keeping
     * the NamedTag on each chip for the close handler.
     */
    private fun refreshTagChips(chipGroup: ChipGroup) {
        chipGroup.removeAllViews()
        viewModel.podcastTags?.forEach { namedTag ->
            if (namedTag.tagName.isNotEmpty()) {
                val chip = Chip(chipGroup.context, null, R.attr.tagChipStyle)
                chip.text = namedTag.tagName
                chip.tag = namedTag
                chipGroup.addView(chip)
                chip.setOnCloseIconClickListener {
                    removeTagChip(
                        chipGroup,
                        it
                    )
                }
            }
        }
    }

    @Suppress("RemoveExplicitTypeArguments")
    private fun buildVirtualPodcasts(): List<Podcast>? {
        val title = readText(titleEditText)
        if (title.isNullOrEmpty()) {
            return null
        }
        val folderUri = folderButton?.tag as Uri? ?: return null
        val fullPodcastList = mutableListOf<Podcast>()
        val folderDoc: DocumentFileWrapper? = try {
            DocumentPathResolver.getTreeDocumentFile(
                applicationContext, folderUri
            )
        } catch (e: AccessException) {
            Logger.logThrowable(e, "Error when adding virtual podcast from Uri: $folderUri")
            null
        } catch (e: NotFoundException) {
            Logger.logThrowable(e, "Error when adding virtual podcast from Uri: $folderUri")
            null
        } catch (e: PermissionException) {
            Logger.logThrowable(e, "Error when adding virtual podcast from Uri: $folderUri")
            null
        }
        if (folderDoc == null) {
            return null
        }
        // Index 0 is always the picked folder itself; sub-directories are appended only when the
        // user answered Yes to the prompt.
        val dirs = mutableListOf<DocumentFileWrapper>()
        dirs.add(folderDoc)
        if (readSubdirectories) {
            // A failure while listing sub-directories is printed, and the top folder is still
            // added on its own.
            try {
                dirs.addAll(
                    DocumentPathResolver.listDirectoriesRecursive(folderDoc)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val network = readText(networkEditText)
        val desc = readText(descEditText)
        val imgUrl = readText(imageEditText)
        // Starts from the URI string stored by a picker. If the visible text no longer equals the
        // keyed tag, the user edited it. For example, if the picker stored the text
        // "/Pictures/a.jpg" and the field now reads something else, the typed text is used as the
        // image instead.
        var imageUrl: String? = imageEditText?.tag as String?
        if (imgUrl != imageEditText?.getTag(R.id.editText_apod_img) as String?) {
            imageUrl = imgUrl
        }
        for ((i, dir) in dirs.withIndex()) {
            var podTitle: String? = title
            var imgFileUri = imageUrl
            // Sub-directories don't use the form's title and image. Each takes its own name, or is
            // skipped if the name is null, and the first image found anywhere beneath it. If no
            // image is found, the form's image is kept.
            if (i != 0) {
                podTitle = dir.getName() ?: continue
                // find first image in folder as image
                try {
                    val firstImageFile = DocumentPathResolver.listFilesRecursive(dir, false).firstOrNull { file ->
                        return@firstOrNull file.getType()?.startsWith("image") == true
                    }

                    if (firstImageFile != null) {
                        imgFileUri = firstImageFile.getUri().toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A failure for one directory is printed and the loop moves on, so the remaining
            // podcasts are still created.
            try {
                val pod = createVirtualPodcast(
                    podTitle = podTitle,
                    feedUrl = "[@ipp]${dir.getUri()}",
                    network = network,
                    imageUrl = imgFileUri,
                    description = desc
                ) ?: continue
                fullPodcastList.add(pod)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fullPodcastList
    }

    /**
     * Returns null only when the title or feed URL is null. Saving to the database happens
     * asynchronously after the podcast is returned.
     */
    private fun createVirtualPodcast(
        podTitle: String?,
        feedUrl: String?,
        network: String?,
        imageUrl: String?,
        description: String?
    ): Podcast? {
        podTitle ?: return null
        val url = feedUrl ?: return null
        // When the ignore-articles setting is on, only the short title is stripped; the full title
        // keeps the original text.
        val title = if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
            StringHelper.stripArticle(podTitle)
        } else {
            podTitle
        }
        val podcast = Podcast.Factory.createWithoutId(
            publisher = network,
            shortTitle = title,
            title = podTitle,
            url = url,
            extraId = imageUrl,
            description = description
        )
        podcast.subscribed = true
        podcast.maxEpisodes = System.currentTimeMillis()
        podcast.podUuid = "VPOD${url.hashCode()}${System.currentTimeMillis()}"
        // The type comes from the checkbox, which is independent of readSubdirectories: one
        // controls how many podcasts are created, the other how each podcast is classed.
        podcast.type = if (readSubdirCheckBox?.isChecked == true) {
            SourceType.VirtualPodcastReadSubDirectory
        } else {
            SourceType.VirtualPodcast
        }
        // The confirmation appears on the calling thread before the background save below has
        // finished.
        showSnackbar(
            getString(
                R.string.s_has_been_added_to_subscription,
                podcast.title
            )
        )

        // This block runs after createVirtualPodcast has returned, so it reads the view model's
        // tag, sort and display choices at the time it runs rather than at the time the method was
        // called.
        AppCoroutineScope.runInBackground {
            viewModel.selectedTags?.let { selectedTags ->
                podcast.setEpisodeIds(selectedTags.map { tg -> tg.tagId }.toLongArray())
            }

            // Add podcast to db.
            val db = AppDatabaseDaos
            // The podcast row is saved first because the settings, tag links and episodes saved
            // afterwards refer to its podUuid.
            db.podcastRepository.savePodcast(
                podcast,
                false
            )

            // Starts from the stored preference defaults, then overrides them with this form's
            // episode-title source and sort choice.
            val settings = PodcastSettings()
            settings.loadFromPreferences()
            settings.playerMode = UpdateFrequency.MANUALLY
            settings.podUUID = podcast.podUuid
            settings.metadataSource = viewModel.displayMode
            settings.sortField = viewModel.sortBy
            settings.sortOrder = viewModel.sortDirection
            db.podcastSettingsRepository.savePodcastSettings(
                settings,
                true
            )
            // Tag links are written only when at least one podcast tag is selected.
            viewModel.podcastTags?.let { selectedTags ->
                if (selectedTags.isNotEmpty()) {
                    val tagIds = LinkedList<Long>()
                    selectedTags.forEach { tg ->
                        tagIds.add(tg.tagId)
                    }
                    AppDatabaseDaos.podcastTagRepository.addTagsToPodcasts(
                        listOf(podcast.podUuid),
                        tagIds
                    )
                }
            }

            // Get episodes
            val loader = EpisodeLoaderManager()
            // A null result from the loader skips adding episodes to tags.
            loader.fetchEpisodes(
                applicationContext,
                podcast
            )?.let { episodes ->
                PodcastHelper.addEpisodesToTags(podcast, settings, episodes)
            }
        }
        return podcast
    }

    /**
     * Returns null only when the EditText reference is null; an empty field gives an empty string.
     */
    private fun readText(text: EditText?) = text?.text?.toString()

    /**
     * The spinner position is passed straight to EpisodeNameSource.fromCode, so the order of the
     * string array must match the codes. Position 0 is selected at start.
     */
    private fun setupEpisodeTitleSpinner() {
        val titlePrefArray = resources.getStringArray(R.array.vpod_episode_title_source)
        episodeTitleSpinner?.adapter =
            ResourceArrayAdapter(this, R.layout.simple_spinner_item, titlePrefArray)
        episodeTitleSpinner?.setSelection(0)
        episodeTitleSpinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                @Suppress("UNUSED_PARAMETER")
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    viewModel.displayMode = EpisodeNameSource.fromCode(position)
                }

                @Suppress("UNUSED_PARAMETER")
                override fun onNothingSelected(arg0: AdapterView<*>?) {
                }
            }
    }

    /**
     * A null or empty result leaves the activity open, for example when the title is empty or no
     * folder was picked. A single podcast opens its page through StartupActivity; several podcasts
     * just close the form. Any exception also closes the form.
     */
    private fun submitVirtualPodcasts() {
        try {
            val podcasts = buildVirtualPodcasts()

            if (!podcasts.isNullOrEmpty()) {
                setResult(RESULT_OK)
                if (podcasts.size == 1) {
                    // view the podcast
                    val pod = podcasts[0]
                    val viewPodcastIntent = Intent(
                        applicationContext,
                        StartupActivity::class.java
                    )
                    viewPodcastIntent.putExtra("LOAD_PODCAST_UID", pod.podUuid)
                    viewPodcastIntent.action = "msa.app.action.view_single_podcast"
                    // CLEAR_TOP with SINGLE_TOP reuses an existing StartupActivity instance
                    // instead of stacking a new one.
                    viewPodcastIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(viewPodcastIntent)
                }
                finish()
            }
        } catch (e: Exception) {
            finish()
            e.printStackTrace()
        }
    }

    private fun onImageButtonClicked(view: View) {
        launchImagePicker()
    }

    private fun closeWithoutSaving(view: View) {
        finish()
    }

    private fun onEpisodeTagsClicked(view: View) {
        showTagPicker()
    }

    private fun onPlaylistsClicked(view: View) {
        showPlaylistPicker()
    }

    /**
     * Loads playlist tags off the main thread; a null result becomes an empty list. The dialog
     * opens with the current selection, and its result replaces viewModel.selectedTags before the
     * chips are redrawn.
     */
    fun showPlaylistPicker() {
        executeAsyncTask(
            this.lifecycleScope,
            {
                // init
            },
            {
                //doInBackground
                AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
            },
            {
                // onPostExecute
                val tags = it ?: ArrayList<NamedTag>()
                val dialog = TagSelectDialog(
                    NamedTag.TagType.Playlist,
                    R.string.set_playlists,
                    tags,
                    viewModel.selectedTags
                ).setOnTagsSelectedListener { selectedTags ->
                    viewModel.selectedTags = selectedTags.toMutableList()
                    playlistChipGroup?.let { refreshPlaylistChips(it) }
                }
                dialog.show(supportFragmentManager, "fragment_dialogFragment")
            })
    }

    /**
     * Same flow as showPlaylistPicker, but for podcast tags; the result goes through
     * updatePodcastTags before the tag chips are redrawn.
     */
    fun showTagPicker() {
        executeAsyncTask(
            this.lifecycleScope,
            {
                // init
            },
            {
                //doInBackground
                AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
            },
            {
                // onPostExecute
                val tags = it ?: ArrayList<NamedTag>()
                val dialog = TagSelectDialog(
                    NamedTag.TagType.Podcast,
                    R.string.add_to_tag,
                    tags,
                    viewModel.podcastTags
                ).setOnTagsSelectedListener { selectedTags ->
                    viewModel.updatePodcastTags(selectedTags.toMutableList())
                    tagChipGroup?.let { refreshTagChips(it) }
                }
                dialog.show(supportFragmentManager, "fragment_dialogFragment")
            })
    }

    /**
     * Views are looked up before any listener or helper that uses them is wired. The sort summary
     * is drawn once here, then again after each OK in the sort dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_virtual_podcast)

        titleEditText = findViewById(R.id.editText_apod_title)
        networkEditText = findViewById(R.id.editText_apod_network)
        imageEditText = findViewById(R.id.editText_apod_img)
        descEditText = findViewById(R.id.editText_apod_desc)
        // This button is both the folder trigger and the holder of the picked folder URI in its
        // tag.
        folderButton = findViewById<Button>(R.id.button_virtual_pod_folder)
        readSubdirCheckBox = findViewById(R.id.checkBox_read_subdir)
        contentLayout = findViewById(R.id.content_layout)
        pickDirLayout = findViewById(R.id.virtual_pod_pick_dir_layout)
        folderTextView = findViewById(R.id.textView_folder)
        episodeTitleSpinner = findViewById(R.id.spinner_episode_title_option)
        tagChipGroup = findViewById(R.id.vpod_tagview)
        playlistChipGroup = findViewById(R.id.vpod_palylists)
        sortSummaryView = findViewById(R.id.text_episode_sort_summary)

        findViewById<View>(R.id.button_close_pod)
            .setOnClickListener { view -> closeWithoutSaving(view) }

        findViewById<View>(R.id.button_add_pod)
            .setOnClickListener { view -> onSubmitClicked(view) }

        findViewById<View>(R.id.imageView_select_image_on_device).setOnClickListener { view -> onImageButtonClicked(view) }

        findViewById<View>(R.id.button_virtual_pod_folder)
            .setOnClickListener { view -> onFolderButtonClicked(view) }

        findViewById<View>(R.id.episode_tags_frame).setOnClickListener { view -> onEpisodeTagsClicked(view) }

        findViewById<View>(R.id.podcast_playlists_frame)
            .setOnClickListener { view -> onPlaylistsClicked(view) }

        findViewById<View>(R.id.episode_sort_frame)
            .setOnClickListener { view -> onSortClicked(view) }

        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.add_a_virtual_podcast)

        // Setting up the spinner also installs its listener, which writes the chosen source into
        // viewModel.displayMode.
        setupEpisodeTitleSpinner()
        updateSortSummary()
    }
}
