/*
 * Sets MediaPlayerManager's current item, and in one test its playing URI and buffering percent,
 * then launches VideoPlayerActivity or YoutubePlayerActivity with the same intent flags and checks
 * the play state, the hosted fragment, the seek bar's buffered band or a saved position. The
 * description test also stores a FeedEpisode whose description holds a timestamp link, taps it and
 * reads the position back from the database. Tests either drain the main looper once or poll with
 * waitFor.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView
import app.episode.model.FeedEpisode
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerFragment
import msa.apps.podcastplayer.app.views.youtube.YoutubePlayerActivity
import msa.apps.podcastplayer.playback.type.PlaybackState
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.playback.PlaybackTestSupport.waitFor

/** The video and YouTube players, opened as the player bar opens them for the playing item. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayersTest {

    /**
     * The intent has no action, only SINGLE_TOP with CLEAR_TOP. Each test builds its target
     * activity from it.
     */
    private fun intentFor(activity: Class<*>) = Intent(RuntimeEnvironment.getApplication(), activity)
        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    /** A playing YouTube item opens the YouTube player, which loads and plays its video. */
    @Test
    fun youTubeItemPlaysInYouTubePlayer() {
        MediaPlayerManager.currentItem = Episode.Builder("ytpod", "yt1").setTitle("Clip")
            .setEpisodeType(FeedType.YouTube).setStreamUrl(Uri.parse("dQw4w9WgXcQ")).build()
        Robolectric.buildActivity(YoutubePlayerActivity::class.java, intentFor(YoutubePlayerActivity::class.java)).setup()
        // The test passes only when the player's shared play state reaches PLAYING.
        assertTrue(waitFor(10) { MediaPlayerManager.playState == PlaybackState.PLAYING })
    }

    /** A playing video episode opens the video player screen with its player fragment. */
    @Test
    fun videoEpisodeOpensVideoPlayer() {
        MediaPlayerManager.currentItem = Episode.Builder("vpod", "v1").setTitle("Video")
            .setEpisodeType(FeedType.Podcast).setIsAudio(false).build()
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intentFor(VideoPlayerActivity::class.java)).setup().get()
        // Idling runs the posted tasks, such as the fragment commit, before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is VideoPlayerFragment)
    }

    /** A video already streaming with 45% buffered opens its player with the bar's buffered band at 450 of 1000. */
    @Test
    fun videoPlayerShowsTheBufferedPart() {
        val stream = Uri.parse("http://127.0.0.1/buffered.mp4")
        MediaPlayerManager.currentItem = Episode.Builder("vpod", "v2").setTitle("Buffered video")
            .setEpisodeType(FeedType.Podcast).setIsAudio(false).setStreamUrl(stream).build()
        // The playing URI is set equal to the item's stream, so the item counts as already
        // streaming. At 45 percent on a bar of 1000, the band is 45 × 10 = 450.
        MediaPlayerManager.playingUri = stream
        MediaPlayerManager.bufferingPercent = 45
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intentFor(VideoPlayerActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val buffered = activity.findViewById<SeekBar>(R.id.mediacontroller_seekbar).secondaryProgress
        // The shared URI is cleared before the assertion, so a failing check does not leave it set
        // for later tests.
        MediaPlayerManager.playingUri = null
        assertEquals(450, buffered)
    }

    /** A tap on the "1:00" link of a video's description, with no player running, saves the episode's position at 60 s. */
    @Test
    fun descriptionTimestampTapSavesThePosition() {
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
            setEpisodeUUID("vdesc"); setTitle("Described video"); setPodUUID("vdpod"); setEpisodeGuid("vdesc"); setEpisodeUrl("http://127.0.0.1/vdesc.mp4")
            setDescription("<a href=\"https://chp=1:00\">1:00</a> intro")
        }))
        // A duration of 120 000 ms lets the 60 s target fall inside the episode.
        Episode.Builder("vdpod", "vdesc").setTitle("Described video").setDuration(120_000)
            .setEpisodeType(FeedType.Podcast).setIsAudio(false).build().also { MediaPlayerManager.currentItem = it }.saveToDatabase()
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intentFor(VideoPlayerActivity::class.java)).setup().get()
        val text = activity.findViewById<TextView>(R.id.text_description)
        // The rendered text drops the anchor markup, leaving "1:00 intro".
        assertTrue(waitFor(10) { text.text.toString() == "1:00 intro" })
        // An ACTION_UP lands 2 px inside the text's padding, on the first characters, where the
        // "1:00" link starts.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, text.totalPaddingLeft + 2f, text.totalPaddingTop + 2f, 0))
        // 60 000 ms is the link's 1:00.
        assertTrue(waitFor(10) { AppDatabaseDaos.episodeQueries.getEpisodeLastPlayedTime("vdesc") == 60_000L })
    }
}
