package msa.apps.podcastplayer.app.views.nowplaying

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.playback.PlaybackTestSupport.waitFor

/** The full now-playing screen, opened as the notification opens it, with a loaded episode of the test's own. */
@RunWith(RobolectricTestRunner::class)
class PodPlayerScreenTest {

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** The player and the mini player show the loaded episode's title, and the player's speed button opens the speed sheet. */
    @Test
    fun nowPlayingShowsEpisodeAndOpensSpeedSheet() {
        val episode = Episode.Builder("pod2", "ep2").setTitle("Loaded episode").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("podcastrepublic.playback.view.now_playing")
        val host = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
        assertTrue(waitFor(10) { page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) is PodPlayerFragment })
        val fragment = page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as PodPlayerFragment
        assertTrue(waitFor(10) { shows(fragment.requireView(), "Loaded episode") })
        val mini = page.childFragmentManager.findFragmentById(R.id.fragment_mini_player) as MiniPlayerFragment
        assertTrue(waitFor(10) { shows(mini.requireView(), "Loaded episode") })
        fragment.requireView().findViewById<View>(R.id.frame_playback_speed).performClick()
        assertTrue(waitFor(10) {
            host.supportFragmentManager.findFragmentByTag(PlaybackSpeedBottomSheetFragment::class.java.simpleName) != null
        })
    }
}
