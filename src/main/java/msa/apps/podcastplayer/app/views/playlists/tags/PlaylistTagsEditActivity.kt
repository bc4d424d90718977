/*
 * Manages the playlist tags in a list: new playlists and edits go through PlaylistTagEditDialog,
 * deletion through a yes/no dialog, order through row drags and a sort sheet, and a menu item
 * restores the defaults. The view model's namedTags is observed through TagListObserver, and
 * onTagsChanged puts a list into the adapter and redraws it. Sorting reorders inside the view
 * model and redraws every row. The companion functions receive the activity explicitly and act as
 * the handlers behind the row, add-button and dialog listeners.
 */
package msa.apps.podcastplayer.app.views.playlists.tags

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTag
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

/**
 * Lists the playlists (playlist tags): add, edit, delete, reorder by drag, sort and restore the
 * default ones.
 */
class PlaylistTagsEditActivity : ThemedToolbarBaseActivity() {

    /**
     * Scoped to this activity, so the tags and the sort settings outlive configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PlaylistTagsEditViewModel::class.java]
    }

    private var adapter: PlaylistTagListAdapter? = null

    /**
     * Created in onCreate around the adapter; startDrag hands it the row to drag.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.named_tag_list)
        initToolbarWithMenu(R.id.action_toolbar, R.menu.playlist_tags_edit_actionbar)
        setTitle(R.string.playlists)
        // The layout's inline new-tag input is hidden, because new playlists are named in the edit
        // dialog instead.
        findViewById<View>(R.id.text_input_layout_new_tag).visibility = View.GONE
        findViewById<View>(R.id.editText_new_tag).visibility = View.GONE

        // Rows start drags through this callback.
        adapter = PlaylistTagListAdapter(this) { viewHolder -> startDrag(viewHolder) }
        adapter?.setClickListener(TagsEditClickListener(this))
        val tagListView = findViewById<FamiliarRecyclerView>(R.id.list_tags)
        tagListView.adapter = adapter
        // The helper must be attached to the same list view that the adapter fills for drags to
        // reach it.
        itemTouchHelper = ItemTouchHelper(DragSwipeCallback(adapter, false, false))
        itemTouchHelper?.attachToRecyclerView(tagListView)

        val addButton = findViewById<View>(R.id.button_add_tag)
        (addButton as? android.widget.TextView)?.setText(R.string.add_a_playlist)
        addButton.setOnClickListener(TagsSaveClickListener(this))

        viewModel.namedTags.observe(this, TagListObserver(this))
    }

    /**
     * Every item is reported as handled, including one matched by neither branch.
     */
    override fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_sort -> showSortMenu()
            R.id.action_restore_default -> viewModel.restoreDefaultFilters()
        }
        return true
    }

    private fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }

    /**
     * Ids 0 and 1 pick the sort field, 2 flips the direction; see openSortMenuItemClicked.
     */
    private fun showSortMenu() {
        // The direction item is labelled with the direction it switches to: while ascending it
        // offers descending, with the matching icon.
        BottomSheetBuilder(this)
            .setCallbackTargetActivity(this)
            .setCallback(SortMenuItemClickHandler(this), "openSortMenuItemClicked")
            .addSingleChoice(0, R.string.title, R.drawable.sort_ascending)
            .addSingleChoice(1, R.string.priority, R.drawable.priority_mode)
            .addItemResWithIcon(2,
                if (viewModel.sortAscending) R.string.sort_desc else R.string.sort_asc,
                if (viewModel.sortAscending) R.drawable.sort_descending else R.drawable.sort_ascending)
            .show(supportFragmentManager)
    }

    /**
     * Named by string in showSortMenu, so a rename must change that string too.
     */
    fun openSortMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.id) {
            0 -> viewModel.sortType = PlaylistTagsEditViewModel.SortType.ByName
            1 -> viewModel.sortType = PlaylistTagsEditViewModel.SortType.ByPriority
            2 -> viewModel.sortAscending = !viewModel.sortAscending
        }
        // Any tapped item re-sorts, even an unknown id, and then every row is redrawn because any
        // position may have moved.
        viewModel.sortPlaylistTags()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Opens the edit sheet for the tag; a saved tag is written and its row redrawn.
     */
    fun editTag(tag: PlaylistTag) {
        // A null result means the dialog closed without saving, and nothing changes.
        showEditDialog(tag, false) { saved ->
            if (saved != null) {
                viewModel.updatePlaylistTag(saved)
                adapter?.notifyTagChanged(saved)
            }
        }
    }

    /**
     * The tag goes in as a Parcelable argument together with the adding flag; the save listener is
     * set on the dialog instance directly.
     */
    private fun showEditDialog(tag: PlaylistTag, addingNew: Boolean, onSaved: (PlaylistTag?) -> Unit) {
        val dialog = PlaylistTagEditDialog()
        val args = Bundle()
        args.putParcelable("PlaylistTag", tag)
        args.putBoolean("addingNew", addingNew)
        dialog.arguments = args
        dialog.setOnSavedListener(onSaved)
        dialog.show(supportFragmentManager, PlaylistTagEditDialog::class.java.simpleName)
    }

    private fun addNewTag() {
        val now = System.currentTimeMillis()
        // A new tag gets an empty name and the current row count as its order value, so it comes
        // after the existing rows; without an adapter the order is 0.
        val tag = PlaylistTag(NamedTag("", now, adapter?.itemCount?.toLong() ?: 0L, NamedTag.TagType.Playlist))
        // AddTag runs in the background through AppCoroutineScope; nothing here touches the
        // adapter.
        showEditDialog(tag, true) { saved ->
            AppCoroutineScope.runInBackground { AddTag(saved) }
        }
    }

    private fun showDeleteDialog(tag: PlaylistTag) {
        // Not cancelable, so only No or Yes closes it; Yes goes to TagDeleteClickListener with
        // this tag.
        ThemedDialogBuilder(this)
            .setMessage(getString(R.string.delete_the_tag_s, tag.tagName))
            .setCancelable(false)
            .setNegativeButton(R.string.no, DismissDialogClickListener.INSTANCE)
            .setPositiveButton(R.string.yes, TagDeleteClickListener(this, tag))
            .show()
    }

    companion object {
        @JvmStatic
        fun onConfirmDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onDismissDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /** Row buttons: the delete button carries its row's tag. */
        @JvmStatic
        fun onEditClick(activity: PlaylistTagsEditActivity, view: View) {
            // Any other row button is ignored here, and a delete button whose view tag is not a
            // PlaylistTag does nothing.
            if (view.id == R.id.button_delete) {
                val tag = view.tag as? PlaylistTag ?: return
                activity.showDeleteDialog(tag)
            }
        }

        /** The add button: a new playlist is saved when its edit sheet is confirmed. */
        @JvmStatic
        fun onSaveClick(activity: PlaylistTagsEditActivity, view: View) {
            activity.addNewTag()
        }

        @JvmStatic
        fun onDeleteTagConfirmed(activity: PlaylistTagsEditActivity, tag: PlaylistTag, dialog: DialogInterface, which: Int) {
            // Deletion is requested from the view model by tag id before the dialog closes.
            activity.viewModel.deletePlaylistTag(tag.tagId)
            dialog.dismiss()
        }

        @JvmStatic
        fun onTagsChanged(activity: PlaylistTagsEditActivity, tags: List<NamedTag>?) {
            // The adapter takes the new list, possibly null, and redraws every row.
            activity.adapter?.setTags(tags)
            activity.adapter?.notifyDataSetChanged()
        }
    }
}
