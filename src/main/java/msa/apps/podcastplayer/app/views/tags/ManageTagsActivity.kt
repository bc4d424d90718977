/*
 * Lets the user add, rename, delete, reorder and sort named tags of one tag type, taking that type
 * from the launching intent. onCreate must pass the type to the view model before calling getTags,
 * because the view model builds its tag query only once. The observed list then feeds the adapter
 * through refreshTags. Button, dialog and list callbacks run through companion helpers that call
 * back into the activity. The activity forwards each change to the view model and records in
 * tagAction whether anything was added or deleted, and on back it reports only a delete to the
 * caller as a change.
 */
package msa.apps.podcastplayer.app.views.tags

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class ManageTagsActivity : ThemedToolbarBaseActivity() {

    /**
     * Created on first use in onCreate; the provider hands back the same instance across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PodcastTagsEditViewModel::class.java]
    }
    /**
     * Kept so that startItemDrag, which is given to the adapter, can start a drag on a chosen row.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var adapter: TagListAdapter? = null
    private var tagEditText: EditText? = null

    /**
     * Holds the strongest change made on this screen: NONE until an add or rename sets ADD, then
     * DELETE once any tag is deleted. ADD never replaces DELETE.
     */
    private var tagAction = TagAction.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.named_tag_list)
        val textInputLayout = findViewById<TextInputLayout>(R.id.text_input_layout_new_tag)
        tagEditText = findViewById(R.id.editText_new_tag)

        initToolbarWithMenu(R.id.action_toolbar, R.menu.podcasts_tags_edit_actionbar)
        displayBackArrowOnActionToolBar()

        setTitle(R.string.manage_tags)
        textInputLayout.hint = getString(R.string.enter_new_tag_name)

        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // getInt yields 0 when the key is absent, and if fromValue gives null, setSortMode
                // falls back to Podcast.
                val tagType = bundle.getInt("tagType")
                val tagType2 = NamedTag.TagType.fromValue(tagType)
                viewModel.setSortMode(tagType2)
            }
        }

        adapter = TagListAdapter(this, this::startItemDrag).apply {
            setClickListener { view ->
                handleDeleteClick(this@ManageTagsActivity, view)
            }
        }
        val tagListView = findViewById<FamiliarRecyclerView>(R.id.list_tags)
        tagListView.adapter = adapter
        // Drag swipe listener.
        val callback: ItemTouchHelper.Callback = DragSwipeCallback(adapter, false, false)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(tagListView)
        tagListView.initEmptyView()
        // Each emission replaces the adapter's list with a copy. This call must come after
        // setSortMode above, or the query would use the default type.
        viewModel.getTags()?.observe(this) { tagList -> refreshTags(this, tagList) }
        findViewById<View>(R.id.button_add_tag).setOnClickListener { view ->
            onSubmitTag(this, view)
        }
    }

    /**
     * Returns true for every item, including items not matched here.
     */
    override fun onToolbarMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_sort_asc -> {
                viewModel.sortTags(true)
                adapter?.notifyDataSetChanged()
            }
            R.id.action_sort_desc -> {
                viewModel.sortTags(false)
                adapter?.notifyDataSetChanged()
            }
        }
        return true
    }

    override fun onBackPressed() {
        val data = Intent()
        // Only deletions count as a data change, so adds and renames on their own send false.
        val tagChanged = tagAction == TagAction.DELETE
        data.putExtra("tag_data_changed", tagChanged)
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }

    private fun submitNewTag() {
        // Trimming every character up to a space removes control characters as well as spaces, so
        // "  Rock\n" becomes "Rock". Blank input adds nothing and leaves the field's text in
        // place.
        val newTag = tagEditText?.text.toString().trim {
            it <= ' '
        }
        if (newTag.isNotEmpty()) {
            addTag(newTag)
            tagEditText?.setText("")
        }
    }

    private fun deleteTag(tagId: Long) {
        tagAction = TagAction.DELETE
        viewModel.removeTag(tagId)
    }

    private fun updateTagName(position: Int, newName: String, namedTag: NamedTag?) {
        if (tagAction == TagAction.NONE) tagAction = TagAction.ADD
        // The tag object is renamed in place so the row can redraw at once, before the save on the
        // IO dispatcher finishes. With a null tag, only the row is refreshed.
        namedTag?.tagName = newName
        adapter?.notifyItemChanged(position)
        viewModel.editTag(namedTag)
    }

    private fun addTag(tagName: String) {
        if (tagAction == TagAction.NONE) tagAction = TagAction.ADD
        viewModel.addTag(tagName)
    }

    private fun showDeleteTagDialog(view: View) {
        // Acts only on the delete button, whose view tag must hold the NamedTag to delete. The
        // dialog can't be dismissed by tapping outside it, so the user must answer yes or no.
        when (view.id) {
            R.id.button_delete -> {
                val tag = view.tag as NamedTag
                ThemedDialogBuilder(this)
                    .setMessage(getString(R.string.delete_the_tag_s, tag.tagName))
                    .setCancelable(false)
                    .setNegativeButton(R.string.no) { dialog, which ->
                        dismissDialog(dialog, which)
                    }
                    .setPositiveButton(R.string.yes) { dialog, which ->
                        confirmDeleteTag(this, tag, dialog, which)
                    }
                    .show()
            }
        }
    }

    /**
     * Prefills the input with the current name fully selected, so typing replaces it. OK saves
     * through saveEditedTag, and Cancel cancels the dialog.
     */
    fun showEditTagDialog(position: Int, namedTag: NamedTag?) {
        val layoutInflaterAndroid = LayoutInflater.from(this)
        val view: View = layoutInflaterAndroid.inflate(R.layout.edit_input_dialog, null)
        val editText = view.findViewById<EditText>(R.id.editText)

        val listener2 = DialogInterface.OnClickListener { dialog, which ->
            saveEditedTag(editText, this, position, namedTag, dialog, which)
        }

        if (namedTag != null) {
            val tagName = namedTag.tagName
            editText.apply {
                setText(tagName)
                setSelection(0, tagName.length)
            }
        }
        val alertDialogBuilderUserInput = ThemedDialogBuilder(this)
        alertDialogBuilderUserInput.setView(view)
        alertDialogBuilderUserInput.setTitle(R.string.enter_new_tag_name)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, listener2)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                cancelDialog(dialog, which)
            }

        alertDialogBuilderUserInput.create().show()
    }

    private fun startItemDrag(desVh: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(desVh)
    }

    private enum class TagAction {
        NONE,
        ADD,
        DELETE
    }

    companion object {
        private fun handleDeleteClick(activity: ManageTagsActivity?, view: View) {
            activity!!.showDeleteTagDialog(view)
        }

        private fun onSubmitTag(activity: ManageTagsActivity?, view: View?) {
            activity!!.submitNewTag()
        }

        /**
         * Returns without doing anything once the adapter is gone. Failures while updating the
         * list are printed and swallowed.
         */
        private fun refreshTags(activity: ManageTagsActivity?, tagList: List<NamedTag>) {
            val adapter = activity?.adapter ?: return
            try {
                adapter.setTags(tagList.toMutableList())
                adapter.notifyDataSetChanged()
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        private fun saveEditedTag(
            textView: EditText,
            activity: ManageTagsActivity?,
            position: Int,
            namedTag: NamedTag?,
            dialog: DialogInterface?,
            which: Int
        ) {
            try {
                val tagName = textView.text.toString().trim {
                    it <= ' '
                }
                // An empty or whitespace-only name leaves the tag unchanged.
                if (tagName.isNotEmpty()) {
                    activity!!.updateTagName(position, tagName, namedTag)
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        private fun cancelDialog(dialog: DialogInterface?, which: Int) {
            dialog!!.cancel()
        }

        private fun dismissDialog(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }

        private fun confirmDeleteTag(
            activity: ManageTagsActivity?,
            namedTag: NamedTag,
            dialog: DialogInterface?,
            which: Int
        ) {
            activity!!.deleteTag(namedTag.tagId)
        }
    }
}
