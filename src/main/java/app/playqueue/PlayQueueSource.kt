/*
 * Describes where the play queue's episodes come from: a source type plus the keys and display
 * options that belong to it, such as a podcast uuid, playlist tag, user filter, search text and
 * sort orders. Instances are built through the companion factories, each of which calls one
 * private start helper, or rebuilt by fromJson from the string that toJson produces. Apart from
 * isSynced, the properties can only be set inside this class. isSameSource asks whether two
 * sources name the same list, while equals and hashCode compare every stored field.
 */
package app.playqueue

import app.feed.dedup.SortOrder
import app.download.DownloadFilter
import app.feed.model3.EpisodeFilter
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

class PlayQueueSource {

    /**
     * Chooses which other fields are meaningful. Fields that do not belong to the chosen type keep
     * their defaults, and those defaults still take part in equals, hashCode and toJson.
     */
    var sourceType: PlaylistType = PlaylistType.Playlists
        private set

    /**
     * Shared by Podcast and RadioStreaming sources. No factory builds a RadioStreaming source, so
     * within this class only fromJson can produce one.
     */
    var podUuid: String? = null
        private set

    /**
     * Stays 0L when the source is not a playlist or the value was missing from stored JSON.
     */
    var playlistTagUuid: Long = 0L
        private set

    var userFilterUuid: Long = 0L
        private set

    var searchText: String? = null
        private set

    var episodeListDisplayType: EpisodeFilter = EpisodeFilter.All
        private set

    var downloadListFilter: DownloadFilter = DownloadFilter.Completed
        private set

    var episodeOrderingOption: SortOrder = SortOrder.NewToOld
        private set

    var playlistSortOption: PlaylistSortOption = PlaylistSortOption.BY_DURATION
        private set

    /**
     * Publicly writable flag. It is compared by equals and written by toJson, but isSameSource
     * ignores it.
     */
    var isSynced: Boolean = true

    /**
     * Looser than equals: it branches on the new source's type and compares only the keys that
     * identify that list. Sort options are ignored, and so is the search text except for
     * SearchList. A null argument gives false. For example, two Downloads sources with Completed
     * and another filter count as the same source here but are not equal.
     */
    fun isSameSource(newSource: PlayQueueSource?): Boolean {
        newSource ?: return false
        return when (newSource.sourceType) {
            // A podcast list is identified by its uuid together with the episode display filter,
            // so switching the filter yields a different source.
            PlaylistType.Podcast -> {
                (sourceType == PlaylistType.Podcast
                        && podUuid == newSource.podUuid
                        && episodeListDisplayType == newSource.episodeListDisplayType)
            }
            PlaylistType.SearchList -> {
                (sourceType == PlaylistType.SearchList
                        && searchText == newSource.searchText)
            }
            // Every Downloads source matches any other, whatever its filter or search text.
            PlaylistType.Downloads -> {
                (sourceType == PlaylistType.Downloads)
            }
            PlaylistType.Playlists -> {
                sourceType == PlaylistType.Playlists
                        && playlistTagUuid == newSource.playlistTagUuid
            }
            PlaylistType.Favorites -> {
                sourceType == PlaylistType.Favorites
            }
            PlaylistType.MostRecent -> {
                sourceType == PlaylistType.MostRecent
            }
            PlaylistType.Unplayed -> {
                sourceType == PlaylistType.Unplayed
            }
            // User filter lists match only when both point at the same filter id.
            PlaylistType.UserFilter -> {
                sourceType == PlaylistType.UserFilter
                        && userFilterUuid == newSource.userFilterUuid
            }
            // Radio streams reuse podUuid as their key.
            PlaylistType.RadioStreaming -> {
                sourceType == PlaylistType.RadioStreaming
                        && podUuid == newSource.podUuid
            }
            PlaylistType.UpNext -> {
                sourceType == PlaylistType.UpNext
            }
        }
    }

    val isPlaylistSource: Boolean
        get() = sourceType == PlaylistType.Playlists


