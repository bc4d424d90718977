/*
 * Binds radio stations from a paged list into a RecyclerView, either as a list row with a genre
 * line or as a grid tile with a square image. The layout is fixed by listDisplayType, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder all choose from that same value. Each
 * bind reads the host fragment for selection state and the shared MediaPlayerManager for the
 * equalizer. setImageWidth and setHideText store new display settings and redraw every row, and
 * release drops the host so later binds stop early.
 */
package msa.apps.podcastplayer.app.radiolist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import app.feed.dedup.DisplayType
import app.imageloader.ImageLoader.Builder as ImageLoader
import app.media.program.RadioProgram
import app.playback.MediaPlayerManager
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView

class RadioAdapter(
    private var host: RadioListFragment?,
    private val listDisplayType: DisplayType,
    diffCallback: DiffUtil.ItemCallback<RadioProgram>
) : BasePagingAdapter<RadioProgram, RadioAdapter.RadioViewHolder>(diffCallback) {

    /**
     * Side length in pixels for grid images, applied when holders are created and on each grid
     * bind; it stays 0 until setImageWidth sets it.
     */
    private var imageWidth: Int = 0
    /**
     * Read only by bindGridItem; list rows always show their title.
     */
    private var hideText: Boolean = false

    open class RadioViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v), SwipeActionViewHolder {
        /**
         * Backs isSwipeable, so the bind methods turn swiping on or off by setting this flag.
         */
        private var checked: Boolean = false
        val titleView: TextView = v.findViewById(R.id.radio_title)
        val imageView: EqualizerProgressImageViewView = v.findViewById(R.id.imageView_pod_image)
        val checkBox: ImageView = v.findViewById(R.id.checkBox_selection)

        fun setChecked(isChecked: Boolean) {
            checked = isChecked
        }

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        /**
         * Only the start swipe has a label, icon and background; every end swipe value is null.
         */
        override val endSwipeBackground: ColorDrawable? get() {
            return null
        }

        override val startSwipeIcon: Drawable? get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
        }

        override val endSwipeIcon: Drawable? get() {
            return null
        }

        /**
         * The bind methods set checked to false while selection mode is active, which blocks
         * swipe-to-delete during multi-select.
         */
        override val isSwipeable: Boolean get() {
            return checked
        }

        override val startSwipeBackground: ColorDrawable? get() {
            return ColorDrawable(Color.RED)
        }

        override val endSwipeLabel: String? get() {
            return null
        }
    }

    /**
     * Grid tiles override isSwipeable to false, so setChecked has no effect on swiping here.
     */
    private class GridViewHolder(v: View) : RadioViewHolder(v) {
        override val isSwipeable: Boolean get() {
            return false
        }
    }

    private class ListViewHolder(v: View) : RadioViewHolder(v) {
        /**
         * Exists only in the list layout, which is why only bindListItem fills a genre line.
         */
        val genreView: TextView = v.findViewById(R.id.textView_radio_genre)
    }

    private fun bindGridItem(holder: GridViewHolder, item: RadioProgram) {
        // After release has cleared host, and while the fragment is inactive, binding does
        // nothing.
        val host = host ?: return
        if (!host.isFragmentActive) {
            return
        }

        val showText = !hideText

        if (showText) {
            ViewUtils.setVisible(holder.titleView)
        } else {
            ViewUtils.setGone(holder.titleView)
        }

        holder.titleView.text = item.title

        // In selection mode the checkbox shows whether this item is in the view model's selection,
        // and swiping is disabled; otherwise the checkbox is hidden and swiping is allowed.
        if (host.isSelectionActive()) {
            holder.setChecked(false)
            ViewUtils.setVisible(holder.checkBox)
            holder.checkBox.setImageResource(
                if (host.viewModel.selection.contains(item))
                    R.drawable.check_box_black_24dp
                else
                    R.drawable.check_box_outline_blank_black_24dp
            )
        } else {
            holder.setChecked(true)
            ViewUtils.setGone(holder.checkBox)
        }

        // Image size.
        val imageView = holder.imageView
        val imageWidth = imageWidth
        val oldLayoutParams = imageView.layoutParams
        // Checks the current width first, so a holder whose image already matches keeps its layout
        // params.
        if (oldLayoutParams.width != imageWidth) {
            val layoutParams =
                ConstraintLayout.LayoutParams(imageWidth, imageWidth)
            imageView.layoutParams = layoutParams
        }

        // Equalizer
        val m = MediaPlayerManager
        // Only the station the player is on animates, whether it is playing or still preparing.
        // Every other station is stopped explicitly because a recycled holder may still be
        // animating from an earlier item.
        if (m.isRadio && m.currentUuid == item.radioUuid) {
            if (m.isPlayingOrCasting) {
                holder.imageView.startBarAnimation()
            } else if (m.isPreparingOrCasting) {
                holder.imageView.startBarAnimation()
            } else {
                holder.imageView.stop()
            }
        } else {
            holder.imageView.stop()
        }

        // Image.
        val imagePath = item.image
        // Besides the image path, the loader gets the title and radioUuid.
        ImageLoader
            .newBuilder()
            .setRequestUrl(imagePath)
            .setTitle(item.title)
            .setTertiaryUrl(item.radioUuid)
            .build()
            .loadInto(holder.imageView)
    }

    private fun bindListItem(holder: ListViewHolder, item: RadioProgram) {
        val host = host ?: return
        if (!host.isFragmentActive) {
            return
        }

        // Set title.
        holder.titleView.text = item.title

        // Set genre.
        var text = item.artist
        // The genre line uses artist and falls back to shortDesc. For example, artist "" and
        // shortDesc "Jazz" shows "Jazz", and if both are null or empty the view is hidden.
        if (text.isNullOrEmpty()) {
            text = item.shortDesc
        }
        if (text.isNullOrEmpty()) {
            ViewUtils.setGone(holder.genreView)
        } else {
            ViewUtils.setVisible(holder.genreView)
            holder.genreView.text = text
        }

        if (host.isSelectionActive()) {
            holder.setChecked(false)
            ViewUtils.setVisible(holder.checkBox)
            holder.checkBox.setImageResource(
                if (host.viewModel.selection.contains(item))
                    R.drawable.check_box_black_24dp
                else
                    R.drawable.check_box_outline_blank_black_24dp
            )
        } else {
            holder.setChecked(true)
            ViewUtils.setGone(holder.checkBox)
        }

        // Equalizer
        val m = MediaPlayerManager
        if (m.isRadio && m.currentUuid == item.radioUuid) {
            if (m.isPlayingOrCasting) {
                holder.imageView.startBarAnimation()
            } else if (m.isPreparingOrCasting) {
                holder.imageView.startBarAnimation()
            } else {
                holder.imageView.stop()
            }
        } else {
            holder.imageView.stop()
        }

        // Image.
        val imagePath = item.image
        ImageLoader
            .newBuilder()
            .setRequestUrl(imagePath)
            .setTitle(item.title)
            .setTertiaryUrl(item.radioUuid)
            .build()
            .loadInto(holder.imageView)
    }

    /**
     * Clearing host makes later calls to bindGridItem and bindListItem return at their host check.
     */
    override fun release() {
        super.release()
        this.host = null
    }

    /**
     * radioUuid is the item key. The equalizer check also compares it with the player's current
     * uuid, so it has to identify the station.
     */
    override fun getKey(item: RadioProgram?): String? = item?.radioUuid

    /**
     * The cast has to match the holder type built in onCreateViewHolder. Both methods choose from
     * listDisplayType, but here only GRIDVIEW takes the grid path.
     */
    override fun onBindViewHolder(viewHolder: RadioViewHolder, position: Int) {
        val item = getItem(position) ?: return

        if (DisplayType.GRIDVIEW == listDisplayType) {
            bindGridItem(viewHolder as GridViewHolder, item)
        } else {
            bindListItem(viewHolder as ListViewHolder, item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same ordinal, so one adapter never mixes list and grid
        // holders.
        return listDisplayType.ordinal
    }

    /**
     * viewType is ignored. LISTVIEW gets the list layout and ListViewHolder, and every other
     * display type gets the grid layout and GridViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val viewId = if (listDisplayType == DisplayType.LISTVIEW)
            R.layout.radio_list_item else R.layout.radio_list_item_gridview
        val v = LayoutInflater
            .from(parent.context)
            .inflate(viewId, parent, false)
        TextZoomHelper.applyZoomToView(v)
        val viewHolder =  if (listDisplayType == DisplayType.LISTVIEW) {
            ListViewHolder(v)
        } else {
            // New grid holders get the current square image size right away, and bindGridItem
            // repeats this check in case imageWidth changed later.
            GridViewHolder(v).apply {
                // Image size.
                val imageView = imageView
                val imageWidth = imageWidth
                val oldLayoutParams = imageView.layoutParams
                if (oldLayoutParams.width != imageWidth) {
                    val layoutParams =
                        ConstraintLayout.LayoutParams(imageWidth, imageWidth)
                    imageView.layoutParams = layoutParams
                }
            }
        }

        return attachClickListeners(viewHolder)
    }

    fun setImageWidth(width: Int) {
        // A repeated width is ignored, so no redraw happens. For example, a first call with 240
        // stores 240 and calls refreshAll, while a second call with 240 returns here.
        if (width == this.imageWidth) {
            return
        }
        imageWidth = width
        // Any exception thrown by refreshAll is printed and not rethrown, and the new width stays
        // stored.
        try {
            refreshAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setHideText(hide: Boolean) {
        // The rows are redrawn only when the value actually changes, and this affects only grid
        // titles.
        if (this.hideText == hide) {
            return
        }
        this.hideText = hide
        refreshAll()
    }
}
