/*
 * A base RecyclerView adapter that records each item's position under its UUID. A change can then
 * be signalled by UUID. Subclasses call putPosition while binding and attachListeners on new
 * holders. Clicks and long clicks go to the lambdas stored here, with the holder's position worked
 * out at click time.
 */
package msa.apps.podcastplayer.app.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util4.log.Logger
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

abstract class BaseUuidAdapter<VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>() {

    // Last bound adapter position of each item, keyed by its UUID
    private val positionByUuid: HashMap<String, Int> = hashMapOf()
    private var clickListener: ((view: View, position: Int) -> Unit)? = null
    /**
     * When this is null, the long click returns false, so the event is not consumed.
     */
    private var longClickListener: ((view: View, position: Int) -> Boolean)? = null
    private var recyclerView: RecyclerView? = null

    /**
     * With no positions recorded, notifyUuidChanged does nothing until putPosition is called
     * again.
     */
    protected fun clearPositions() {
        positionByUuid.clear()
    }

    /**
     * The position is resolved when the click happens, so a reused holder reports its current row.
     * The listener fields are also read then, so listeners set later still apply.
     */
    protected fun attachListeners(holder: VH): VH {
        holder.itemView.setOnClickListener { view ->
            clickListener?.invoke(view, getHolderPosition(holder))
        }
        holder.itemView.setOnLongClickListener { view ->
            longClickListener?.invoke(view, getHolderPosition(holder)) ?: false
        }
        return holder
    }

    protected fun putPosition(uuid: String, position: Int) {
        positionByUuid[uuid] = position
    }

    /**
     * A FamiliarRecyclerView parent supplies rowPosition. Otherwise bindingAdapterPosition is
     * used. Any exception gives NO_POSITION (-1).
     */
    fun getHolderPosition(holder: RecyclerView.ViewHolder): Int =
        try {
            (holder.itemView.parent as? FamiliarRecyclerView)?.rowPosition(holder) ?: holder.bindingAdapterPosition
        } catch (e: Exception) {
            Logger.v(e)
            RecyclerView.NO_POSITION
        }

    fun setClickListener(listener: ((view: View, position: Int) -> Unit)?) {
        clickListener = listener
    }

    fun setLongClickListener(listener: ((view: View, position: Int) -> Boolean)?) {
        longClickListener = listener
    }

    /**
     * An unknown UUID gives -1, which equals NO_POSITION, so notifyUuidChanged skips it.
     */
    private fun findUuidPosition(uuid: String): Int =
        try {
            positionByUuid[uuid] ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    fun notifyAllItemsChanged() {
        // With zero items the range is empty.
        notifyItemRangeChanged(0, itemCount)
    }

    fun notifyPositionsChanged(positions: Collection<Int>?) {
        // A null collection returns at once. A failure on one position does not stop the rest from
        // being notified.
        for (position in positions ?: return) {
            if (position == RecyclerView.NO_POSITION) continue
            try {
                notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun notifyUuidChanged(uuid: String) {
        // This is the position from the last putPosition call for this UUID, not a fresh search of
        // the data.
        val position = findUuidPosition(uuid)
        if (position == RecyclerView.NO_POSITION) return
        try {
            notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    open fun clearListeners() {
        // Positions are cleared along with both listeners.
        positionByUuid.clear()
        clickListener = null
        longClickListener = null
    }

    /** The item shown at the position; null when the adapter has no item there. */
    open fun getItem(position: Int): Any? = null
}
