/*
 * Shows the episode filter tags in a list that can be reordered by dragging. From there the user
 * can add, edit, delete or sort filters, or restore the default ones. The list content comes from
 * a LiveData in the view model, so data changes reach the adapter through updateFilterList. Adding
 * and editing both launch UserEpisodeFilterEditActivity with request code 1707, and the
 * "editFilter" extra tells that screen which mode to use. The adapter and the ItemTouchHelper are
 * created in onCreate. A drag started from a row's handle is passed to the helper through
 * onStartDrag.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.episode.filter.EpisodeFilterItem
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.episodes.filters.users.UserEpisodeFilterEditActivity
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class EpisodeFiltersManagerActivity : ThemedToolbarBaseActivity() {

    /**
     * Created lazily on first access in onCreate, and obtained through ViewModelProvider so it
     * survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[EpisodeFiltersManagerViewModel::class.java]
    }

    private var adapter: EpisodeFiltersAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Always reports RESULT_OK with an empty intent, whether or not any filter changed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_episode_filters_list)
        initToolbarWithMenu(R.id.action_toolbar, R.menu.manage_filters_activity_actionbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.episode_filters)

        // LiveData delivers values only once the activity is started, so the adapter assigned
        // below already exists when updateFilterList first runs.
        viewModel.getFilterTags().observe(this) { tags -> updateFilterList(tags) }

        // The drag-handle callback calls onStartDrag. That method does nothing until
        // itemTouchHelper is assigned further down.
        adapter = EpisodeFiltersAdapter { viewHolder -> onStartDrag(viewHolder) }
        adapter?.setClickListener { v -> handleButtonClick(v) }
        adapter?.setOnItemClickListener { _, position ->
            val tag = adapter?.getTagAt(position)
            if (tag != null) {
                openFilterEditor(tag)
            }
        }

        // Attach RecyclerView.
        val recyclerView = findViewById<FamiliarRecyclerView>(R.id.filter_list)
        recyclerView.adapter = adapter

        val dragSwipeCallback = DragSwipeCallback(adapter, false, false)

        // Attach drag and swipe callback.
        itemTouchHelper = ItemTouchHelper(dragSwipeCallback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)

        recyclerView.runLayoutAnimation()
    }

    override fun onToolbarMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_add_episode_filter -> {
                val intent = Intent(this, UserEpisodeFilterEditActivity::class.java)
                // For a new filter, the editor gets create mode and the current filter count.
                intent.putExtra("editFilter", false)
                intent.putExtra("filterSize", viewModel.getTagCount())
                startActivityForResult(intent, 1707)
            }
            // The adapter is not notified here, so the screen only refreshes if getFilterTags
            // emits the restored list.
            R.id.action_restore_default -> viewModel.restoreDefaultFilters()
            R.id.action_sort_asc -> {
                // Sorts the view model's tags, then redraws the whole list.
                viewModel.sortTags(true)
                adapter?.notifyDataSetChanged()
            }
            R.id.action_sort_desc -> {
                viewModel.sortTags(false)
                adapter?.notifyDataSetChanged()
            }
        }
        // Reports the event as handled for every item id, including ones not matched above.
        return true
    }

    /**
     * A null emission is ignored and the previous list stays visible.
     */
    private fun updateFilterList(tags: List<NamedTag>?) {
        if (tags != null) {
            adapter?.setTags(tags)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun onStartDrag(rvh: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(rvh)
    }

    /**
     * Deletes the filter by id in the view model, then redraws the list.
     */
    private fun deleteFilter(tag: NamedTag, dialog: DialogInterface, which: Int) {
        viewModel.deleteTag(tag.tagId)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The argument is already the message text, not a resource id. Any failure while finding the
     * root view or showing the snackbar is printed and swallowed.
     */
    private fun showSnackbar(stringId: String) {
        try {
            val rootView = findViewById<View>(R.id.layout_root_view)
            SnackbarUtil.showSnackbarSimple(
                rootView,
                stringId,
                -1,
                SnackbarUtil.MessageType.Info
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openFilterEditor(tag: NamedTag?) {
        tag ?: return
        // Filters whose id is not a regular id are defaults and cannot be edited, so the user gets
        // a snackbar instead of the editor.
        if (!EpisodeFilterItem.isRegularId(tag.tagId)) {
            val msg = getString(R.string.can_not_edit_default_episode_filter_)
            showSnackbar(msg)
            return
        }
        val intent = Intent(this, UserEpisodeFilterEditActivity::class.java)
        intent.putExtra("editFilter", true)
        // The "filterUUID" extra carries the tag's Long tagId.
        intent.putExtra("filterUUID", tag.tagId)
        startActivityForResult(intent, 1707)
    }

    private fun handleButtonClick(v: View) {
        val id = v.id
        // Only the delete button is handled; clicks on other views are ignored.
        if (id == R.id.button_delete) {
            onDeleteButtonClicked(v)
        }
    }

    private fun onDeleteButtonClicked(v: View) {
        val adapter = adapter
        // When exactly one filter remains, deletion is refused with a non-cancelable notice. For
        // example, an itemCount of 1 shows the notice and returns, while 2 goes on to the
        // confirmation dialog.
        if (adapter != null && adapter.itemCount == 1) {
            ThemedDialogBuilder(this)
                .setMessage(R.string.at_least_one_episode_filter_is_required_)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                })
                .show()
            return
        }
        // The delete button's view tag holds the row's NamedTag. If the tag is missing, nothing
        // happens.
        val tag = v.tag as NamedTag? ?: return
        val msg = getString(R.string.delete_the_episode_filter_s, tag.tagName)
        ThemedDialogBuilder(this)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(R.string.no, { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            })
            .setPositiveButton(R.string.yes, { dialog: DialogInterface, which: Int ->
                deleteFilter(tag, dialog, which)
            })
            .show()
    }

    companion object
}
