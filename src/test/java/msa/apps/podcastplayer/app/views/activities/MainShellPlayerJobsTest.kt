package msa.apps.podcastplayer.app.views.activities

import app.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import app.ScreenTestSupport.start
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's jobs that follow the player (runs in a JVM of its own: it drives the app's one player). */
@RunWith(RobolectricTestRunner::class)
class MainShellPlayerJobsTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** A pause after playing asks for a review (the Play review service isn't here: a stand-in manager records the request). */
    @Test
    fun aPauseAfterPlayingAsksForAReview() = PlaybackTestSupport.whilePaused("reviewpod") {
        val activity = start(Intent.ACTION_MAIN)
        var asked = false
        val review = object : FakeReviewManager(RuntimeEnvironment.getApplication()) {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
                asked = true
                return super.launchReviewFlow(activity, info)
            }
        }
        for ((name, value) in listOf("reviewManager" to review, "reviewInfo" to review.requestReviewFlow().result))
            AbstractMainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.set(activity, value)
        MediaPlayerManager.resume()
        PlaybackTestSupport.untilShownPlaying()
        MediaPlayerManager.pause()
        // The request follows the pause after five seconds.
        assertTrue(waitFor(15) { asked })
    }
}
