/*
 * Tests the audio effects screen against the app's shared player under Robolectric. Shadow
 * descriptors for equalizer, bass boost and loudness are registered, and the app's effect query is
 * rerun so it sees them. An episode is then served from a loopback server and played until
 * AudioEffectsManager holds the attached effects. The screen is opened for the playing podcast, a
 * control is changed and "apply to current" is pressed. The saved settings are read back from the
 * podcast settings repository through EqualizerSettings.parse. A last test checks that a screen
 * for a podcast that is not playing creates its own MediaPlayer and ends it when destroyed.
 */
package msa.apps.podcastplayer.app.views.audioeffects

import android.content.Intent
import android.media.audiofx.AudioEffect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import app.feed.LoopbackServer
import app.ids.AppSettingsManager
import app.playback.AudioEffectsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.player.equalizer.EffectSupport
import app.player.equalizer.EqualizerSettings
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AudioEffectsTest {

    /** The device offers equalizer, bass boost and loudness effects; the app's one-time query of them is made again. */
    private fun offerEffects() {
        // Each descriptor's type is the effect's type UUID. Its implementation UUID is random, so
        // repeated calls add distinct entries.
        for (type in listOf(AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_BASS_BOOST, AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER)) {
            ShadowAudioEffect.addEffect(AudioEffect.Descriptor(type.toString(), UUID.randomUUID().toString(),
                AudioEffect.EFFECT_INSERT, "effect", "test"))
        }
        // queryEffects is private, so it is reached by reflection. It is invoked on the
        // EffectSupport object instance.
        EffectSupport::class.java.getDeclaredMethod("queryEffects").apply { isAccessible = true }.invoke(EffectSupport)
    }

    /** Bass boost switched on in the audio effects screen of the playing podcast acts on the player's effect and is saved for the podcast. */
    @Test
    fun bassBoostForThePlayingPodcastIsAppliedAndSaved() {
        // The effects must be offered before playback starts, because they are attached as the
        // episode plays.
        offerEffects()
        // The effects are attached as the episode plays; at its end (which comes at once here) it stops and keeps them.
        AppSettingsManager.playbackMode = PlaybackMode.SINGLE_EPISODE
        LoopbackServer(mapOf("/fx.wav" to PlaybackTestSupport.wav())).use { server ->
            val ids = PlaybackTestSupport.savePodcast("fxpod", server.url("/fx.wav"))
            PlaybackTestSupport.play("fxpod", ids[0], server.url("/fx.wav"))
            // waitFor polls the condition until it holds or time runs out, and returns the
            // outcome, so the assertion fails on a timeout.
            assertTrue(waitFor(10) { AudioEffectsManager.audioEffects != null && AudioEffectsManager.bassBoost != null })

            // The UUID matches the playing podcast, so the screen edits the player's live effects
            // rather than a session of its own.
            val intent = Intent(RuntimeEnvironment.getApplication(), AudioEffectsActivity::class.java)
                .putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
                .putExtra("audioEffectsUUID", "fxpod")
            val screen = Robolectric.buildActivity(AudioEffectsActivity::class.java, intent).setup().get()
            // Running the posted main-thread work lets the switch show the effect's current state
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            val bass = screen.findViewById<SwitchCompat>(R.id.simple_eq_bass)
            // The switch starts off, so the click below turns bass boost on.
            assertTrue(!bass.isChecked)
            bass.performClick()
            // The click already changes the live effect, before anything is saved.
            assertTrue(AudioEffectsManager.bassBoost!!.enabled)
            // Saving happens off this call, so the stored JSON is polled below. A null parse
            // result counts as not yet saved.
            screen.findViewById<View>(R.id.apply_to_current).performClick()
            assertTrue(waitFor(10) {
                EqualizerSettings.parse(AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("fxpod").audioEffectsJson)
                    ?.isBassBoostEnabled == true
            })
            PlaybackTestSupport.stop()
        }
    }

    /** A preset chosen in the spinner by touch acts on the player's equalizer and is saved for the podcast. */
    @Test
    fun presetChosenByTouchIsAppliedAndSaved() {
        offerEffects()
        AppSettingsManager.playbackMode = PlaybackMode.SINGLE_EPISODE
        LoopbackServer(mapOf("/fxpre.wav" to PlaybackTestSupport.wav())).use { server ->
            val ids = PlaybackTestSupport.savePodcast("fxpre", server.url("/fxpre.wav"))
            PlaybackTestSupport.play("fxpre", ids[0], server.url("/fxpre.wav"))
            assertTrue(waitFor(10) { AudioEffectsManager.audioEffects != null && AudioEffectsManager.equalizer != null })
            // The device's equalizer offers three presets (parameter 7: number of presets).
            val equalizer = AudioEffectsManager.equalizer!!
            // This is set before the screen is built, so its preset spinner has an entry at
            // position 2 to select.
            AudioEffect::class.java.getMethod("setParameter", Int::class.java, Short::class.java).invoke(equalizer, 7, 3.toShort())

            val intent = Intent(RuntimeEnvironment.getApplication(), AudioEffectsActivity::class.java)
                .putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
                .putExtra("audioEffectsUUID", "fxpre")
            val screen = Robolectric.buildActivity(AudioEffectsActivity::class.java, intent).setup().get()
            // Advancing the main looper by 100 ms runs delayed posts from the screen's setup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The click toggles the switch, so it is pressed only when the switch is off.
            screen.findViewById<SwitchCompat>(R.id.simple_eq_equalizer).apply { if (!isChecked) performClick() }
            val spinner = screen.findViewById<Spinner>(R.id.spinner_preset_equalizer_names)
            // A touch-down at (1, 1) reaches the spinner before the selection changes, so the
            // change follows a touch, as this case requires.
            spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            spinner.setSelection(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Spinner position 2 is expected to become the equalizer's preset 2.
            assertEquals(2.toShort(), equalizer.currentPreset)
            screen.findViewById<View>(R.id.apply_to_current).performClick()
            assertTrue(waitFor(10) {
                EqualizerSettings.parse(AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("fxpre").audioEffectsJson)
                    ?.equalizerPresetPosition == 2
            })
            PlaybackTestSupport.stop()
        }
    }

    /** The screen of a podcast that is not playing keeps a player of its own for an audio session while open, and releases it when closed. */
    @Test
    fun ownSessionPlayerIsReleasedWhenTheScreenCloses() {
        // Records the shadow of each MediaPlayer created from here on.
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioEffectsActivity::class.java)
            .putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
            .putExtra("audioEffectsUUID", "fxidle")
        val screen = Robolectric.buildActivity(AudioEffectsActivity::class.java, intent).setup()
        // The player is created after setup returns, so the test polls for it.
        assertTrue(waitFor(10) { players.isNotEmpty() })
        // While the screen is open, none of its players has reached the END state.
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.END })
        screen.destroy()
        // The earlier wait guarantees the list is not empty, so this proves every player was
        // released rather than passing on an empty list.
        assertTrue(players.all { it.state == ShadowMediaPlayer.State.END })
    }
}
