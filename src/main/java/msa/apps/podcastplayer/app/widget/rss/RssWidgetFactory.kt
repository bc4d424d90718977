/*
 * Fills the rows of the RSS widget's list. onDataSetChanged reads the selected tag ids from the
 * player state database, where 0 means all articles, and loads up to 25 articles. It adds each
 * article's feed title as its subtitle and records the shown article and feed ids in
 * PrefTempStore. getCount and getViewAt then read that same list, so rows always reflect the last
 * load. Each row is scaled by the font-size setting, tinted with the widget text color and given a
 * fill-in intent carrying the feed and article ids.
 */
package msa.apps.podcastplayer.app.widget.rss

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.ids.AppSettingsManager
import app.util3.PrefTempStore
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Provides [RemoteViews] for RSS item widget
 */
class RssWidgetFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    /**
     * These are base sizes in pixels, read once. getViewAt multiplies them by the font scale and
     * applies them with COMPLEX_UNIT_PX, so they are not converted again.
     */
    private val articleTextSize = context.resources.getDimension(R.dimen.rss_widget_article_text_size)
    private val feedTextSize = context.resources.getDimension(R.dimen.rss_widget_feed_text_size)
    private val dateTextSize = context.resources.getDimension(R.dimen.rss_widget_date_text_size)

    /**
     * The whole list is replaced by onDataSetChanged; it is empty until the first load, so
     * getCount returns 0 before then.
     */
    private var items: List<WidgetItem> = emptyList()
    /**
     * Returning null makes the host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewAt(position: Int): RemoteViews {
        val row = RemoteViews(context.packageName, R.layout.widget_rss_item)
        val item = items[position]
        row.setTextViewText(R.id.article_title, item.getArticleTitle())
        row.setTextViewText(R.id.feed_title, item.subtitle)
        row.setTextViewText(R.id.item_date, item.getPubDateText())

        // A fontSize of 2 gives a scale of 1.0, and each step changes it by 10%; for example,
        // fontSize 4 gives 1.2 and fontSize 0 gives 0.8.
        val remScale = AppSettingsManager.let {
            1 + (it.fontSize - 2) * 0.1f
        }

        row.setTextViewTextSize(R.id.article_title, TypedValue.COMPLEX_UNIT_PX, articleTextSize * remScale)
        row.setTextViewTextSize(R.id.feed_title, TypedValue.COMPLEX_UNIT_PX, feedTextSize * remScale)
        row.setTextViewTextSize(R.id.item_date, TypedValue.COMPLEX_UNIT_PX, dateTextSize * remScale)

        AppSettingsManager.let {
            val textColor = it.widgetRssTextColor
            row.setTextColor(R.id.article_title, textColor)
            row.setTextColor(R.id.feed_title, textColor)
            row.setTextColor(R.id.item_date, textColor)
        }

        // This intent is merged into the list's pending intent template; its extras name the feed
        // to load and the article to view and scroll to.
        val fillInIntent = Intent()
        val bundle = Bundle()
        bundle.putString("LOAD_FEED_UID", item.getFeedId())
        bundle.putString("VIEW_EPISODE_ID", item.getArticleId())
        bundle.putString("SCROLL_TO_EPISODE_ID", item.getArticleId())
        fillInIntent.putExtras(bundle)
        row.setOnClickFillInIntent(R.id.article_layout, fillInIntent)
        return row
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        val ids = mutableListOf<Long>()
        // The stored value is a comma-separated list of tag ids, and empty segments are dropped.
        val feedIds = AppDatabaseDaos.playerStateDbHelper.getValue("widgetRssTagIds")?.let {
            val c = it.split(",").filter { s -> s.isNotEmpty() }
            c as ArrayList<String>?
        }
        if (feedIds.isNullOrEmpty()) {
            // With no saved selection on the first run, this saves tag 0 under the name "all" and
            // clears the flag, so it happens only once. Because ids now holds 0, this same load
            // fetches all articles.
            if (PrefTempStore.getBoolean2("widgetRssSources", true)) {
                PrefTempStore.putBoolean2("widgetRssSources", false)
                ids.add(0L)
                AppDatabaseDaos.playerStateDbHelper.saveData(
                    "widgetRssTagIds",
                    ids.joinToString(separator = ",")
                )
                val allTitle = context.getString(R.string.all)
                AppDatabaseDaos.playerStateDbHelper.saveData(
                    "widgetRssTagNames",
                    allTitle
                )
            }
        } else {
            feedIds.forEach {
                ids.add(it.toLong())
            }
        }
        // Tag id 0 anywhere in the list selects all articles; otherwise the tags are first
        // resolved to feed ids. Either way, at most 25 items are returned.
        items = if (ids.contains(0L)) {
            AppDatabaseDaos.articleRepository.getWidgetArticles(25)
        } else {
            val feeds = AppDatabaseDaos.feedTagRepository.getFeedIdsWithTags(ids)
            AppDatabaseDaos.articleRepository.getWidgetArticlesForFeeds(feeds, 25)
        }
        // Feed titles for the distinct feed ids are fetched in one query; a feed missing from the
        // result leaves the subtitle null.
        val fIds = items.map { it.getFeedId() }.distinct()
        val feedsMap = AppDatabaseDaos.textFeedRepository.getFeedsByIds(fIds).associate {
            it.feedId to it.title
        }
        items.forEach {
            it.subtitle = feedsMap[it.getFeedId()]
        }
        val articleIds = HashSet<String>()
        items.forEach {
            articleIds.add(it.getArticleId())
        }
        // Both sets are overwritten on each load, so PrefTempStore holds exactly the article and
        // feed ids now on the widget.
        PrefTempStore.putStringSet2("widget_articles", articleIds)
        PrefTempStore.putStringSet2("widget_feeds", fIds.toHashSet())
    }

    override fun onDestroy() {
    }

    companion object
}
