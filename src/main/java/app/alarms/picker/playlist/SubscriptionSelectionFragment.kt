/*
 * Shows the Playlist-type named tags in a plain ListView and hands the tapped one back through the
 * activity's fragment manager. The tags load in the background after the view is built, so the
 * list starts empty and nothing can be chosen until loading ends.
 */
package app.alarms.picker.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * A sheet listing the playlists; the chosen one is posted as the fragment result of the
 * "requestCode" argument with its tag id under "uuid" and its name under "title".
 */
class SubscriptionSelectionFragment : BottomSheetDialogFragment() {
    /**
     * Set only when the background load finishes; the adapter rows are built from this same list,
     * so a row position indexes it directly.
     */
    private var playlists: List<NamedTag> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(requireContext())
        val requestCode = arguments?.getString("requestCode")
        listView.setOnItemClickListener { _, _, position, _ ->
            val tag = playlists.getOrNull(position) ?: return@setOnItemClickListener
            // With no request code the sheet just closes and posts nothing.
            if (!requestCode.isNullOrEmpty()) {
                requireActivity().supportFragmentManager.setFragmentResult(
                    requestCode, bundleOf("uuid" to tag.tagId, "title" to tag.tagName)
                )
            }
            dismiss()
        }
        lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = { AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist) },
            onPostExecute = { tags ->
                playlists = tags ?: emptyList()
                listView.adapter = ArrayAdapter(listView.context, android.R.layout.simple_list_item_1, playlists.map { it.tagName })
            }
        )
        return listView
    }
}
