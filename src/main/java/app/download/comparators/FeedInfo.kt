package app.download.comparators

import app.episode.model.EpisodeDetails
import app.episode.model.FeedEpisode

/**
 * Podcast feed rss info.
 */
interface FeedInfo {
    /**
     * itemFilters is a LinkedHashMap, so its entries keep their insertion order.
     */
    fun getEpisodesFiltered(itemFilters: LinkedHashMap<EpisodeDetails, String?>, checkDB: Boolean): List<FeedEpisode>
    fun getTitle(): String?
    fun getNewFeedUrl(): String?
    fun getDescription(): String?
    fun getAuthor(): String?
    fun getImageUrl(): String?
    fun getCategories(): List<String?>
    fun getTagNames(): Set<String>
    fun getEpisodes(): List<FeedEpisode>
    fun getKeywords(): Set<String?>
    fun getWebsiteUrl(): String?
}
