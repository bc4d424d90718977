/*
 * Shows a paged list of podcasts to organize, each row with a selection checkbox, title,
 * last-update time, publisher, artwork and closable chips for its playlists and tags. Rows are
 * keyed by podcast uuid, and the checked state is read from the selection view model on every
 * bind. Closing a chip edits the item's list in memory at once, then writes to the database in the
 * background: playlists by passing the podcast's whole remaining playlist id list, tags by
 * removing the single tag from the podcast. release drops the view model reference before the base
 * class releases its own state.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import app.util3.TextZoomHelper
import app.imageloader.ImageLoader
import app.task.AppCoroutineScope
import app.util4.StringHelper
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging.OrganizePodcastsActivity.PodcastItem
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class OrganizePodcastsAdapter(
    private val context: Context,
    private var selection: PodcastTagSearchViewModel?,
    diffCallback: DiffUtil.ItemCallback<PodcastItem>
) : BasePagingAdapter<PodcastItem, OrganizePodcastsAdapter.PodcastViewHolder>(diffCallback) {

    override fun release() {
        selection = null
        super.release()
    }

    /**
     * A null item gives a null key.
     */
    override fun getKey(item: PodcastItem?): String? {
        return item?.uuid
    }

    /**
     * Zero or negative timestamps mean no known episode date and give an empty string, so the
     * label shows a blank time.
     */
    private fun formatRelativeTime(lastEpisodePubDate: Long): CharSequence {
        return if (lastEpisodePubDate <= 0) {
            ""
        } else {
            StringHelper.relativeTime(lastEpisodePubDate)
        }
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val item = getItemAt(position) ?: return
        holder.itemView.tag = item.uuid
        // Checked only when the view model exists and its selectedIds holds this uuid; after
        // release the box is always unchecked.
        holder.selectionBox.isChecked = selection?.selectedIds?.contains(item.uuid) == true
        holder.titleView.text = item.title
        val lastUpdateText = context.getString(
            R.string.last_updated_s,
            formatRelativeTime(item.lastEpisodePubDate)
        )
        holder.lastUpdateView.text = lastUpdateText

        val ctx = holder.itemView.context
        // Chip groups are cleared first because holders are recycled and would otherwise keep
        // chips from an earlier podcast.
        holder.playlistGroup.removeAllViews()
        item.playlists?.forEach { tag ->
            if (tag.tagName.isNotEmpty()) {
                val chip =
                    Chip(ctx, null, R.attr.playlistChipStyle).apply { text = tag.tagName }
                // The close handler reads this NamedTag back by casting chip.tag.
                chip.tag = tag
                holder.playlistGroup.addView(chip)
                // Closing changes only the data; this chip stays on screen until the row is bound
                // again.
                chip.setOnCloseIconClickListener { chipView ->
                    removePlaylistFromSource(item, chipView)
                }
            }
        }
        holder.tagGroup.removeAllViews()
        item.tags?.forEach { tag ->
            if (tag.tagName.isNotEmpty()) {
                val chip =
                    Chip(ctx, null, R.attr.tagChipStyle).apply { text = tag.tagName }
                chip.tag = tag
                holder.tagGroup.addView(chip)
                chip.setOnCloseIconClickListener { chipView ->
                    removeTagFromSource(item, chipView)
                }
            }
        }
        // A null publisher is shown as a double dash.
        holder.sourceNetwork.text = item.publisher ?: "--"
        val imagePath = item.artwork

        ImageLoader.Builder.newBuilder().setRequestUrl(imagePath)
            .setTitle(item.title)
            .setSecondaryUrl(item.uuid)
            .build()
            .loadInto(holder.sourceImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.organize_subscriptions_item, parent, false)
        TextZoomHelper.applyZoomToView(view)
        val holder = PodcastViewHolder(view)
        // Every holder goes through the base class's attachClickListeners before it is returned.
        return attachClickListeners(holder)
    }

    class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.pod_source_title)
        val sourceNetwork: TextView = view.findViewById(R.id.pod_source_network)
        val tagGroup: ChipGroup = view.findViewById(R.id.textView_tag_name)
        val playlistGroup: ChipGroup = view.findViewById(R.id.textView_playlist_name)
        val sourceImage: ImageView = view.findViewById(R.id.imageView_pod_image)
        val selectionBox: CheckBox = view.findViewById(R.id.checkBox_selection)
        val lastUpdateView: TextView = view.findViewById(R.id.textView_last_update)
    }

    companion object {

        /**
         * Matches by tagId rather than by object, so the NamedTag stored on the chip finds the
         * list entry even if it is a different instance. Only the first match is removed; with no
         * match nothing is written.
         */
        private fun removePlaylistFromSource(
            source: OrganizePodcastsActivity.PodcastItem,
            chip: View
        ) {
            val tagToRemove = chip.tag as NamedTag
            source.playlists?.let { list ->
                val removedTag = list.find { e ->
                    e.tagId == tagToRemove.tagId
                }
                if (removedTag != null) {
                    // The list is changed on the calling thread before the background write
                    // starts.
                    list.remove(removedTag)
                    AppCoroutineScope.runInBackground {
                        // The remaining ids are collected inside the background block and passed
                        // as the complete playlist set for this one podcast.
                        val allPlaylistTagIds = list.map { it.tagId }
                        AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(
                            listOf(source.uuid),
                            allPlaylistTagIds
                        )
                    }
                }
            }
        }

        /**
         * Same lookup as for playlists, but the database call removes only this one tag from the
         * podcast instead of passing the whole list.
         */
        private fun removeTagFromSource(source: OrganizePodcastsActivity.PodcastItem, chip: View) {
            val tagToRemove = chip.tag as NamedTag
            source.tags?.let { list ->
                val removedTag = list.find { e ->
                    e.tagId == tagToRemove.tagId
                }
                if (removedTag != null) {
                    list.remove(removedTag)
                    AppCoroutineScope.runInBackground {
                        AppDatabaseDaos.podcastTagRepository.removeTagFromPodcast(
                            removedTag.tagId,
                            source.uuid
                        )
                    }
                }
            }
        }
    }
}
