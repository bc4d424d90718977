/*
 * Reconciles a chosen text feed with stored rows and then opens it. startTask runs processTextFeed
 * in the background and hands its result to openTextFeed. processTextFeed derives a gradient theme
 * from the artwork's dominant color, then looks up stored rows for the feed's url. It keeps one of
 * them and deletes the rest with their tags, or saves the feed when none exist. textFeed may be
 * swapped for the kept row, and openTextFeed then sends that row's id, so the two steps must run
 * in this order.
 */
package msa.apps.podcastplayer.app.textfeeds

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import app.asynctask.executeAsyncTask
import app.feed.model2.FeedItem
import app.util3.PaletteTheme
import app.util3.ShapeFactory
import app.theme.ThemeColors
import app.util4.MapSorter
import com.itunestoppodcastplayer.app.StartupActivity
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import androidx.lifecycle.ViewModelProvider
import msa.apps.podcastplayer.app.viewmodel.MainActivityViewModel

class UpdateTextFeedTask(
    activity: AbstractMainActivity,
    private var textFeed: FeedItem?,
    private val artwork: Bitmap?
) {

    /**
     * Held weakly so a pending task does not keep the activity alive; openTextFeed does nothing
     * once it is gone.
     */
    private val activityRef: WeakReference<AbstractMainActivity> = WeakReference(activity)

    private fun processTextFeed(lifecycleScope: LifecycleCoroutineScope): PaletteTheme? {
        // A null feed skips both the theme and all database work.
        if (textFeed == null) return null

        var paletteTheme: PaletteTheme? = null
        artwork?.run {
            // A recycled bitmap cannot be read by Palette; it and any palette failure leave the
            // theme null.
            if (!artwork.isRecycled) {
                try {
                    val palette = Palette.from(artwork).generate()
                    val dominantColor =
                        palette.getDominantColor(ThemeColors.colorSecondary)
                    paletteTheme = ShapeFactory.createGradient(dominantColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val searchRepo = AppDatabaseDaos.textFeedRepository
        var dup = searchRepo.getFeedsByName(textFeed?.getFeedUrl())?.toMutableList()
        // Throws CancellationException if the scope was cancelled, stopping before any database
        // write.
        lifecycleScope.ensureActive()
        var selectedFeed: FeedItem? = null
        dup?.run {
            // A read row wins outright; only if none is read does pickBestFeed choose.
            selectedFeed = firstOrNull { m -> m.isRead() }
            if (selectedFeed == null) {
                try {
                    selectedFeed = pickBestFeed(dup)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (selectedFeed != null) {
            // If the kept row has an empty id it takes the incoming feed's id; for example, a
            // stored "" with an incoming "abc" becomes "abc".
            val newUUID = textFeed?.feedId
            textFeed = selectedFeed
            if ((textFeed?.feedId ?: "").isEmpty() && newUUID != null) {
                textFeed?.feedId = newUUID
            }
            textFeed?.run {
                // insertFeed only inserts the row when it is missing; a stored row stays as it is.
                searchRepo.insertFeed(this)
            }
            // The kept row is removed so only the others are deleted; the id check below also
            // spares any row sharing the kept id.
            dup?.remove(selectedFeed)
            // Delete the rest of dups from db.
            val dupUUIDs = LinkedList<String>()
            dup?.forEach { m ->
                if (textFeed?.feedId != m.feedId) {
                    dupUUIDs.add(m.feedId)
                }
            }
            if (dupUUIDs.isNotEmpty()) {
                val daos = AppDatabaseDaos
                // Tags of the duplicates are cleared before their rows are removed.
                daos.feedTagRepository.replaceTagsForFeeds(dupUUIDs, emptyList())
                daos.textFeedRepository.removeFeeds(dupUUIDs)
            }
        } else {
            textFeed?.run {
                searchRepo.saveFeed(this, false)
            }
        }
        return paletteTheme
    }

    /**
     * Null or empty gives null, and a single item is returned as is. Otherwise only items with a
     * non-null customTitle and uuid compete. The first key of sortByValue(map, false) on
     * lastEpisodePubDate wins. If none qualify, the first item is used.
     */
    private fun pickBestFeed(dup: MutableCollection<FeedItem>?): FeedItem? {
        if (dup.isNullOrEmpty()) return null
        val count = dup.size
        // After the empty check this means exactly one item.
        if (count <= 1) return dup.iterator().next()
        val map = HashMap<String, Long>(count)
        val idMap = HashMap<String, FeedItem>(count)
        for (item in dup) {
            if (item.customTitle == null)
                continue
            // Keyed by uuid, not by the feed url that every duplicate shares, so each item competes.
            val id = item.uuid ?: continue
            map[id] = item.lastEpisodePubDate
            idMap[id] = item
        }
        if (map.isEmpty()) return dup.iterator().next()
        val id = MapSorter.sortByValue(map, false).keys.iterator().next()
        return idMap[id]
    }

    /**
     * The theme goes into MainActivityViewModel before the intent is sent. CLEAR_TOP with
     * SINGLE_TOP finishes activities above an existing StartupActivity and hands it the intent
     * instead of creating a new one.
     */
    private fun openTextFeed(paletteTheme: PaletteTheme?) {
        val activity = activityRef.get()
        if (textFeed != null && activity != null && !activity.isFinishing) {
            paletteTheme?.run {
                ViewModelProvider(activity).get(MainActivityViewModel::class.java).currentItem = this
            }
            val loadTextFeedIntent = Intent(
                activity.applicationContext,
                StartupActivity::class.java
            )
            loadTextFeedIntent.putExtra("LOAD_FEED_UID", textFeed?.feedId)
            loadTextFeedIntent.action = "msa.app.action.view_text_feed"
            loadTextFeedIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(loadTextFeedIntent)
        }
    }

    companion object {
        /**
         * Nothing runs before the background step; its theme, or null, goes straight to
         * openTextFeed.
         */
        fun startTask(lifecycleScope: LifecycleCoroutineScope, task: UpdateTextFeedTask) {
            lifecycleScope.executeAsyncTask(
                onPreExecute = {

                },
                doInBackground = {
                    task.processTextFeed(lifecycleScope)
                },
                onPostExecute = {
                    task.openTextFeed(it)
                },
            )
        }
    }
}
