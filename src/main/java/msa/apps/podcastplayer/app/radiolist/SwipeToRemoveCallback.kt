/*
 * Handles swipes on radio list rows. A swipe toward the start asks the user to confirm removing
 * that row's program, and a swipe toward the end does nothing. The dialog's yes button hands a
 * one-item list to the fragment's removeRadios, while no only closes the dialog.
 */
package msa.apps.podcastplayer.app.radiolist

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import com.itunestoppodcastplayer.app.R
import app.media.program.RadioProgram
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import java.util.ArrayList

class SwipeToRemoveCallback internal constructor(private val fragment: RadioListFragment) :
    SwipeActionCallback(16) {

    override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
        // Nothing to do for this swipe.
    }

    override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
        // Each lookup returns early if the adapter, the row's position or the item at that
        // position is missing, so a stale or detached view holder shows no dialog.
        val pagingAdapter = fragment.adapter ?: return
        val position = pagingAdapter.safeAdapterPosition(viewHolder) ?: return
        val radio = pagingAdapter.getItemAt(position) ?: return
        // Any exception while building or showing the dialog is printed and not rethrown.
        try {
            val mList = ArrayList<RadioProgram>()
            mList.add(radio)
            val builder = ThemedDialogBuilder(fragment.requireActivity())
            builder.setMessage(
                String.format(
                    fragment.getString(R.string.remove_subscription_to_),
                    RadioListFragment.joinTitles(mList)
                )
            )
                .setPositiveButton(
                    R.string.yes,
                    ConfirmRemoveListener(fragment, mList)
                )
                .setNegativeButton(R.string.no, DismissDialogListener)
                .create().show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private class ConfirmRemoveListener(
        private val fragment: RadioListFragment,
        private val selections: Collection<RadioProgram>
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.removeRadios(selections)
        }
    }

    /**
     * Keeps no state, so one shared instance serves every dialog.
     */
    private object DismissDialogListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
