/*
 * Lets a fragment pick playlist tags. It loads every playlist-type tag from the database in the
 * view's lifecycle scope, then hands the list to the dialog step. If there is exactly one tag, its
 * id goes straight to the callback without any dialog. If there are several, a selection dialog
 * opens with the given ids preselected, and the callback receives the ids the user picks.
 * Exceptions thrown by the callback are printed and swallowed.
 */
package msa.apps.podcastplayer.app.views.base

import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

abstract class SelectableBaseFragment : ToolbarFragment() {

    /**
     * A null or empty tag list ends here silently, so the callback is never called in that case.
     */
    private fun showPlaylistTagDialog(
        tags: List<NamedTag>?,
        selectedTagIds: Collection<Long>?,
        onTagsSelected: ((tagIds: List<Long>) -> Unit)?,
    ) {
        tags ?: return
        if (tags.isEmpty()) return
        if (tags.size == 1) {
            val tag = tags[0]
            onTagsSelected?.let {
                try {
                    it(listOf(tag.tagId))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Have multiple tags, show selection dialog.
            val tags1 = ArrayList<NamedTag>()
            // Preselects only the loaded tags whose id is in selectedTagIds. For example, tags 1,
            // 2 and 3 with a selection of {2, 9} preselect tag 2 only, and 9 is ignored. A null
            // selection opens the dialog with nothing checked.
            for (tag in tags) {
                selectedTagIds?.let {
                    if (it.contains(tag.tagId)) {
                        tags1.add(tag)
                    }
                }
            }
            val builder = TagSelectDialog(
                NamedTag.TagType.Playlist,
                R.string.set_playlists,
                tags,
                tags1,
            ).setOnTagsSelectedListener { tags2 ->
                try {
                    // If the dialog reports a null result, the callback is skipped.
                    val tagIds = tags2?.map { it.tagId } ?: return@setOnTagsSelectedListener
                    onTagsSelected?.invoke(tagIds)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            builder.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
        }
    }


    /**
     * Uses viewLifecycleOwner, so this may only be called while the fragment's view exists;
     * otherwise that property throws.
     */
    protected fun pickPlaylistTags(
        tagIds: Collection<Long>?,
        onTagsSelected: ((tagIds: List<Long>) -> Unit)?,
    ) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = {
                AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
            },
            onPostExecute = {
                showPlaylistTagDialog(it, tagIds, onTagsSelected)
            }
        )
    }
}
