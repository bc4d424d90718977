/*
 * Declares what a parsed podcast feed exposes: channel metadata such as title, author, image and
 * new feed URL, plus its episodes, either whole or filtered by episode details.
 */
package app.download.comparators

import app.episode.model.EpisodeDetails
import app.episode.model.FeedEpisode

/**
 * Podcast feed rss info.
 */
interface FeedInfo {
    fun getEpisodesFiltered(itemFilters: LinkedHashMap<EpisodeDetails, String?>, checkDB: Boolean): List<FeedEpisode>
    fun getTitle(): String?
    fun getNewFeedUrl(): String?
    fun getDescription(): String?
    fun getAuthor(): String?
    fun getImageUrl(): String?
    fun getOrphanedBases(): List<String?>
    fun getUsedGuids(): Set<String>
    fun getEpisodes(): List<FeedEpisode>
    fun getFundingUrls(): Set<String?>
    fun getWebsiteUrl(): String?
}
