/*
 * Edits one user episode filter: its name, the podcasts and tags it covers, and its criteria.
 * onCreate wires each checkbox and criteria button straight to the view model's filterCriteria and
 * fills the form when filterLiveData delivers the filter. On a fresh start it either builds a new
 * filter or loads the one named in the intent. Podcast and tag choices travel to and from
 * PodcastSelectionActivity under IoUtils keys instead of intent extras. Saving requires a name and
 * a loaded filter, then returns RESULT_OK.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.util4.IoUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.EpisodeDurationFilterDialog
import msa.apps.podcastplayer.app.dialogs.EpisodePubDateFilterDialog
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.selection.podcasts.PodcastSelectionActivity
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Edits one user episode filter: its name, the podcasts and tags it covers, and its episode
 * criteria. Opened by EpisodeFiltersManagerActivity with "editFilter" (and "filterUUID" for an
 * existing filter, or "filterSize" for a new one); saving sets RESULT_OK.
 */
class UserEpisodeFilterEditActivity : ThemedToolbarBaseActivity() {

    /**
     * Scoped to this activity, so the filter and any unsaved edits outlive configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[EditEpisodeFiltersViewModel::class.java]
    }

    /**
     * Kept as a field because saveAndFinish reads the name from it.
     */
    private var nameEdit: EditText? = null

    // The selection screen hands its result over through IoUtils ("podUUIDs", "tagUUIDs").
    private val selectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // Each value is applied only if a collection is found under its key; a missing or
            // non-collection value is skipped and the previous choice stays.
            @Suppress("UNCHECKED_CAST")
            (IoUtils.getData("podUUIDs") as? Collection<String>)?.let { viewModel.setPodcastUuids(it) }
            @Suppress("UNCHECKED_CAST")
            (IoUtils.getData("tagUUIDs") as? Collection<Long>)?.let { viewModel.setTagIds(it) }
            // Refreshes the summary once, after both choices have been applied.
            viewModel.updateSummary()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_episode_filter_edit)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.episode_filters)

        nameEdit = findViewById(R.id.editText_filter_name)
        val summaryView = findViewById<TextView>(R.id.textView_filter_summary)
        val favorites = findViewById<CheckBox>(R.id.checkBox_filter_favorites)
        val notes = findViewById<CheckBox>(R.id.checkBox_filter_notes)
        val chapters = findViewById<CheckBox>(R.id.checkBox_filter_chapters)
        val audio = findViewById<CheckBox>(R.id.checkBox_filter_audio)
        val video = findViewById<CheckBox>(R.id.checkBox_filter_video)

        viewModel.summaryLiveData.observe(this) { summaryView.text = it }
        viewModel.filterLiveData.observe(this) { tag ->
            tag ?: return@observe
            // The name field is filled only while it is empty, so a later delivery of the filter,
            // such as after recreation, does not overwrite what the user typed.
            if (nameEdit?.text.isNullOrEmpty()) nameEdit?.setText(tag.tagName)
            // The boxes are read from filterCriteria, not from the delivered tag. mediaTypes index
            // 0 is the audio box and 1 the video box, the same indexes the listeners below write.
            val criteria = viewModel.filterCriteria
            favorites.isChecked = criteria.favoritedOnly
            notes.isChecked = criteria.hasUserNotes
            chapters.isChecked = criteria.hasUserChapters
            audio.isChecked = criteria.mediaTypes[0]
            video.isChecked = criteria.mediaTypes[1]
        }
        // Each box writes straight into the shared filterCriteria; nothing is stored until
        // saveAndFinish.
        favorites.setOnCheckedChangeListener { _, checked -> viewModel.filterCriteria.favoritedOnly = checked }
        notes.setOnCheckedChangeListener { _, checked -> viewModel.filterCriteria.hasUserNotes = checked }
        chapters.setOnCheckedChangeListener { _, checked -> viewModel.filterCriteria.hasUserChapters = checked }
        audio.setOnCheckedChangeListener { _, checked -> viewModel.filterCriteria.mediaTypes[0] = checked }
        video.setOnCheckedChangeListener { _, checked -> viewModel.filterCriteria.mediaTypes[1] = checked }

        findViewById<Button>(R.id.button_filter_podcasts).setOnClickListener {
            // The current choices are copied into new ArrayLists under the same keys that the
            // result callback reads back.
            IoUtils.putData("podUUIDs", ArrayList(viewModel.filterCriteria.podUuids))
            IoUtils.putData("tagUUIDs", ArrayList(viewModel.filterCriteria.tagIds))
            selectionLauncher.launch(Intent(this, PodcastSelectionActivity::class.java))
        }
        findViewById<Button>(R.id.button_filter_pub_date).setOnClickListener {
            // The dialog starts from the current day limit; applying writes the new value back and
            // refreshes the summary.
            EpisodePubDateFilterDialog()
                .setDays(viewModel.filterCriteria.pubDateLimit)
                .setOnApplyListener { days -> viewModel.filterCriteria.pubDateLimit = days; viewModel.updateSummary() }
                .show(supportFragmentManager, EpisodePubDateFilterDialog::class.java.simpleName)
        }
        findViewById<Button>(R.id.button_filter_duration).setOnClickListener {
            // Starts from the current minutes and operator; applying writes both back before the
            // summary is refreshed.
            EpisodeDurationFilterDialog()
                .setMinutes(viewModel.filterCriteria.durationInMin)
                .setFilterOperator(viewModel.filterCriteria.durationOperator)
                .setOnApplyListener { minutes, operator ->
                    viewModel.filterCriteria.durationInMin = minutes
                    viewModel.filterCriteria.durationOperator = operator
                    viewModel.updateSummary()
                }
                .show(supportFragmentManager, EpisodeDurationFilterDialog::class.java.simpleName)
        }
        // Closes without setting a result.
        findViewById<Button>(R.id.button_filter_cancel).setOnClickListener { finish() }
        findViewById<Button>(R.id.button_filter_save).setOnClickListener { saveAndFinish() }

        // Runs only on a fresh start; after recreation the view model already holds the filter.
        if (savedInstanceState == null) {
            // A missing or false editFilter extra means a new filter.
            viewModel.newFilter = !intent.getBooleanExtra("editFilter", false)
            if (viewModel.newFilter) {
                // A new filter is appended after the existing ones.
                val showOrder = intent.getIntExtra("filterSize", 0).toLong()
                // With filterSize 3 the new filter gets showOrder 3; a missing extra gives 0.
                viewModel.applyFilter(
                    NamedTag("", System.currentTimeMillis(), showOrder, NamedTag.TagType.EpisodeFilter)
                )
            } else {
                // A missing filterUUID extra is passed on as 0L.
                viewModel.loadFilter(intent.getLongExtra("filterUUID", 0L))
            }
        }
    }

    /** A filter without a name is not saved. */
    private fun saveAndFinish() {
        // A whitespace-only name trims to empty. The screen also stays open while the view model
        // has no filter yet.
        val name = nameEdit?.text?.toString()?.trim()
        if (name.isNullOrEmpty() || !viewModel.hasFilter) return
        // The name is set before saveFilter so the save includes it.
        viewModel.setFilterName(name)
        viewModel.saveFilter()
        // The empty intent carries no data; only the result code is used.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
