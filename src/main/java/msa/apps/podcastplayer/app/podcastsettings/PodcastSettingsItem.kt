/*
 * Lists the rows of the podcast settings screen, pairing each with the layout kind from
 * ItemViewType that decides how it is drawn and the string resource shown as its title.
 * Declaration order fixes each constant's ordinal and the order values() returns, so moving a
 * constant changes both.
 */
package msa.apps.podcastplayer.app.podcastsettings

import com.itunestoppodcastplayer.app.R

/**
 * Podcast settings items.
 *
 */
enum class PodcastSettingsItem(val itemType: ItemViewType, val titleResId: Int) {
    /**
     * Rows using ItemWithEditButton hold a value the user edits directly, as with Title,
     * Publisher, Description, PodcastArtwork and VirtualPodLocation.
     */
    Title(ItemViewType.ItemWithEditButton, R.string.title),
    Publisher(ItemViewType.ItemWithEditButton, R.string.publisher),
    Website(ItemViewType.ListItem, R.string.website),
    /**
     * The only constant here laid out as ItemHTML.
     */
    FundingUrls(ItemViewType.ItemHTML, R.string.fund_this_podcast),
    FeedUrl(ItemViewType.ListItem, R.string.podcast_feed_url),


    Description(ItemViewType.ItemWithEditButton, R.string.description),


    AutoDownload(ItemViewType.ListItem, R.string.auto_download),
    AutoDownloadFilter(ItemViewType.ListItem, R.string.auto_download_filter),
    SmartDownload(ItemViewType.ListItem, R.string.smart_download),
    KeepDownload(ItemViewType.ListItem, R.string.keep_downloads),
    DownloadAnyway(ItemViewType.ItemWithSwitch, R.string.download_via_wifi_only),
    /**
     * The only constant here laid out as ItemWithSlide.
     */
    DownloadPriority(ItemViewType.ItemWithSlide, R.string.download_priority),
    CheckFeedUpdate(ItemViewType.ListItem, R.string.update_podcasts),
    RemoveObsoleteEpisodes(
        ItemViewType.ItemWithSwitch,
        R.string.remove_obsolete_episodes
    ),
    Display(ItemViewType.ListItem, R.string.display),
    Sort(ItemViewType.ListItem, R.string.sort),
    SkipBeginning(ItemViewType.ListItem, R.string.skip_beginning),
    SkipEnding(ItemViewType.ListItem, R.string.skip_ending),
    /**
     * DefaultPlaylists and Tags are the constants here that use ItemWithTagView.
     */
    DefaultPlaylists(ItemViewType.ItemWithTagView, R.string.playlists),
    AddToPlaylists(
        ItemViewType.ItemWithSwitch,
        R.string.add_to_selected_playlists
    ),
    PodcastArtwork(
        ItemViewType.ItemWithEditButton,
        R.string.podcast_artwork
    ),
    EpisodeArtwork(
        ItemViewType.ItemWithSwitch,
        R.string.display_episode_artwork
    ),
    /**
     * Shares its title resource with EpisodeArtwork, so both rows show the same title text.
     */
    PreFerImageFromFile(
        ItemViewType.ItemWithSwitch,
        R.string.display_episode_artwork
    ),
    MediaType(ItemViewType.ListItem, R.string.media_type),
    VariablePlaybackSpeed(ItemViewType.ListItem, R.string.playback_speed),
    NewEpisodeNotification(
        ItemViewType.ListItem,
        R.string.new_episode_notification
    ),
    Authentication(ItemViewType.ListItem, R.string.authentication),
    PodUniqueCriteria(ItemViewType.ListItem, R.string.episode_unique_criteria),
    Tags(ItemViewType.ItemWithTagView, R.string.tag),
    /**
     * The VirtualPod constants cover the location, subdirectory import, title source and
     * delete-played options.
     */
    VirtualPodLocation(
        ItemViewType.ItemWithEditButton,
        R.string.location
    ),
    VirtualPodImportSubDir(
        ItemViewType.ItemWithSwitch,
        R.string.import_sub_directory
    ),
    VirtualPodTitleSource(ItemViewType.ListItem, R.string.episode_title),
    VirtualPodDeletePlayed(
        ItemViewType.ItemWithSwitch,
        R.string.delete_episode
    ),
    AudioEffects(ItemViewType.ListItem, R.string.audio_effects_and_equalizer),
    PlaybackOrder(ItemViewType.ListItem, R.string.playback),

    /**
     * Spacer entry laid out as ItemGap rather than as a setting row.
     */
    SectionGap(ItemViewType.ItemGap, R.string.empty_string);
}
