/*
 * Lets the user pick several tags of one type from chips and create new tags in the same dialog.
 * The constructor copies the offered tags and the preselected tags into private lists.
 * onViewCreated builds one checkable chip per named tag, and each chip's check changes add to or
 * remove from selectedTags. Adding a new tag saves it through the tag repository off the main
 * thread, then on the main thread adds it to both lists and shows a chip for it. Confirming passes
 * selectedTags to the selection listener, and cancel closes without a callback.
 */
package msa.apps.podcastplayer.app.dialogs

import msa.apps.podcastplayer.app.views.base.BaseDialogFragment as BaseDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.task.AppCoroutineScope
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos as DatabaseManager
import msa.apps.podcastplayer.playlist.NamedTag

class TagSelectDialog(
    private val tagType: NamedTag.TagType,
    private val titleResId: Int,
    options: List<NamedTag>,
    initialSelection: List<NamedTag>?
) : BaseDialog() {
    /**
     * LinkedList copies, so later changes to the caller's lists do not affect the dialog and the
     * dialog's changes do not reach the caller's lists.
     */
    private val tags: MutableList<NamedTag> = LinkedList()
    private val selectedTags: MutableList<NamedTag> = LinkedList()
    private var onTagCheckedListener: ((tag: NamedTag, isChecked: Boolean) -> Unit)? = null
    private var onTagsSelectedListener: ((List<NamedTag>) -> Unit)? = null
    private var onTagAddedListener: ((NamedTag) -> Unit)? = null
    private var newTagInput: EditText? = null

    init {
        tags.addAll(options)
        // A null initial selection means nothing starts checked.
        initialSelection?.let { selectedTags.addAll(it) }
    }

    fun setOnTagsSelectedListener(l: ((List<NamedTag>) -> Unit)?): TagSelectDialog {
        onTagsSelectedListener = l
        return this
    }

    fun setOnTagAddedListener(l: ((tag: NamedTag) -> Unit)?): TagSelectDialog {
        onTagAddedListener = l
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tag_selection, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTextView: TextView = view.findViewById(R.id.title)
        titleTextView.setText(this.titleResId)
        val tagsListView: ChipGroup = view.findViewById(R.id.tags_list)

        // Tags with an empty name are kept in tags but get no chip, so they cannot be checked or
        // unchecked here. Any preselected ones still appear in the result.
        val displayTags = ArrayList<NamedTag>()
        for (tag in tags) {
            if (tag.tagName.isNotEmpty()) {
                displayTags.add(tag)
            }
        }

        for (tag in displayTags) {
            addTagChip(tagsListView, tag)
        }

        val button = view.findViewById<Button>(R.id.button_select)
        button.setOnClickListener { confirmSelection(it) }

        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
        cancelButton.setOnClickListener { dismissDialog(it) }

        val newTagInputLayout: TextInputLayout =
            view.findViewById(R.id.textInputLayout_new_tag)
        // Compares tagType against Playlist: playlists get the playlist-name hint, and every other
        // type gets the generic tag hint.
        val hint = when (NamedTag.TagType.Playlist) {
            tagType -> context?.getString(R.string.enter_playlist_name)
            else -> context?.getString(R.string.enter_new_tag_name)
        }
        newTagInputLayout.hint = hint
        newTagInput = view.findViewById(R.id.editText_new_tag)
        val addButton: Button? = view.findViewById(R.id.button_add_tag)
        addButton?.setOnClickListener { addNewTagFromInput(tagsListView, it) }
    }

    private fun confirmSelection(@Suppress("UNUSED_PARAMETER") view: View?) {
        onTagsSelectedListener?.invoke(selectedTags)
        dismiss()
    }

    private fun dismissDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        super.dismiss()
    }

    private fun addNewTagFromInput(chipGroup: ChipGroup, @Suppress("UNUSED_PARAMETER") view: View?) {
        val editText = newTagInput?.text.toString()
        // Removes leading and trailing characters at or below space, which covers spaces and
        // control characters; input of only spaces adds nothing.
        val newTagName = editText.trim { it <= ' ' }
        if (newTagName.length > 0) {
            // The same time is passed for both timestamp arguments of the new tag.
            val timestamp = System.currentTimeMillis()
            val newTag = NamedTag(newTagName, timestamp, timestamp, this.tagType)

            // Clear the input
            newTagInput?.setText("")

            // Add tag to repository
            AppCoroutineScope.runInBackground {
                // The repository call runs on a background coroutine. Its result decides whether
                // the dialog's lists and views change.
                val success = DatabaseManager.namedTagRepository.updateTag(newTag)
                // Lists and chips are touched only on the main thread, where the chip listeners
                // also run.
                AppCoroutineScope.runOnMainThread {
                    if (success) {
                        // Add to local list
                        tags.add(newTag)
                        // A newly created tag starts selected, so its chip is created already
                        // checked.
                        selectedTags.add(newTag)
                        // Add chip for new tag
                        addTagChip(chipGroup, newTag)
                        onTagAddedListener?.invoke(newTag)
                    }
                }
            }
        }
    }

    private fun addTagChip(chipGroup: ChipGroup, tag: NamedTag) {
        val tagChip = Chip(
            chipGroup.context, null,
            R.attr.myChipChoiceStyle
        )
        tagChip.isCheckable = true
        tagChip.text = tag.tagName
        tagChip.tag = tag
        // Uses NamedTag equality to decide the initial check state against the preselected list.
        tagChip.isChecked = selectedTags.contains(tag)
        chipGroup.addView(tagChip)
        // Attached after isChecked is set, so setting the initial state does not run
        // toggleTagSelection and does not add the tag to selectedTags a second time.
        tagChip.setOnCheckedChangeListener { chip, isChecked ->
            toggleTagSelection(tag, chip, isChecked)
        }
    }

    private fun toggleTagSelection(tag: NamedTag, chip: CompoundButton, isChecked: Boolean) {
        // Reads the tag back from the chip's tag property, which addTagChip set to the same object
        // as the tag parameter.
        val tag1 = chip.tag as NamedTag
        if (isChecked) {
            selectedTags.add(tag1)
        } else {
            selectedTags.remove(tag1)
        }
        onTagCheckedListener?.invoke(tag, selectedTags.contains(tag1))
    }
}
