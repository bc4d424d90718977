/*
 * Handles swipe gestures on podcast list rows by asking for confirmation in a dialog before
 * acting. A swipe to the start offers to unsubscribe the podcast; a swipe to the end offers to
 * mark all its episodes played. Both paths resolve the row to a Podcast through the fragment's
 * adapter, refresh the list, then build the dialog, whose positive button calls back into the
 * fragment.
 */
package msa.apps.podcastplayer.app.podcasts

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import app.db.entity.Podcast
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder

class SwipeCallback(
    private val fragment: PodcastsFragment,
) : SwipeActionCallback(0, 1) {

    override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
        // Ask whether to remove the podcast subscription.
        val pos = fragment.adapter?.safeAdapterPosition(viewHolder) ?: return
        val podcast = fragment.adapter?.getItemAt(pos) as Podcast?
        if (podcast == null) return
        // The list is refreshed before the dialog appears, regardless of how the user later
        // answers.
        fragment.refreshList()
        try {
            // A one-item list is built because joinTitles and unsubscribeSelected both take a
            // list.
            val removeList = ArrayList<Podcast>()
            removeList.add(podcast)
            val builder = ThemedDialogBuilder(fragment.requireActivity())
            builder
                .setMessage(
                    String.format(
                        fragment.getString(R.string.remove_subscription_to_),
                        PodcastsFragment.joinTitles(removeList)
                    )
                )
                .setPositiveButton(R.string.yes) { dialogInterface, i ->
                    dialogInterface.dismiss()
                    fragment.unsubscribeSelected(removeList)
                }
                .setNegativeButton(R.string.no) { dialogInterface, i -> dialogInterface.dismiss() }
            val dialog = builder.create()
            dialog.show()
        } catch (ex: Exception) {
            // Failures such as requireActivity throwing for a detached fragment are only printed,
            // and no dialog appears.
            ex.printStackTrace()
        }
    }

    override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
        // Ask whether to mark all episodes of the podcast as played.
        val pos = fragment.adapter?.safeAdapterPosition(viewHolder) ?: return
        val podcast = fragment.adapter?.getItemAt(pos) as Podcast?
        if (podcast == null) return
        fragment.refreshList()
        try {
            val uuid = podcast.podUuid
            val builder = ThemedDialogBuilder(fragment.requireActivity())
            builder
                .setMessage(
                    fragment.getString(R.string.mark_all_episodes_from_s_as_played, podcast.title)
                )
                .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, i ->
                    dialogInterface.dismiss()
                    fragment.markPlayedById(uuid)
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, i ->
                    dialogInterface.dismiss()
                }
            val dialog = builder.create()
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
