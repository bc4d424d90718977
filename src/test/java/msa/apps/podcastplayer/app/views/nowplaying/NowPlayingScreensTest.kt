/*
 * Robolectric tests of PlaybackSpeedBottomSheetFragment, shown over a minimal AppCompat host
 * activity. loadEpisode sets a 1.0x item as the player's current item. Each test passes that speed
 * and an apply option to the sheet in its arguments bundle, then shows the sheet and idles the
 * main looper so its view exists. It moves the number picker to the label that
 * QuickSpeedStore.formatSpeed gives for the wanted speed and presses select. The saved speed is
 * polled from the podcast settings' progress field, which holds the speed times 100.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.os.Bundle
import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.playback.PlaybackTestSupport.waitFor

/** The player's screens, opened as the player opens them while an episode of the test's own is loaded. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingScreensTest {

    /** Host standing in for the main activity that shows the player's sheets. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that the views inflated afterwards use it;
            // AppCompat widgets need an AppCompat theme.
            setTheme(R.style.AppTheme_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Only sets the current item; unlike the chapters tests it stores no episode row.
     */
    private fun loadEpisode(): Episode {
        val episode = Episode.Builder("pod1", "ep1").setTitle("Episode").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
        MediaPlayerManager.currentItem = episode
        return episode
    }

    /** Player speed button: a speed picked in the sheet is the player's speed and the podcast's saved speed. */
    @Test
    fun speedPickedInSheetIsPlayerSpeed() {
        val episode = loadEpisode()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val sheet = PlaybackSpeedBottomSheetFragment()
        sheet.arguments = Bundle().apply {
            // The sheet opens at the episode's speed, which is 1.0.
            putFloat("playbackSpeed", episode.playbackSpeed)
            putInt("applyOption", PlaybackSpeedBottomSheetFragment.ApplyOption.ApplyToCurrentPodcast.value)
        }
        // Creates the settings row for "pod1", if missing, and gives it to the sheet as the
        // podcast that ApplyToCurrentPodcast targets.
        sheet.setPlaybackItem(AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("pod1"))
        sheet.show(host.supportFragmentManager, PlaybackSpeedBottomSheetFragment::class.java.simpleName)
        // show commits its transaction on the main looper, so idling it lets the sheet's view be
        // created before requireView.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = sheet.requireView().findViewById<NumberPicker>(R.id.numberPicker_play_speed)
        // The picker's value is an index into displayedValues, so the wanted speed's formatted
        // label is looked up to get that index.
        picker.value = picker.displayedValues.indexOf(QuickSpeedStore.formatSpeed(1.5f))
        sheet.requireView().findViewById<android.view.View>(R.id.button_select).performClick()
        // Checked without waiting, because the player's speed is expected right after the click,
        // while the settings save is polled next.
        assertEquals(1.5f, MediaPlayerManager.playbackSpeed)
        // 1.5x is stored as 150.
        assertTrue(waitFor(10) { AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("pod1").progress == 150 })
    }

    /** "Apply to all" with 2.1x picked in the sheet saves 2.1x (210) for every podcast, not 2.09x. */
    @Test
    fun speedAppliedToAllIsSavedAsPicked() {
        val episode = loadEpisode()
        // Creates a settings row for "pod1" so there is a row for the apply-to-all save to update;
        // no playback item is given to the sheet here.
        AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("pod1")
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val sheet = PlaybackSpeedBottomSheetFragment()
        sheet.arguments = Bundle().apply {
            putFloat("playbackSpeed", episode.playbackSpeed)
            putInt("applyOption", PlaybackSpeedBottomSheetFragment.ApplyOption.ApplyToAllPodcasts.value)
        }
        sheet.show(host.supportFragmentManager, PlaybackSpeedBottomSheetFragment::class.java.simpleName)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = sheet.requireView().findViewById<NumberPicker>(R.id.numberPicker_play_speed)
        picker.value = picker.displayedValues.indexOf(QuickSpeedStore.formatSpeed(2.1f))
        sheet.requireView().findViewById<android.view.View>(R.id.button_select).performClick()
        // 2.1f is held slightly below 2.1, so cutting speed times 100 to an integer would give
        // 209; the check expects 210.
        assertTrue(waitFor(10) { AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("pod1").progress == 210 })
    }
}
