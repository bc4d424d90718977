/*
 * Exercises the episode-state writes of AppDatabaseDaos.episodeQueries and related repositories
 * against the Robolectric database: played status and progress, favourites and their sort order,
 * hiding and restoring, chapters stored when a feed is subscribed, and renaming and unlinking
 * radio tags. Most tests make their own podcast and episode through episode(tag), and a distinct
 * tag keeps their rows apart. The feed test instead polls the database until the asynchronous
 * subscribe has stored the expected episode.
 */
package app.episode.db

import app.db.entity.Podcast
import app.download.tasks.EpisodeFavorites
import app.feed.LoopbackServer
import app.feed.model3.EpisodeFilter
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The episode states the episode lists set and read: played, favourite, deleted; feed chapters; radio tags. */
@RunWith(RobolectricTestRunner::class)
class EpisodeStateTest {
    /**
     * Shared by every test and by the episode helper, so all of them read and write the same
     * episode table.
     */
    private val queries = AppDatabaseDaos.episodeQueries

    /** Saves a podcast with one episode; returns the podcast and episode ids. */
    private fun episode(tag: String): Pair<String, String> {
        // The feed url is built from the tag, so each tag gets its own podcast row; the podcast id
        // is read back from the created object.
        val podcast = Podcast.create(null, "State $tag", "State $tag", null, "http://127.0.0.1/$tag.xml", null, null)
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        // The episode id joins the tag and the podcast id, the guid is the tag itself, and the
        // publication date is a fixed time in seconds.
        val episode = app.episode.model.FeedEpisode().apply {
            setEpisodeUUID("$tag-${podcast.podUUID}"); setTitle(tag); setPodUUID(podcast.podUUID)
            setEpisodeGuid(tag); setEpisodeUrl("http://127.0.0.1/$tag.mp3"); setPubDateInSecond(1704103200L)
        }
        queries.saveNewEpisodes(listOf(episode))
        return podcast.podUUID to episode.getEpisodeUuid()
    }

    @Test
    fun markPlayedThenUnplayedSetsProgressAndPosition() {
        val (_, uuid) = episode("played")
        // Sets a part-way state (120 s, progress 40) first, so the next step must overwrite it.
        queries.updatePlayProgress(uuid, 120_000L, 40)
        queries.updatePlayedStatus(listOf(uuid), true)
        // Marking played sets progress to 1000 and the played position to 0, whatever the earlier
        // 40 and 120 s were.
        queries.getEpisode(uuid)!!.let { assertEquals(1000, it.getPlayProgress()); assertEquals(0L, it.getPlayedTime()) }
        queries.updatePlayedStatus(listOf(uuid), false)
        // Unmarking resets progress to 0 and leaves the episode visible (hide 0).
        queries.getEpisode(uuid)!!.let { assertEquals(0, it.getPlayProgress()); assertEquals(0, it.getHide()) }
    }

    @Test
    fun favouriteIsSetAndCleared() {
        val (_, uuid) = episode("fav")
        EpisodeFavorites.setFavorite(uuid, true)
        assertTrue(queries.getEpisode(uuid)!!.isFavorite())
        EpisodeFavorites.setFavorite(uuid, false)
        assertFalse(queries.getEpisode(uuid)!!.isFavorite())
    }

    /** Favourites listed by title with ascending set come A first; unset, B first (list and ids). */
    @Test
    fun favouritesSortAscendingAndDescending() {
        // Both titles start with "favsort", the text passed to the queries below, so each list is
        // expected to hold exactly these two.
        val a = episode("favsortA").second
        val b = episode("favsortB").second
        // They are set as favourites in b, a order, so any a-first result comes from the sort, not
        // from insertion order.
        EpisodeFavorites.setFavorites(listOf(b, a), true)
        val byTitle = PlaylistSortOption.BY_EPISODE_TITLE
        assertEquals(listOf(a, b), queries.getFavoriteEpisodes(byTitle, true, "favsort").map { it.getEpisodeUuid() })
        assertEquals(listOf(a, b), queries.getEpisodeUUIDs(byTitle, true, "favsort"))
        // The same option with ascending false reverses the order to B first.
        assertEquals(listOf(b, a), queries.getEpisodeUUIDs(byTitle, false, "favsort"))
    }

