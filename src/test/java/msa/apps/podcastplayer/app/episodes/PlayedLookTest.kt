/*
 * A Robolectric test that an episode row on a podcast's page is coloured by played state. It saves
 * a subscribed podcast with two episodes and marks only the first as played. It then opens the
 * podcast page and compares each row's title colour with the theme colours.
 */
package msa.apps.podcastplayer.app.episodes

import app.ScreenTestSupport
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport.row
import app.ScreenTestSupport.start
import app.db.entity.Podcast
import app.episode.model.FeedEpisode
import app.theme.ThemeColors
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The played look of episode rows. */
@RunWith(RobolectricTestRunner::class)
class PlayedLookTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** On the podcast's page a played episode's title has the played (secondary) colour, an unplayed one the primary colour. */
    @Test
    fun playedEpisodeRowHasThePlayedLook() {
        // The podcast is marked subscribed before it is saved.
        val podcast = Podcast.create(null, "Look Show", "Look Show", null, "http://127.0.0.1/look.xml", null, null).apply { subscribed = true }
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = (1..2).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("look$i-${podcast.podUUID}"); setTitle("Look Show $i"); setPodUUID(podcast.podUUID)
                // Each episode is published one day (86400 s) after the previous one, so no two
                // publish dates are equal.
                setEpisodeGuid("look$i"); setEpisodeUrl("http://127.0.0.1/look$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        // Only episode 1 is marked played. Episode 2 stays unplayed and serves as the control.
        AppDatabaseDaos.episodeQueries.updatePlayedStatus(listOf(episodes[0].getEpisodeUuid()), true)
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        val list = activity.findViewById<RecyclerView>(R.id.list_podcast)
        // Finds the list row whose text contains the title, and reads the title view's current
        // text colour.
        fun colour(title: String) = row(list, title).findViewById<TextView>(R.id.episode_title).currentTextColor
        // Expected colours: secondary text colour for the played "Look Show 1", primary for the
        // unplayed "Look Show 2".
        assertEquals(listOf(ThemeColors.secondaryTextColor, ThemeColors.primaryTextColor), listOf(colour("Look Show 1"), colour("Look Show 2")))
    }
}
