package msa.apps.podcastplayer.app.episodes

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import app.episode.model.EpisodeDisplayItem
import app.theme.ThemeColors

/**
 * Episode rows of the single-podcast screen. Listened episodes, and every row of the Deleted tab,
 * use the secondary text colour.
 */
class SinglePodEpisodesAdapter(
    fragment: EpisodeListFragment?,
    diffCallback: DiffUtil.ItemCallback<EpisodeDisplayItem>
) : EpisodeListAdapter(fragment, diffCallback) {

    @ColorInt
    override fun episodeTextColor(episodeDisplayItem: EpisodeDisplayItem, listened: Boolean): Int =
        if (showDeleted || listened) ThemeColors.secondaryTextColor else ThemeColors.primaryTextColor
}
