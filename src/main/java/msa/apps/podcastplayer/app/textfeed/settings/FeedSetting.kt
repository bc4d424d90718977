/*
 * Defines the settings rows for a text feed, pairing each entry with the ItemViewType it is shown
 * with and a string resource id for its label.
 */
package msa.apps.podcastplayer.app.textfeed.settings

import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.podcastsettings.ItemViewType

/**
 * Both properties are fixed per constant, and labelRes is a resource id, so it must be resolved
 * through Android resources to get text.
 */
enum class FeedSetting(val viewType: ItemViewType, val labelRes: Int) {
    Title(viewType = ItemViewType.ItemWithEditButton, labelRes = R.string.title),
    Publisher(viewType = ItemViewType.ItemWithEditButton, labelRes = R.string.publisher),
    FeedUrl(viewType = ItemViewType.ListItem, labelRes = R.string.rss_feed_url),
    Description(viewType = ItemViewType.ItemWithEditButton, labelRes = R.string.description),

    CheckFeedUpdate(viewType = ItemViewType.ListItem, labelRes = R.string.check_rss_feed_update),
    Sort(viewType = ItemViewType.ListItem, labelRes = R.string.sort),
    FeedArtwork(viewType = ItemViewType.ItemWithEditButton, labelRes = R.string.rss_feed_artwork),
    NewArticleNotification(viewType = ItemViewType.ListItem, labelRes = R.string.new_article_notification),
    Authentication(viewType = ItemViewType.ListItem, labelRes = R.string.authentication),
    FeedUniqueCriteria(viewType = ItemViewType.ListItem, labelRes = R.string.article_unique_criteria),


    /**
     * Tags is the only entry using ItemWithTagView, and TextSize the only one using ItemFontSize.
     */
    Tags(viewType = ItemViewType.ItemWithTagView, labelRes = R.string.tag),
    ExpireDays(viewType = ItemViewType.ListItem, labelRes = R.string.keep_articles),
    /**
     * SectionGap is the only ItemGap entry and pairs it with R.string.empty_string rather than a
     * setting name.
     */
    SectionGap(viewType = ItemViewType.ItemGap, labelRes = R.string.empty_string),
    TextSize(viewType = ItemViewType.ItemFontSize, labelRes = R.string.article_text_size),
}
