/*
 * Provides a Quick Settings tile that starts a feed refresh. Tapping an idle tile marks it active,
 * shows a toast and enqueues a one-time podcast update job. It also enqueues an RSS update job
 * when the text feed cache is loaded. Tapping an active tile only returns it to idle. Each time
 * the tile starts listening, its state is read back from the updateTaskRunning preference.
 */
package msa.apps.podcastplayer.quicksettings

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.widget.Toast
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.feed.dedup.UpdateTrigger
import app.util3.PrefTempStore
import app.feed.fetch2.TextFeedCache
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.jobs.UpdatePodcastsJob
import msa.apps.podcastplayer.jobs.UpdateRSSFeedsJob

class UpdatePodcastsTileService : TileService() {

    private fun setUpdatingState() {
        val tile = qsTile
        tile?.state = Tile.STATE_ACTIVE
        // Tile subtitles exist only from API 29, so older devices show just the state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile?.subtitle = getString(R.string.updating)
        }
        // Changes to the tile are not shown until updateTile is called.
        tile?.updateTile()
    }

    private fun setIdleState() {
        val tile = qsTile
        tile?.state = Tile.STATE_INACTIVE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tile?.subtitle = ""
        }
        tile?.updateTile()
    }

    override fun onClick() {
        // No work is cancelled here; only the tile's look changes.
        if (qsTile?.state == Tile.STATE_ACTIVE) {
            setIdleState()
            return
        }
        setUpdatingState()

        Toast.makeText(applicationContext, getString(R.string.starting_podcast_update_checking), Toast.LENGTH_SHORT).show()
        // Tells the job the update came from a manual refresh, with intervalInMinutes set to 5.
        val data: Data = workDataOf("feedUpdateSourceOption" to UpdateTrigger.REFRESH_CLICK.code,
            "intervalInMinutes" to 5)
        val updatePodcastsJobRequest = OneTimeWorkRequest.Builder(UpdatePodcastsJob::class.java)
            .setInputData(data).addTag("OneTimeFetchPodcastFeedJob").build()
        // KEEP with a unique name means that a tap while update_podcasts is still queued or
        // running adds no second job.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(
                "update_podcasts",
                ExistingWorkPolicy.KEEP,
                updatePodcastsJobRequest
            )
        // RSS feeds are refreshed only when the text feed cache is loaded. This work has its own
        // unique name, so both jobs can run at once.
        if (TextFeedCache.isLoaded()) {
            val workDataRSS: Data = workDataOf("feedUpdateSourceOption" to UpdateTrigger.REFRESH_CLICK.code,
                "intervalInMinutes" to 5)
            val rssRequest = OneTimeWorkRequest.Builder(UpdateRSSFeedsJob::class.java)
                .setInputData(workDataRSS).addTag("OneTimeUpdateRSSFeedsJob").build()
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(
                    "update_RSS_feeds",
                    ExistingWorkPolicy.KEEP,
                    rssRequest
                )
        }
    }

    override fun onStartListening() {
        // The state is taken from the stored flag, not from earlier taps, whenever the tile starts
        // listening.
        if (PrefTempStore.getBoolean("updateTaskRunning", false)) {
            setUpdatingState()
        } else {
            setIdleState()
        }
    }
}
