/*
 * Base for paged RecyclerView adapters that adds click and long-click callbacks, a refresh
 * callback, an item-count callback and a lookup from string keys to row positions. Paging's
 * load-state and pages-updated listeners drive the refresh and count callbacks; both are gated by
 * ignoreUpdates and by the last value already reported. A data observer keeps positionsById in
 * step with adapter notifications, so notifyKeyChanged and notifyKeyRemoved can find a row by key.
 * New data enters through submitPagingData or submitEmpty, which reset the remembered state when
 * the source changes, and release detaches every listener and the observer.
 */
package msa.apps.podcastplayer.app.paging

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util4.log.Logger
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

/**
 * Subclasses supply the diff callback and getKey, and call attachClickListeners on new holders to
 * wire up the click callbacks.
 */
abstract class BasePagingAdapter<T : Any,VH : RecyclerView.ViewHolder>
	protected constructor(diffCallback: DiffUtil.ItemCallback<T>) :
	PagingDataAdapter<T, VH>(diffCallback) {
    /**
     * The JvmName keeps the generated setter from clashing on the JVM with the member
     * setOnItemClickListener function below; the other three listener properties do the same.
     */
    @set:JvmName("assignOnItemClickListener")
    var onItemClickListener: ((view: View, position: Int) -> Unit)? = null
    @set:JvmName("assignOnItemLongClickListener")
    var onItemLongClickListener: ((view:View, position: Int) -> Boolean)? = null
	@set:JvmName("assignOnItemCountChanged")
	var onItemCountChanged : ((Int)->Unit)? = null
	@set:JvmName("assignRefreshCallback")
	var refreshCallback : (()->Unit)? = null
    /**
     * Reports the item count only when it differs from the last one reported: after reset
     * lastCount is -1, so a first update with 20 items fires with 20, and a later update still at
     * 20 fires nothing.
     */
    private val itemCountUpdater : ()->Unit = {
        if (!ignoreUpdates && lastCount != itemCount) {
            lastCount = itemCount
            onItemCountChanged?.let {
                it(itemCount)
            }
        }
    }
    /**
     * Calls refreshCallback once for each distinct finished refresh, whether or not later pages
     * remain to be appended. The same state is not reported twice until reset() clears
     * lastLoadState.
     */
    private val loadStateListener : (CombinedLoadStates)->Unit = {
        if(!ignoreUpdates) {
            val refresh = it.refresh
            if (refresh is LoadState.NotLoading && lastLoadState != refresh) {
                lastLoadState = refresh
                refreshCallback?.invoke()
            }
        }
    }
	/**
	 * Keeps positionsById matching the rows: changes in place only rewrite the affected positions,
	 * while inserts, moves and removals shift later rows, so the whole map is rebuilt.
	 */
	private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Rows whose item is not loaded or has no key are skipped and keep any earlier entry.
        private inline fun updatePositionsById(startPos : Int, count : Int) {
            for (position in startPos until (startPos + count)) {
                val key = getKey(getItemAt(position)) ?: continue
                positionsById[key] = position
            }
        }

        override fun onChanged() {
            rebuildPositionMap()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            if(itemCount > 0) {
                updatePositionsById(positionStart, itemCount)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            rebuildPositionMap()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            rebuildPositionMap()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            rebuildPositionMap()
        }
    }
	/**
	 * True between submitEmpty and the next submitPagingData, so the emptied list reports neither
	 * a refresh nor a count change.
	 */
	private var ignoreUpdates = false
	/**
	 * Identifies the current data source; a different key passed to submitPagingData clears the
	 * remembered state.
	 */
	private var currentKey : Int? = null
	private var lastLoadState : LoadState? = null
	private var lastCount = -1
    /**
     * Maps each key to its last known row position.
     */
    private val positionsById = HashMap<String, Int>()
	init {
        addLoadStateListener (loadStateListener)
        addOnPagesUpdatedListener (itemCountUpdater)
		registerAdapterDataObserver(dataObserver)
    }

	companion object {
		/**
		 * Static entry point for the long-click path, also used by LongClickListener.
		 */
		@JvmStatic
		fun dispatchLongClick(adapter : BasePagingAdapter<*, *>, viewHolder : RecyclerView.ViewHolder, view : View) : Boolean {
			return handleLongClick(adapter, viewHolder, view)
		}

		private fun handleClick(
			adapter: BasePagingAdapter<*, *>,
			viewHolder: RecyclerView.ViewHolder,
			view: View
		) {
			adapter.onItemClickListener?.invoke(view, adapter.safeAdapterPosition(viewHolder))
		}

		/**
		 * Yields true only when a listener exists and returns true; with no listener the long
		 * press is not consumed.
		 */
		private fun handleLongClick(
			adapter: BasePagingAdapter<*, *>,
			viewHolder: RecyclerView.ViewHolder,
			view: View
		): Boolean {
			return adapter.onItemLongClickListener?.invoke(view, adapter.safeAdapterPosition(viewHolder)) == true
		}
	}

	/**
	 * Forgetting the last load state and count makes the next refresh and the next page update be
	 * reported again.
	 */
	private fun reset() {
		lastLoadState = null
		lastCount = -1
		positionsById.clear()
	}

	/**
	 * Built from the snapshot of loaded items, so unloaded rows have no entry; if a key repeats,
	 * the later index wins.
	 */
	private fun rebuildPositionMap() {
		clearPositions()
		for((index, item) in snapshot().withIndex()) {
			val key = getKey(item) ?: continue
			positionsById[key] = index
		}
	}

    /**
     * Uses the FamiliarRecyclerView row position when the holder sits in one, otherwise the
     * binding position; any exception is logged and gives -1.
     */
    fun safeAdapterPosition(viewHolder : RecyclerView.ViewHolder) : Int {
        return try {
            (viewHolder.itemView.parent as? FamiliarRecyclerView)?.rowPosition(viewHolder) ?: viewHolder.bindingAdapterPosition
        } catch (e : java.lang.Exception) {
            Logger.v(e)
            -1
        }
    }

    /**
     * A row is read through getItem when it is bound, which tells paging the row was reached so it
     * loads the pages near it; getItemAt only peeks.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        getItem(position)
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Out-of-range positions and unloaded rows both come back as null, and reading a row this way
     * does not prompt paging to load more.
     */
    fun getItemAt(position : Int) : T? {
        return try {
			peek(position)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An empty or null key, an unknown key, or a stored position past the end all give -1; for
     * example a key stored at 30 after the list shrank to 25 items.
     */
    fun indexOfKey(key: String?) : Int {
        if(key == null || key.isEmpty())
			return -1
        var position = -1
        try {
			position = positionsById[key] ?: return -1
            return if(position < itemCount) position else -1
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // if the item count check failed, the stored position is returned
        return position
    }

	protected abstract fun getKey(item : T?) : String?

    fun refreshAll() {
		// Goes through the observer's range-changed path, so every row's key position is
		// rewritten.
		notifyItemRangeChanged(0, itemCount)
    }
    /**
     * Rows whose key is not in the map are left alone, and a failing notify is only printed.
     */
    fun notifyKeyChanged(key: String?){
        if(key.isNullOrEmpty()) {
			return
		}
		val i = indexOfKey(key)
        if(i != -1)
        {
            try {
                notifyItemChanged(i)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
	fun notifyKeysChanged(keys: Collection<String?>?) {
		if(keys == null || keys.isEmpty()) {
			return
		}
		keys.forEach {
			notifyKeyChanged(it)
		}
	}
	/**
	 * The removal notice reaches the observer, which rebuilds the whole key map from the snapshot.
	 */
	fun notifyKeyRemoved(key: String?){
		if(key.isNullOrEmpty())
			return
		val i = indexOfKey(key)
		if(i != -1)
		{
			try {
				notifyItemRemoved(i)
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
	}
	/**
	 * After this the adapter no longer reports refreshes or counts and stops maintaining the key
	 * map.
	 */
	open fun release() {
		onItemClickListener = null
		onItemLongClickListener = null
		onItemCountChanged = null
        refreshCallback = null
		positionsById.clear()
        removeLoadStateListener(loadStateListener)
		removeOnPagesUpdatedListener(itemCountUpdater)
		unregisterAdapterDataObserver(dataObserver)
	}

	protected fun clearPositions() {
		positionsById.clear()
	}

	/**
	 * Positions are read when the click happens rather than when the holder is bound, so a
	 * recycled holder reports its current row.
	 */
	protected open fun attachClickListeners(viewHolder: VH) : VH {
		viewHolder.itemView.setOnClickListener { handleClick(this, viewHolder, it) }
		viewHolder.itemView.setOnLongClickListener(LongClickListener(this, viewHolder))
		return viewHolder
	}

    /**
     * Hands long presses on a holder's view to dispatchLongClick.
     */
    private class LongClickListener internal constructor(
        private val adapter: BasePagingAdapter<*, *>,
        private val viewHolder: RecyclerView.ViewHolder
    ) : View.OnLongClickListener {
        override fun onLongClick(view : View?): Boolean {
            return dispatchLongClick(adapter, viewHolder, view!!)
        }
    }

    /**
     * Sets ignoreUpdates before submitting so the empty list's own load states and page updates
     * are not passed on; currentKey is cleared so the next submitPagingData resets again.
     */
    fun submitEmpty(lifecycle: Lifecycle) {
        ignoreUpdates = true
		currentKey = null
		reset()
        super.submitData(lifecycle, PagingData.empty())
    }

    // Setter-call forms of the listener properties above, for callers that set them as calls.
    fun setOnItemClickListener(l: ((view: View, position: Int) -> Unit)?) { onItemClickListener = l }

    fun setOnItemLongClickListener(l: ((view: View, position: Int) -> Boolean)?) { onItemLongClickListener = l }

    fun setRefreshCallback(l: (() -> Unit)?) { refreshCallback = l }

    fun setOnItemCountChanged(l: ((Int) -> Unit)?) { onItemCountChanged = l }

    fun setOnItemCountChangedListener(l: ((Int) -> Unit)?) = setOnItemCountChanged(l)

    /**
     * Re-enables the callbacks, then resets only when the source key changes: submitting key 5
     * twice keeps the remembered state, while moving to key 7 lets the next refresh and item count
     * be reported afresh.
     */
    fun submitPagingData(lifecycle: Lifecycle, pagingData : PagingData<T>, key: Int) {
        ignoreUpdates =false
        if(currentKey == null || currentKey != key) {
			currentKey = key
			reset()
        }
        super.submitData(lifecycle, pagingData)
    }
}

// Callers set the listener properties above through setter calls.
fun BasePagingAdapter<*, *>.setOnItemClickListener(l: ((view: View, position: Int) -> Unit)?) { onItemClickListener = l }

fun BasePagingAdapter<*, *>.setOnItemLongClickListener(l: ((view: View, position: Int) -> Boolean)?) { onItemLongClickListener = l }

fun BasePagingAdapter<*, *>.setRefreshCallback(l: (() -> Unit)?) { refreshCallback = l }

fun BasePagingAdapter<*, *>.setOnItemCountChanged(l: ((Int) -> Unit)?) { onItemCountChanged = l }
