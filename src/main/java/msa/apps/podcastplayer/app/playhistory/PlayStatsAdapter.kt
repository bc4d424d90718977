/*
 * Shows play-time stats as a RecyclerView list, one row per podcast or radio, with title, optional
 * publisher, a listened-time line and artwork. submitStats swaps in a new list and dispatches a
 * DiffUtil result computed against the previous one. onBindViewHolder reads rows through
 * getStatsItem and formats text with the owning fragment. clearListeners releases the fragment,
 * click listener and data, after which binding returns early.
 */
package msa.apps.podcastplayer.app.playhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util3.HtmlUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.views.base.LocaleManager
import java.util.LinkedList
import java.util.Locale

class PlayStatsAdapter(fragment: PlayHistoryFragment) :
    BaseUuidAdapter<PlayStatsAdapter.PlayStatsViewHolder>() {
    /**
     * Replaced rather than mutated in submitStats, so the previous list stays intact for diffing.
     */
    private var playStatsList: MutableList<StatsListItem> = LinkedList()
    private var fragment: PlayHistoryFragment? = fragment
    private var clickListener3: View.OnClickListener? = null
    /**
     * The locale is looked up once on first use and reused for every duration.
     */
    private val locale by lazy {
        LocaleManager.getLocale()
    }

    class PlayStatsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.podcast_title)
        val logoView: ImageView = v.findViewById(R.id.imageView_logo_small)
        val publisherView: TextView = v.findViewById(R.id.publisher)
        val playedTimeView: TextView = v.findViewById(R.id.item_played_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayStatsViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.play_stats_item, parent, false)
        TextZoomHelper.applyZoomToView(v)
        return attachListeners(PlayStatsViewHolder(v))
    }

    override fun onBindViewHolder(
        viewHolder: PlayStatsViewHolder,
        position: Int
    ) {
        // If the fragment is released or inactive, the holder keeps whatever it showed before.
        val fragment = this.fragment ?: return
        if (!fragment.isFragmentActive) {
            return
        }
        val item = getStatsItem(position) ?: return
        viewHolder.titleView.text = item.title

        val publisher = item.publisher
        if (!publisher.isNullOrEmpty()) {
            viewHolder.publisherView.text = item.publisher
            ViewUtils.setVisible(viewHolder.publisherView)
        } else {
            ViewUtils.setGone(viewHolder.publisherView)
        }

        // Podcast rows put the played episode count in the message; radio rows show only the
        // formatted time.
        if (item.type == PlayType.Podcast) {
            val playedTime = fragment.getString(
                R.string.you_ve_listened_b_d_s_b,
                item.episodeCount,
                StringHelper.formatDuration(item.playedTimeInApp, true, locale)
            )
            viewHolder.playedTimeView.text =
                HtmlUtils.fromHtml(playedTime)
        } else {
            val playedTime = fragment.getString(
                R.string.you_ve_listened_b_s_b,
                StringHelper.formatDuration(item.playedTimeInApp, true, locale)
            )
            viewHolder.playedTimeView.text =
                HtmlUtils.fromHtml(playedTime)
        }

        ImageLoader.Builder.newBuilder()
            .setRequestUrl(item.artwork)
            .setTitle(item.title)
            .build()
            .loadInto(viewHolder.logoView)

        viewHolder.logoView.setOnClickListener(clickListener3)
    }

    fun submitStats(list: List<StatsListItem>?) {
        // Null input is treated as an empty list.
        val statsOld = this.playStatsList
        this.playStatsList = LinkedList()
        if (list != null) {
            this.playStatsList.addAll(list)
        }
        // calculateDiff runs on the calling thread, and dispatchUpdatesTo notifies the adapter, so
        // this must be called on the main thread.
        val diffResult = DiffUtil.calculateDiff(
            PlayStatsDiffCallback(
                newStats = this.playStatsList,
                oldStats = statsOld
            )
        )
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Rows match by uuid, and their contents count as equal when played time matches, so a change
     * to only the title, publisher or artwork does not rebind the row.
     */
    class PlayStatsDiffCallback(
        private val newStats: List<StatsListItem>,
        private val oldStats: List<StatsListItem>
    ) :
        DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldStats[oldItemPosition]
            val newItem = newStats[newItemPosition]
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldStats[oldItemPosition]
            val newItem = newStats[newItemPosition]
            return oldItem.playedTimeInApp == newItem.playedTimeInApp
        }

        override fun getNewListSize(): Int {
            return newStats.size
        }

        override fun getOldListSize(): Int {
            return oldStats.size
        }
    }

    override fun getItemCount(): Int {
        return playStatsList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun clearListeners() {
        super.clearListeners()
        playStatsList.clear()
        fragment = null
        clickListener3 = null
    }

    /**
     * Returns null for positions at or past the item count instead of throwing.
     */
    fun getStatsItem(position: Int): StatsListItem? {
        if (position >= itemCount) {
            return null;
        }
        return playStatsList[position]
    }
}
