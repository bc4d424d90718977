/*
 * Lets DiffUtil compare StationInfo lists so a RecyclerView adapter redraws only the rows that
 * changed.
 */
package msa.apps.podcastplayer.app.reviews.unreviewed

import androidx.recyclerview.widget.DiffUtil
import app.db.entity.StationInfo

class UnreviewedDiffCallback : DiffUtil.ItemCallback<StationInfo>() {
    override fun areContentsTheSame(oldItem: StationInfo, newItem: StationInfo): Boolean {
        return oldItem.isSameStation(newItem)
    }

    /**
     * Equal titles mean the same row, so a renamed station is replaced rather than updated.
     */
    override fun areItemsTheSame(oldItem: StationInfo, newItem: StationInfo): Boolean {
        return oldItem.title == newItem.title
    }
}
