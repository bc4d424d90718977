/*
 * Wraps the episodeRestDao of the shared AppDatabase for ItemState rows keyed by podUUID, plus one
 * raw SQL statement that moves rows from one podUUID to another.
 */
package app.episode.db

import app.db.playhistory.entity.ItemState
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

object EpisodeDbHelper {
    private val dao = AppDatabase.open(PRApplication.appContext).episodeRestDao

    fun getIdsOfEpisodes(episodes: Collection<ItemState>): List<Long>? {
        // Despite the method name, this inserts the given rows through insertTags and returns that
        // call's Long list.
        return dao.insertTags(episodes)
    }

    fun getEpisodesByPodUUID(podUUID: String): List<ItemState>? {
        return dao.listTagsForEpisode(podUUID)
    }

    fun deleteByPodUUID(podUUID: String) {
        dao.deleteTagsByEpisode(podUUID)
    }

    fun updatePodUUID(oldPodUUID: String, newPodUUID: String) {
        // Goes past the dao with raw SQL; the bound values are newPodUUID then oldPodUUID,
        // matching the SET and WHERE placeholders in that order.
        AppDatabase.open(PRApplication.appContext).openHelper.writableDatabase
            .execSQL("UPDATE EpisodeRest_R1 SET podUUID = ? WHERE podUUID = ?", arrayOf(newPodUUID, oldPodUUID))
    }
}