    /**
     * Serializes every field regardless of source type, with enum-like values stored as their
     * numeric codes. The key names must stay identical to those read in fromJson. Returns null
     * only if building the object throws JSONException.
     */
    fun toJson(): String? {
        var jPlayQueueSource: String? = null
        try {
            val json = JSONObject()
            json.put("playQueueSourceType", sourceType.code)
            // With org.json, putting a null value removes the key. A null podUuid or searchText is
            // therefore absent from the output, and fromJson reads it back as an empty string.
            json.put("podUUID", podUuid)
            json.put("episodeListDisplayType", episodeListDisplayType.code)
            json.put("episodeOrderingOption", episodeOrderingOption.code)
            json.put("playlistSortOption", playlistSortOption.value)
            json.put("downloadListFilter", downloadListFilter.code)
            json.put("UserFilterUUID", userFilterUuid)
            json.put("playlistTagUUID", playlistTagUuid)
            json.put("searchText", searchText)
            json.put("isSynced", isSynced)
            jPlayQueueSource = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jPlayQueueSource
    }

    /**
     * Compares the same ten values that hashCode hashes. A field added to the class has to be
     * added to both, so that equal objects keep the same hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayQueueSource) return false

        if (userFilterUuid != other.userFilterUuid) return false
        if (playlistTagUuid != other.playlistTagUuid) return false
        if (isSynced != other.isSynced) return false
        if (sourceType != other.sourceType) return false
        if (podUuid != other.podUuid) return false
        if (episodeListDisplayType != other.episodeListDisplayType) return false
        if (downloadListFilter != other.downloadListFilter) return false
        if (searchText != other.searchText) return false
        if (episodeOrderingOption != other.episodeOrderingOption) return false
        return playlistSortOption == other.playlistSortOption
    }

    override fun hashCode(): Int {
        return Objects.hash(sourceType, podUuid, episodeListDisplayType,
                userFilterUuid, playlistTagUuid, downloadListFilter,
                searchText, episodeOrderingOption, playlistSortOption, isSynced)
    }

    override fun toString(): String {
        return "PlayQueueSource{" +
                "playQueueSourceType=" + sourceType +
                ", podUUID='" + podUuid + '\'' +
                ", episodeListDisplayType=" + episodeListDisplayType +
                ", episodeOrderingOption=" + episodeOrderingOption +
                ", playlistSortOption=" + playlistSortOption +
                ", UserFilterUUID=" + userFilterUuid +
                ", playlistTagUUID=" + playlistTagUuid +
                ", downloadListFilter=" + downloadListFilter +
                ", searchText='" + searchText + '\'' +
                ", isSynced='" + isSynced + '\'' +
                '}'
    }

    companion object Factory {

        /**
         * Rebuilds a source from toJson output. A null string or text that does not parse as JSON
         * yields null. Absent keys fall back to the same defaults the properties declare, except
         * the type code, which falls back to 0 and is resolved by PlaylistType.fromValue.
         */
        fun fromJson(jPlayQueueSource: String?): PlayQueueSource? {
            jPlayQueueSource ?: return null
            var json: JSONObject? = null
            try {
                json = JSONObject(jPlayQueueSource)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            json ?: return null
            // The companion can use the private setters directly, so no start helper is needed and
            // every field is restored as stored.
            val builder = PlayQueueSource()
            builder.sourceType = PlaylistType.fromValue(json.optInt("playQueueSourceType", 0))
            builder.podUuid = json.optString("podUUID")
            builder.episodeListDisplayType = EpisodeFilter.fromCode(json.optInt("episodeListDisplayType", EpisodeFilter.All.code))
            builder.episodeOrderingOption = SortOrder.fromCode(json.optInt("episodeOrderingOption", SortOrder.NewToOld.code))
            builder.playlistSortOption = PlaylistSortOption.fromValue(json.optInt("playlistSortOption", PlaylistSortOption.BY_DURATION.value))
            builder.userFilterUuid = json.optLong("UserFilterUUID", 0L)
            builder.playlistTagUuid = json.optLong("playlistTagUUID", 0L)
            // searchText likewise defaults to an empty string, not the null that a fresh instance
            // holds.
            builder.searchText = json.optString("searchText", "")
            builder.downloadListFilter = DownloadFilter.fromCode(json.optInt("downloadListFilter", DownloadFilter.Completed.code))
            builder.isSynced = json.optBoolean("isSynced", true)
            return builder
        }

        /**
         * Each factory starts from a default instance and lets one start helper set the type and
         * that type's fields; everything else keeps the property defaults. For example,
         * forPlaylist(7) leaves searchText null and the sort options at NewToOld and BY_DURATION.
         */
        fun forDownloads(downloadListFilter: DownloadFilter, searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startDownloadSource(downloadListFilter, searchText)
            return builder
        }

        fun forFavorites(episodeOrderingOption: SortOrder,
                         playlistSortOption: PlaylistSortOption,
                         searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startFavoritesSource(episodeOrderingOption, playlistSortOption, searchText)
            return builder
        }

        fun forMostRecent(episodeOrderingOption: SortOrder,
                          playlistSortOption: PlaylistSortOption,
                          searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startMostRecentSource(episodeOrderingOption, playlistSortOption, searchText)
            return builder
        }

        fun forPlaylist(playlistTagUuid: Long): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startPlaylistSource(playlistTagUuid)
            return builder
        }

        fun forPodcast(podUuid: String, episodeListDisplayType: EpisodeFilter, searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startPodcastSource(podUuid, episodeListDisplayType, searchText)
            return builder
        }

        fun forSearch(searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startSearchSource(searchText)
            return builder
        }

        fun forUnplayed(episodeOrderingOption: SortOrder,
                        playlistSortOption: PlaylistSortOption,
                        searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startUnplayedSource(episodeOrderingOption, playlistSortOption, searchText)
            return builder
        }

        fun forUserFilter(userFilterUuid: Long, episodeOrderingOption: SortOrder,
                          playlistSortOption: PlaylistSortOption,
                          searchText: String?): PlayQueueSource {
            val builder = PlayQueueSource()
            builder.startUserFilterSource(userFilterUuid, episodeOrderingOption, playlistSortOption, searchText)
            return builder
        }

    }

