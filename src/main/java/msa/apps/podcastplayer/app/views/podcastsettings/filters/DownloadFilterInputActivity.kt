/*
 * Hosts an edit screen for a podcast's automatic download filter, with a title keyword rule and an
 * episode duration rule. The view model owns the filter object: it is looked up by the podcast
 * UUID passed in the launching intent, and each LiveData emission is copied into the widgets by
 * applyFilter. Keyword chips and the duration picker change the filter as the user edits. On Done,
 * onDoneClick copies the checkbox and radio states into the same object, saves it through the view
 * model, and returns its JSON to the caller as the activity result.
 */
package msa.apps.podcastplayer.app.views.podcastsettings.filters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import app.feed.dedup.AutoDownloadFilter

import app.util3.ScreenUtils

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R

import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class DownloadFilterInputActivity : ThemedToolbarBaseActivity() {
    private lateinit var ckEnableTitleFilter: CheckBox
    private lateinit var btnTitleDownloadAction: RadioButton
    private lateinit var btnTitleNotDownloadAction: RadioButton
    private lateinit var chkTitleMarkAsPlayedAction: CheckBox
    private lateinit var btnTitleMatchAll: RadioButton
    private lateinit var btnTitleMatchAny: RadioButton
    private lateinit var editFilter: EditText
    private lateinit var filterKeyWordsView: ChipGroup

    private lateinit var ckEnableDurationFilter: CheckBox
    private lateinit var btnDurationDownloadAction: RadioButton
    private lateinit var btnDurationNotDownloadAction: RadioButton
    private lateinit var chkDurationMarkAsPlayedAction: CheckBox
    private lateinit var btnDurationGreatThan: RadioButton
    private lateinit var btnDurationLessThan: RadioButton
    private lateinit var txtDurationValue: Button

    private var holoBlueColor = 0
    private var transparentColor = 0
    private var oneDpPx = 0
    /**
     * Created lazily on first access, so the view model is only fetched once onCreate first
     * touches it, after the views are bound.
     */
    private val viewModel: DownloadFilterInputViewModel by lazy {
        ViewModelProvider(this).get(DownloadFilterInputViewModel::class.java)
    }

    /**
     * Blank keywords are dropped here as well, so blank entries in stored keyword lists never
     * become chips. The keyword is stored as the chip's tag, and removeKeywordChip reads it back
     * from there.
     */
    private fun addKeywordChip(keyword: String) {
        if (keyword.isEmpty()) return
        val chip = Chip(filterKeyWordsView.context, null, R.attr.tagChipStyle)
        chip.text = keyword
        chip.tag = keyword
        filterKeyWordsView.addView(chip)
        chip.setOnCloseIconClickListener {
            removeKeywordChip(it)
        }
    }

    /**
     * Passes the tag string set in addKeywordChip to viewModel.setFilterPattern, then detaches the
     * chip from the group.
     */
    private fun removeKeywordChip(v: View) {
        val keyword = v.tag as String
        viewModel.setFilterPattern(keyword)
        filterKeyWordsView.removeView(v)
    }

    private fun addKeyword() {
        // The trim treats every character at or below a space as whitespace, so control characters
        // are removed too; for example "  news\t" becomes "news". Input that trims to nothing
        // leaves the text box untouched.
        val pattern = editFilter.text?.toString() ?: return
        val s = pattern.trim { it <= ' ' }
        if (s.isEmpty()) return
        // The view model is told about the keyword before the chip is drawn. The box is cleared
        // only after a keyword is accepted.
        viewModel.setFilterName(s)
        addKeywordChip(s)
        editFilter.setText("")
    }

    private fun onDoneClick() {
        // The setters are chained on the object the view model already holds, so values set
        // earlier by the duration picker or the keyword calls are kept.
        val filter = viewModel.getFilter()
        filter.setTitleFilterEnabled(ckEnableTitleFilter.isChecked)
            .setTitleAction(
                when {
                    // The order of branches sets the priority: the Download radio wins even if the
                    // mark-as-played box is still ticked from earlier. With Not Download selected
                    // and the box ticked, the result is MarkAsPlayedNoDownload; with the box
                    // unticked, it is DontDownloadEpisode.
                    btnTitleDownloadAction.isChecked -> AutoDownloadFilter.DownloadAction.DownloadEpisode
                    chkTitleMarkAsPlayedAction.isChecked -> AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
                    else -> AutoDownloadFilter.DownloadAction.DontDownloadEpisode
                }
            )
            .setTitleKeywordMatch(
                if (btnTitleMatchAll.isChecked) AutoDownloadFilter.KeywordMatchMode.MatchAll
                else AutoDownloadFilter.KeywordMatchMode.MatchAny
            )
        .setDurationFilterEnabled(ckEnableDurationFilter.isChecked)
            .setDurationAction(
                when {
                    // Uses the same priority as the title rule: the Download radio, then the
                    // mark-as-played box, otherwise DontDownloadEpisode.
                    btnDurationDownloadAction.isChecked -> AutoDownloadFilter.DownloadAction.DownloadEpisode
                    chkDurationMarkAsPlayedAction.isChecked -> AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
                    else -> AutoDownloadFilter.DownloadAction.DontDownloadEpisode
                }
            )
            .setDurationComparison(
                if (btnDurationGreatThan.isChecked) AutoDownloadFilter.DurationComparison.GreatThan
                else AutoDownloadFilter.DurationComparison.LessThan
            )

        // Runs after every setter so the saved object and the returned JSON both reflect the final
        // widget state.
        filter.prepareForSave()
        viewModel.save(filter)

        val intent = Intent()
        // The caller receives the filter as JSON under the "downloadFilterJson" extra, not as a
        // parcelable object.
        intent.putExtra("downloadFilterJson", filter.toJson())
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Mark-as-played only applies when the episode is not downloaded, so the box is disabled
     * whenever the Download radio is checked.
     */
    private fun updateDurationMarkAsPlayedEnabled() {
        chkDurationMarkAsPlayedAction.isEnabled = !btnDurationDownloadAction.isChecked
    }

    private fun updateTitleMarkAsPlayedEnabled() {
        chkTitleMarkAsPlayedAction.isEnabled = !btnTitleDownloadAction.isChecked
    }

    /**
     * The picker writes straight into the view model's filter object. The change only persists
     * when Done runs onDoneClick.
     */
    private fun showDurationPicker() {
        val filter = viewModel.getFilter()
        val fm: FragmentManager = supportFragmentManager
        val fragment = NumberPadDialog2()
        fragment.setTitle(getString(R.string.filter_episode_duration))
        fragment.setValue(filter.getDurationMinutes())
        fragment.setUnit(getString(R.string.time_unit_minutes))
        fragment.setOnValueSetListener {
            // A null result from the dialog changes neither the filter nor the label.
            if (it != null) {
                filter.setDurationMinutes(it)
                txtDurationValue.text = getString(R.string._d_minutes, it)
            }
        }
        fragment.show(fm, "fragment_dlg")
    }

    private fun applyFilter(filter: AutoDownloadFilter?) {
        // A null emission leaves the widgets as they are.
        if (filter == null) return
        // title
        ckEnableTitleFilter.isChecked = filter.isTitleFilterEnabled()
        val aTitle = filter.getTitleAction()
        btnTitleDownloadAction.isChecked =
            aTitle == AutoDownloadFilter.DownloadAction.DownloadEpisode
        // Both DontDownloadEpisode and MarkAsPlayedNoDownload map to the Not Download radio. The
        // difference between them is carried only by the checkbox.
        btnTitleNotDownloadAction.isChecked =
            aTitle == AutoDownloadFilter.DownloadAction.DontDownloadEpisode
                    || aTitle == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
        chkTitleMarkAsPlayedAction.isChecked =
            aTitle == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
        // Matches the rule in updateTitleMarkAsPlayedEnabled, so the initial enabled state agrees
        // with later radio clicks.
        chkTitleMarkAsPlayedAction.isEnabled =
            aTitle != AutoDownloadFilter.DownloadAction.DownloadEpisode
        btnTitleMatchAll.isChecked = filter.getTitleKeywordMatch() == AutoDownloadFilter.KeywordMatchMode.MatchAll
        btnTitleMatchAny.isChecked = filter.getTitleKeywordMatch() == AutoDownloadFilter.KeywordMatchMode.MatchAny
        // Clearing first keeps chips from piling up when the LiveData emits more than once. A null
        // keyword list leaves the group empty.
        filterKeyWordsView.removeAllViews()
        filter.getTitleKeywords()?.forEach {
            addKeywordChip(it)
        }
        // duration
        ckEnableDurationFilter.isChecked = filter.isDurationFilterEnabled()
        val aDuration = filter.getDurationAction()
        btnDurationDownloadAction.isChecked =
            aDuration == AutoDownloadFilter.DownloadAction.DownloadEpisode
        // Uses the same mapping as the title section: both non-download actions select the Not
        // Download radio.
        btnDurationNotDownloadAction.isChecked =
            aDuration == AutoDownloadFilter.DownloadAction.DontDownloadEpisode
                    || aDuration == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
        chkDurationMarkAsPlayedAction.isChecked =
            aDuration == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload
        chkDurationMarkAsPlayedAction.isEnabled =
            aDuration != AutoDownloadFilter.DownloadAction.DownloadEpisode
        btnDurationGreatThan.isChecked =
            filter.getDurationComparison() == AutoDownloadFilter.DurationComparison.GreatThan
        btnDurationLessThan.isChecked =
            filter.getDurationComparison() == AutoDownloadFilter.DurationComparison.LessThan
        // The same string format is used by the picker callback, so the label reads the same
        // before and after editing.
        txtDurationValue.text = getString(R.string._d_minutes, filter.getDurationMinutes())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_filter_layout)

        // title filter
        ckEnableTitleFilter = findViewById(R.id.filter_title_check)
        btnTitleDownloadAction = findViewById(R.id.radioButton_title_download)
        btnTitleNotDownloadAction = findViewById(R.id.radioButton_title_not_download)
        chkTitleMarkAsPlayedAction = findViewById(R.id.ckbox_title_mark_as_played_no_download)
        btnTitleMatchAll = findViewById(R.id.radioButton_match_all)
        btnTitleMatchAny = findViewById(R.id.radioButton_match_any)
        editFilter = findViewById(R.id.editText_keyword)
        filterKeyWordsView = findViewById(R.id.tagview)

        // duration filter
        ckEnableDurationFilter = findViewById(R.id.filter_duration_check)
        btnDurationDownloadAction = findViewById(R.id.radioButton_duration_can_download)
        btnDurationNotDownloadAction = findViewById(R.id.radioButton_duration_can_not_download)
        chkDurationMarkAsPlayedAction =
            findViewById(R.id.ckbox_duration_mark_as_played_no_download)
        btnDurationGreatThan = findViewById(R.id.radioButton_duration_greater)
        btnDurationLessThan = findViewById(R.id.radioButton_duration_less)
        txtDurationValue = findViewById(R.id.text_duration_value)
        txtDurationValue.setOnClickListener { showDurationPicker() }

        // Both radios in each pair refresh the checkbox's enabled state. A click on either one can
        // flip whether Download is checked.
        btnTitleDownloadAction.setOnClickListener {
            updateTitleMarkAsPlayedEnabled()
        }
        btnTitleNotDownloadAction.setOnClickListener {
            updateTitleMarkAsPlayedEnabled()
        }
        btnDurationDownloadAction.setOnClickListener {
            updateDurationMarkAsPlayedEnabled()
        }
        btnDurationNotDownloadAction.setOnClickListener {
            updateDurationMarkAsPlayedEnabled()
        }

        findViewById<View>(R.id.button_add).setOnClickListener {
            addKeyword()
        }
        findViewById<View>(R.id.button_done).setOnClickListener {
            onDoneClick()
        }

        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.auto_download_filter)
        holoBlueColor = resources.getColor(R.color.holo_blue)
        transparentColor = resources.getColor(R.color.transparent)
        oneDpPx = ScreenUtils.dpToPx(1)

        // The observer is registered after every lateinit view is assigned, because applyFilter
        // writes to all of them.
        viewModel.getFilterLiveData().observe(this, {
            applyFilter(it)
        })

        intent?.let {
            val podUUID = it.getStringExtra("downloadFilterPodUUID")
            // A missing or empty UUID skips setPodUUID. The view model is still created, but
            // nothing here asks it to load a filter.
            if (!podUUID.isNullOrEmpty())
                viewModel.setPodUUID(podUUID)
        }
    }

    companion object
}
