package app.playqueue

import app.episode.model.FeedEpisode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order rules of the Up Next queue: current item, play-next items, the source, appended items. */
@RunWith(RobolectricTestRunner::class)
class UpNextQueueRulesTest {

    @Before
    fun emptyQueue() {
        UpNextQueue.clearQueue()
    }

    /** Saves episodes with the given ids of one podcast, so the queue's rows join them. */
    private fun save(vararg ids: String) {
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(ids.map { id ->
            FeedEpisode().apply { setEpisodeUUID(id); setTitle(id); setPodUUID("rules-pod"); setEpisodeGuid(id); setEpisodeUrl("http://127.0.0.1/$id.mp3") }
        })
    }

    @Test
    fun latestPlayNextComesFirstAListKeepsItsOrderAndAppendedGoLast() {
        save("r-x", "r-y", "r-z", "r-p")
        UpNextQueue.appendToQueue("r-p")
        UpNextQueue.enqueueNext(mutableListOf("r-x", "r-y"))
        UpNextQueue.playNext("r-z")
        assertEquals(listOf("r-z", "r-x", "r-y", "r-p"), UpNextQueue.getQueueIds())
    }

    @Test
    fun aNewSourceStartsAtTheCurrentItemThenPlayNextThenTheRestWrappedThenAppended() {
        save("s-1", "s-2", "s-3", "s-n", "s-p")
        UpNextQueue.playNext("s-n")
        UpNextQueue.appendToQueue("s-p")
        UpNextQueue.updateQueue(PlayQueueSource.forPlaylist(424242L), mutableListOf("s-1", "s-2", "s-3", "s-p"), "s-2")
        assertEquals(listOf("s-2", "s-n", "s-3", "s-1", "s-p"), UpNextQueue.getQueueIds())
    }

    /** Refreshing the queue keeps a play-next item a play-next item. */
    @Test
    fun refreshKeepsPlayNextItems() {
        save("f-1", "f-2", "f-n")
        UpNextQueue.playNext("f-n")
        UpNextQueue.updateQueue(PlayQueueSource.forPlaylist(424243L), mutableListOf("f-1", "f-2"), null)
        UpNextQueue.refreshQueue(null)
        assertEquals(listOf("f-n"), AppDatabaseDaos.episodeQueueRepository.getUUIDsByType(QueueInsertPosition.Next))
        assertEquals(listOf("f-n", "f-1", "f-2"), UpNextQueue.getQueueIds())
    }

    /** "Remove all below" an item no longer queued removes nothing, in memory or in the database. */
    @Test
    fun removingBelowAnItemNotQueuedKeepsTheQueue() {
        save("b-1", "b-2", "b-3")
        UpNextQueue.appendAllToQueue(mutableListOf("b-1", "b-2", "b-3"))
        assertEquals(listOf("b-1", "b-2", "b-3"), UpNextQueue.removeItemsAfter("b-gone"))
        UpNextQueue.reloadFromDatabase()
        assertEquals(listOf("b-1", "b-2", "b-3"), UpNextQueue.getQueueIds())
        assertEquals(listOf("b-1"), UpNextQueue.removeItemsAfter("b-1"))
    }

    /** "Remove all above" an item no longer queued removes nothing. */
    @Test
    fun removingAboveAnItemNotQueuedKeepsTheQueue() {
        save("a-1", "a-2", "a-3")
        UpNextQueue.appendAllToQueue(mutableListOf("a-1", "a-2", "a-3"))
        assertEquals(listOf("a-1", "a-2", "a-3"), UpNextQueue.removeItemsBefore("a-gone"))
        assertEquals(listOf("a-3"), UpNextQueue.removeItemsBefore("a-3"))
    }
}
