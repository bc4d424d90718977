/*
 * Lets the user choose which tags' RSS feeds the widget shows, and saves that choice.
 * showTagSelectionDialog builds a multi-choice dialog whose rows are pre-checked from the previous
 * selection. MultiChoiceClickListener keeps an id set and a name set in step with the checks and
 * treats row 0 as select-all. On Yes, ListSelectionDialogListener writes both sets to
 * playerStateDbHelper, refreshes the widgetRssSources summary and notifies the RSS widget. Both
 * listeners hold the same set instances, so the clicks edit exactly what gets saved.
 */
package msa.apps.podcastplayer.app.preference

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal class RssSourceDialogHandler(private val fragment: ListPreferenceFragment) {

    fun showTagSelectionDialog(tagsWithSelection: Pair<List<NamedTag>, List<Long>>?) {
        // A null pair shows no dialog.
        if (tagsWithSelection == null) return

        val (tags, previousTagIds) = tagsWithSelection
        val tagNames = tags.map { it.tagName }.toTypedArray()
        // There is one flag per tag in tag order, and the sets start with the tags already chosen.
        // For example, tag ids [0,5,9] with previous [5] give flags [false,true,false], ids {5}
        // and that tag's name.
        val selectedOptions = mutableListOf<Boolean>()
        val selectedTagNames = mutableSetOf<String>()
        val selectedTagIds = mutableSetOf<Long>()
        tags.forEach {
            if (previousTagIds.contains(it.tagId)) {
                selectedTagIds.add(it.tagId)
                selectedTagNames.add(it.tagName)
                selectedOptions.add(true)
            } else {
                selectedOptions.add(false)
            }
        }
        // The dialog and the listener share the same array
        val selectedOptionArray = selectedOptions.toBooleanArray()

        ThemedDialogBuilder(fragment.requireActivity())
            .setTitle(R.string.rss_feeds_in_widget)
            .setMultiChoiceItems(
                tagNames,
                selectedOptionArray,
                MultiChoiceClickListener(
                    selectedTagNames = selectedTagNames,
                    selectedTagIds = selectedTagIds,
                    tagNames = tagNames,
                    tags = tags,
                    selectedOptions = selectedOptionArray,
                )
            )
            .setPositiveButton(R.string.yes, ListSelectionDialogListener(fragment, selectedTagIds, selectedTagNames))
            .setNegativeButton(R.string.no, ::onNegativeClicked)
            .show()
    }

    /**
     * Row i maps to tags[i] and tagNames[i], so both must share order and size, as built in
     * showTagSelectionDialog.
     */
    internal class MultiChoiceClickListener(
        private val selectedTagNames: MutableSet<String>,
        private val selectedTagIds: MutableSet<Long>,
        private val tagNames: Array<String>,
        private val tags: List<NamedTag>,
        private val selectedOptions: BooleanArray
    ) : DialogInterface.OnMultiChoiceClickListener {

        override fun onClick(di: DialogInterface?, i: Int, checked: Boolean) {
            // Row 0 is select-all. Checking it refills both sets with every tag and checks every
            // row in the list view.
            if (i == 0) {
                if (checked) {
                    val alertDialog = di as AlertDialog
                    val listView = alertDialog.listView
                    selectedTagNames.clear()
                    selectedTagIds.clear()
                    var index = 0
                    for (tag in tagNames) {
                        selectedTagNames.add(tag)
                        selectedTagIds.add(tags[index].tagId)
                        listView.setItemChecked(index, true)
                        index++
                    }
                } else {
                    // Unchecking row 0 removes only the first tag, and the other rows stay
                    // checked.
                    selectedTagNames.remove(tagNames[i])
                    selectedTagIds.remove(tags[i].tagId)
                }
            } else {
                if (checked) {
                    selectedTagNames.add(tagNames[i])
                    selectedTagIds.add(tags[i].tagId)
                } else {
                    selectedTagNames.remove(tagNames[i])
                    selectedTagIds.remove(tags[i].tagId)
                    // While id 0 is selected, unchecking any other row also drops the first tag
                    // and clears row 0 in both the array and the list. For example, with ids
                    // [0,5,9] all chosen, unchecking row 2 leaves {5}.
                    if (selectedTagIds.contains(0)) {
                        selectedTagNames.remove(tagNames[0])
                        selectedTagIds.remove(tags[0].tagId)
                        selectedOptions[0] = false
                        val alertDialog = di as AlertDialog
                        val listView = alertDialog.listView
                        listView.setItemChecked(0, false)
                    }
                }
            }
        }
    }

    /**
     * Saves the selection when the positive button is pressed.
     */
    internal class ListSelectionDialogListener(
        private val fragment: ListPreferenceFragment,
        private val selectedTagIds: MutableSet<Long>,
        private val selectedTagNames: MutableSet<String>
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Nothing is saved once the fragment is detached.
            if (!fragment.isFragmentReady()) {
                return
            }
            // Runs on the main thread in the view's lifecycle scope, so it is cancelled if the
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Choosing id 0 collapses the selection to just 0 and the localized R.string.all
                // label, so it can't be stored alongside single tags.
                if (selectedTagIds.contains(0)) {
                    selectedTagIds.clear()
                    selectedTagIds.add(0)
                    selectedTagNames.clear()
                    selectedTagNames.add(fragment.getString(R.string.all))
                }

                // Ids are joined with "," and names with ", "; for example, ids {5,9} are stored
                // as "5,9".
                AppDatabaseDaos.playerStateDbHelper.saveData(
                    "widgetRssTagIds", selectedTagIds.joinToString(",")
                )
                AppDatabaseDaos.playerStateDbHelper.saveData(
                    "widgetRssTagNames", selectedTagNames.joinToString(", ")
                )
                // These values go through playerStateDbHelper, not this SharedPreferences editor,
                // so the summary hook is called by hand.
                fragment.onSharedPrefChanged(fragment.preferenceManager.sharedPreferences!!, "widgetRssSources")
                RssWidgetUpdater.sendRssFetched()
            }
        }
    }

    /**
     * Declining saves nothing, and the edited sets are dropped.
     */
    private fun onNegativeClicked(dialog: DialogInterface?, which: Int) {}
}
