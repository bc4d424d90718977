/*
 * Episode list adapter that always shows descriptions and colours listened episodes with the
 * secondary text colour and the others with the primary one. For each item it builds a fresh image
 * loader, fed with the item's artwork URLs, notes, title and uuid, and loads it into the row's
 * image view.
 */
package msa.apps.podcastplayer.app.episodes

import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import app.episode.model.EpisodeDisplayItem
import app.theme.ThemeColors
import app.imageloader.ImageLoader
import app.episode.model.uuid
import app.episode.model.title
import app.episode.model.notes
import app.episode.model.enclosureUrl
import app.episode.model.isDisplayEpisodeArtwork

class EpisodeListAdapter2(
    episodeListFragment: EpisodeListFragment?,
    diffCallback: DiffUtil.ItemCallback<EpisodeDisplayItem>
) : EpisodeListAdapter(
    episodeListFragment,
    diffCallback
) {

    init {
        // Set at construction, so every list built with this adapter shows descriptions.
        isShowDescription = true
    }

    @ColorInt
    override fun episodeTextColor(
        episodeDisplayItem: EpisodeDisplayItem,
        listened: Boolean
    ): Int {
        return if (listened) ThemeColors.secondaryTextColor else ThemeColors.primaryTextColor
    }

    override fun loadArtwork(imageView: ImageView?, episodeDisplayItem: EpisodeDisplayItem) {
        imageView ?: return

        // Notes are left out only when the item is neither visible nor a virtual podcast; if
        // either check is true, the notes are passed.
        val episodeDescription = if (!episodeDisplayItem.isVisible() && !episodeDisplayItem.isVirtualPodcast()) {
            null
        } else {
            episodeDisplayItem.notes
        }

        // Nothing is loaded when the adapter has no fragment, so the image view is left untouched.
        fragment?.let {
            // load episode artwork.
            val fileUri =
                if (episodeDisplayItem.isDisplayEpisodeArtwork) episodeDisplayItem.enclosureUrl else null
            // The notes, title and uuid go into the secondary URL, primary URL and title slots, in
            // that order.
            val imageLoader = ImageLoader.Builder.newBuilder().setRequestUrl(fileUri)
                .setFallbackRequestUrl(episodeDisplayItem.getArtworkOrFallback())
                .setSecondaryUrl(episodeDescription)
                .setPrimaryUrl(episodeDisplayItem.title)
                .setTitle(episodeDisplayItem.uuid)
                .build()
            imageLoader.loadInto(imageView)
        }
    }
}