    /** Delete hides the episode from its podcast's list; restore (undo) shows it again. */
    @Test
    fun deletedEpisodeIsRestored() {
        val (pod, uuid) = episode("del")
        // Once hidden, the episode is missing even under EpisodeFilter.All.
        queries.setEpisodesHidden(listOf(uuid), true)
        assertEquals(emptyList<String>(), queries.getEpisodeUUIDs(pod, EpisodeFilter.All))
        queries.setEpisodesHidden(listOf(uuid), false)
        assertEquals(listOf(uuid), queries.getEpisodeUUIDs(pod, EpisodeFilter.All))
    }

    /** psc:chapters of a subscribed feed are stored as the podcast's chapters, in start order. */
    @Test
    fun feedChaptersAreStoredInOrder() {
        // With no bodies given, the server answers /podcast.xml from the test resources under
        // /feeds.
        LoopbackServer().use { server ->
            val url = server.url("/podcast.xml")
            // Subscribing stores the podcast and episodes in the background, hence the polling
            // loop below.
            FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication()).subscribe(FeedParser.parseFeed(url, null, false)!!)
            // Waits up to 10 s of wall time in 50 ms steps; continue retries until the podcast row
            // exists, and the loop stops once the episode with guid ep2 is found.
            val deadline = System.currentTimeMillis() + 10_000
            var episode: app.episode.model.FeedEpisode? = null
            while (episode == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                val podUUID = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(url)?.podUUID ?: continue
                episode = queries.getEpisodeUUIDs(podUUID, EpisodeFilter.All).mapNotNull { queries.getEpisode(it) }
                    .firstOrNull { it.getEpisodeGuid() == "ep2" }
            }
            // If the loop timed out, episode is still null and the !! fails the test here.
            assertEquals(listOf(0L, 300_000L), episode!!.getPodChapters()!!.getChapters()!!.map { it.start })
            assertEquals(listOf("Intro", "Main"), episode.getAllChapters()!!.map { it.title })
            assertTrue(episode.getEndChapters().isNullOrEmpty())
        }
    }

    /** A renamed radio tag keeps its radios; closing a radio's tag chip removes only that link. */
    @Test
    fun radioTagRenameAndUnlink() {
        val tags = AppDatabaseDaos.namedTagRepository
        // insertTag returns the id that the radio links and the rename below use.
        val tagId = tags.insertTag(NamedTag("Jazz", System.nanoTime(), System.currentTimeMillis(), NamedTag.TagType.Radio))
        AppDatabaseDaos.radioTagRepository.addRadiosToTags(listOf("radio-a", "radio-b"), listOf(tagId))
        // Re-inserting the fetched tag with a new name renames it in place; radio-a then sees one
        // tag, not two.
        tags.insertTag(tags.getTag(tagId)!!.apply { tagName = "Smooth Jazz" })
        assertEquals(listOf("Smooth Jazz"), AppDatabaseDaos.radioTagRepository.getTagsByRadioUUID("radio-a").map { it.tagName })
        // Removes the link for radio-a only; radio-b's link to the same tag stays, as the last
        // assertion checks.
        AppDatabaseDaos.radioTagRepository.removeTagFromRadio(tagId, "radio-a")
        assertEquals(emptyList<String>(), AppDatabaseDaos.radioTagRepository.getTagsByRadioUUID("radio-a").map { it.tagName })
        assertEquals(listOf("Smooth Jazz"), AppDatabaseDaos.radioTagRepository.getTagsByRadioUUID("radio-b").map { it.tagName })
    }
}