    /**
     * Downloads sources keep the download filter and search text, while the ordering options stay
     * at their defaults.
     */
    private fun startDownloadSource(downloadListFilter: DownloadFilter, searchText: String?) {
        sourceType = PlaylistType.Downloads
        this.downloadListFilter = downloadListFilter
        this.searchText = searchText
    }

    private fun startFavoritesSource(episodeOrderingOption: SortOrder,
                                     playlistSortOption: PlaylistSortOption,
                                     searchText: String?) {
        sourceType = PlaylistType.Favorites
        this.episodeOrderingOption = episodeOrderingOption
        this.playlistSortOption = playlistSortOption
        this.searchText = searchText
    }

    private fun startMostRecentSource(episodeOrderingOption: SortOrder,
                                      playlistSortOption: PlaylistSortOption,
                                      searchText: String?) {
        sourceType = PlaylistType.MostRecent
        this.episodeOrderingOption = episodeOrderingOption
        this.playlistSortOption = playlistSortOption
        this.searchText = searchText
    }

    /**
     * Only the tag id is recorded; any search text or sort option stays at its default. This
     * matches isSameSource, which compares playlists by tag alone.
     */
    private fun startPlaylistSource(tagUuid: Long) {
        sourceType = PlaylistType.Playlists
        playlistTagUuid = tagUuid
    }

    /**
     * Stores the display filter, which isSameSource also compares, along with search text, which
     * it does not.
     */
    private fun startPodcastSource(podUuid: String?, episodeListDisplayType: EpisodeFilter, searchText: String?) {
        sourceType = PlaylistType.Podcast
        this.podUuid = podUuid
        this.episodeListDisplayType = episodeListDisplayType
        this.searchText = searchText
    }

    /**
     * Search sources hold only the text, which is their whole identity in isSameSource.
     */
    private fun startSearchSource(searchText: String?) {
        sourceType = PlaylistType.SearchList
        this.searchText = searchText
    }

    private fun startUnplayedSource(episodeOrderingOption: SortOrder,
                                    playlistSortOption: PlaylistSortOption,
                                    searchText: String?) {
        sourceType = PlaylistType.Unplayed
        this.episodeOrderingOption = episodeOrderingOption
        this.playlistSortOption = playlistSortOption
        this.searchText = searchText
    }

    /**
     * Besides the filter id, keeps ordering, sort option and search text, but only the id counts
     * in isSameSource.
     */
    private fun startUserFilterSource(userFilterUuid: Long,
                                      episodeOrderingOption: SortOrder,
                                      playlistSortOption: PlaylistSortOption,
                                      searchText: String?) {
        sourceType = PlaylistType.UserFilter
        this.userFilterUuid = userFilterUuid
        this.episodeOrderingOption = episodeOrderingOption
        this.playlistSortOption = playlistSortOption
        this.searchText = searchText
    }

}
