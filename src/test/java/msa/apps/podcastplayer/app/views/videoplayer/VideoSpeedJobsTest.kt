package msa.apps.podcastplayer.app.views.videoplayer

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.audiofx.AudioEffect
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.ids.AppSettingsManager
import app.playback.AudioEffectsManager
import app.playback.LocalMediaPlayer
import app.playback.MediaPlayerManager
import app.ScreenTestSupport
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.player.equalizer.EffectSupport
import app.player.equalizer.EqualizerSettings
import app.player.exo.ExoPlayerEngine
import app.util3.ScreenOrientation
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.preference.MediaPlayerPrefsFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.app.views.nowplaying.MiniPlayerFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.prexoplayer.core.video.ResizingSurfaceView
import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoLayoutMode
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.UUID

/** Jobs of the video player (layout, orientation, picture-in-picture, background play), the speed sheet, audio effects and the mini player. */
@RunWith(RobolectricTestRunner::class)
class VideoSpeedJobsTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The video screen as the player opens it for the loaded episode. */
    private fun openVideo(): ActivityController<VideoPlayerActivity> {
        val intent = Intent(app, VideoPlayerActivity::class.java).setAction("podcastrepublic.playback.action.play")
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().also { idle() }
    }

    /** The playing engine. */
    private fun engine() = VideoPlayer::class.java.getDeclaredField("engine").apply { isAccessible = true }
        .get(LocalMediaPlayer.getVideoPlayer()) as ExoPlayerEngine

    private fun VideoPlayerActivity.menu() = findViewById<Toolbar>(R.id.action_toolbar).menu

    /** Runs the main thread's tasks one at a time until the episode plays; its end, which comes at once here, stays queued. */
    private fun untilPlaying() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (!MediaPlayerManager.isPlaying) {
            check(System.currentTimeMillis() < end) { "not playing: ${MediaPlayerManager.playState}" }
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(5) } else looper.runOneTask()
        }
    }

    /** The screens are shown the player's own state (a state posted as an earlier test ended is dropped with Robolectric's looper). */
    private fun showPlayState() {
        PlaybackLiveData.playStateLiveData.value = PlayStateModel(MediaPlayerManager.playState!!, MediaPlayerManager.currentItem!!)
    }

    /** Leaving the video screen (home) while the episode plays puts it in a picture-in-picture window; while paused it does not. */
    @Test
    fun leavingThePlayingVideoEntersPictureInPicture() = PlaybackTestSupport.whilePaused("vpip") {
        showPlayState()
        val controller = openVideo()
        controller.userLeaving()
        assertFalse(controller.get().isInPictureInPictureMode)
        MediaPlayerManager.resume()
        untilPlaying()
        controller.userLeaving()
        assertTrue(controller.get().isInPictureInPictureMode)
    }

    /** Menu > Play as audio only: the video screen closes and the playing item goes on as audio (its menu then offers play as video). */
    @Test
    fun playAsAudioOnlyTurnsThePlayingItemToAudio() = PlaybackTestSupport.whilePaused("vaudio") {
        val video = openVideo().get()
        video.menu().performIdentifierAction(R.id.action_play_as_audio_only, 0)
        assertTrue(video.isFinishing)
        assertEquals(Episode.MediaKind.ForceAudio, MediaPlayerManager.currentItem!!.mediaKind)
    }

    /** Menu > Background play: the playing episode goes on as the video screen stops; without it, it pauses. */
    @Test
    fun backgroundPlayKeepsTheEpisodePlayingWhenTheScreenStops() {
        for (background in listOf(false, true)) PlaybackTestSupport.whilePaused("vbg$background") { ids ->
            try {
                showPlayState()
                val controller = openVideo()
                if (background) controller.get().menu().performIdentifierAction(R.id.action_video_background_play, 0)
                val model = ViewModelProvider(controller.get())[VideoPlayerViewModel::class.java]
                assertTrue(waitFor(10) { model.episodeUUID == ids[0] })
                MediaPlayerManager.resume()
                untilPlaying()
                controller.pause().stop()
                assertEquals(background, MediaPlayerManager.isPlaying)
                assertEquals(!background, MediaPlayerManager.isPaused)
            } finally {
                AppSettingsManager.setVideoBackgroundPlay(false)
            }
        }
    }

    /** Layout menu > Original: saved, set on the player, and the surface is scaled to the video's own size once it is known. */
    @Test
    fun layoutChosenIsSavedAndAppliedToTheSurface() = PlaybackTestSupport.whilePaused("vlayout") {
        val video = openVideo().get()
        try {
            video.menu().performIdentifierAction(R.id.action_layout_original, 0)
            assertEquals(VideoLayoutMode.VIDEO_LAYOUT_ORIGIN, AppSettingsManager.getVideoLayoutMode())
            val player: VideoPlayer = LocalMediaPlayer.getVideoPlayer()!!
            assertEquals(VideoLayoutMode.VIDEO_LAYOUT_ORIGIN, player.getVideoLayout())
            // The video reports its size, as ExoPlayer does once the first frame is decoded.
            player.onVideoSizeChanged(160, 90, 0, 1f)
            val surface = video.findViewById<ResizingSurfaceView>(R.id.videoView_view)
            assertEquals(160f / surface.width, surface.scaleX, 0.001f)
        } finally {
            AppSettingsManager.setVideoLayoutMode(VideoLayoutMode.VIDEO_LAYOUT_AUTO_FIT)
        }
    }

    /** Screen menu > Landscape: the screen comes back locked to landscape. */
    @Test
    fun orientationLockRecreatesInLandscape() = PlaybackTestSupport.whilePaused("vorient") {
        val controller = openVideo()
        try {
            controller.get().menu().performIdentifierAction(R.id.action_screen_landscape, 0)
            idle()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().requestedOrientation)
            // It is kept as the app's setting: the app's next start comes up in landscape too.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ScreenTestSupport.start(Intent.ACTION_MAIN).requestedOrientation)
        } finally {
            AppSettingsManager.setScreenOrientation(ScreenOrientation.AutoRotation)
        }
    }

    /** Speed button > quick speed 2x with "apply to all": the player plays at 2x and every podcast is saved at 2x. */
    @Test
    fun quickSpeedAppliedToAllPodcasts() = PlaybackTestSupport.whilePaused("vspeed") {
        AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("vspeed-other")
        val video = openVideo().get()
        video.findViewById<View>(R.id.btn_playback_speed).performClick()
        idle()
        val sheet = video.supportFragmentManager.findFragmentByTag(PlaybackSpeedBottomSheetFragment::class.java.simpleName)!!.requireView()
        sheet.findViewById<ChipGroup>(R.id.speed_chip_group).findViewWithTag<View>(200).performClick()
        sheet.findViewById<CheckBox>(R.id.checkbox_apply_play_speed).performClick()
        sheet.findViewById<View>(R.id.button_select).performClick()
        idle()
        assertEquals(2f, MediaPlayerManager.playbackSpeed)
        assertEquals(2f, engine().playbackSpeed)
        assertTrue(waitFor(10) {
            listOf("vspeed", "vspeed-other").all { AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(it).progress == 200 }
        })
    }

    /** An episode of a podcast with its own speed (1.5x) plays at that speed, not at the global one. */
    @Test
    fun podcastsOwnSpeedIsUsedWhenItsEpisodePlays() {
        LoopbackServer(mapOf("/vown.wav" to PlaybackTestSupport.wav())).use { server ->
            val ids = PlaybackTestSupport.savePodcast("vown", server.url("/vown.wav"))
            val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("vown")
            settings.progress = 150
            AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings)
            // At its end (which comes at once here) the episode stays loaded in the player.
            val mode = AppSettingsManager.playbackMode
            AppSettingsManager.playbackMode = PlaybackMode.SINGLE_EPISODE
            try {
                PlaybackTestSupport.volumeUp()
                MediaPlayerManager.releaseAudio()
                MediaPlayerManager.playEpisode(ids[0])
                assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ids[0] && LocalMediaPlayer.getVideoPlayer() != null })
                assertEquals(1.5f, MediaPlayerManager.playbackSpeed)
                assertEquals(1.5f, engine().playbackSpeed)
            } finally {
                AppSettingsManager.playbackMode = mode
                PlaybackTestSupport.stop()
            }
        }
    }

    /** Settings > Media player > Playback speed (quick speed 1.5x): the global speed, which a podcast added later takes. */
    @Test
    fun globalSpeedFromSettingsIsTakenByNewPodcasts() {
        val intent = Intent(app, SinglePrefFragmentSettingsActivity::class.java)
            .putExtra("prefFragmentName", MediaPlayerPrefsFragment::class.java.name)
        val activity = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("fragmentTag") as MediaPlayerPrefsFragment
        try {
            page.findPreference<Preference>("playbackSpeed")!!.performClick()
            idle()
            val sheet = activity.supportFragmentManager.findFragmentByTag(PlaybackSpeedBottomSheetFragment::class.java.simpleName)!!.requireView()
            sheet.findViewById<ChipGroup>(R.id.speed_chip_group).findViewWithTag<View>(150).performClick()
            sheet.findViewById<View>(R.id.button_select).performClick()
            assertEquals(1.5f, AppSettingsManager.playbackSpeed)
            assertEquals(150, AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("vglobal-new").progress)
        } finally {
            AppSettingsManager.playbackSpeed = 1f
        }
    }

    /** Audio effects of the playing podcast: equalizer and skip silence switched on act on the player; "apply to all" saves them for every podcast. */
    @Test
    fun equalizerAppliedToAllPodcasts() {
        for (type in listOf(AudioEffect.EFFECT_TYPE_EQUALIZER, AudioEffect.EFFECT_TYPE_BASS_BOOST, AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER)) {
            ShadowAudioEffect.addEffect(AudioEffect.Descriptor(type.toString(), UUID.randomUUID().toString(),
                AudioEffect.EFFECT_INSERT, "effect", "test"))
        }
        EffectSupport::class.java.getDeclaredMethod("queryEffects").apply { isAccessible = true }.invoke(EffectSupport)
        AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings("fxall-other")
        val mode = AppSettingsManager.playbackMode
        AppSettingsManager.playbackMode = PlaybackMode.SINGLE_EPISODE
        try {
            LoopbackServer(mapOf("/fxall.wav" to PlaybackTestSupport.wav())).use { server ->
                val ids = PlaybackTestSupport.savePodcast("fxall", server.url("/fxall.wav"))
                PlaybackTestSupport.play("fxall", ids[0], server.url("/fxall.wav"))
                assertTrue(waitFor(10) { AudioEffectsManager.equalizer != null && AudioEffectsManager.audioEffects != null })
                val intent = Intent(app, AudioEffectsActivity::class.java)
                    .putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
                    .putExtra("audioEffectsUUID", "fxall")
                val screen = Robolectric.buildActivity(AudioEffectsActivity::class.java, intent).setup().get()
                idle()
                screen.findViewById<SwitchCompat>(R.id.simple_eq_equalizer).apply { if (!isChecked) performClick() }
                assertTrue(AudioEffectsManager.equalizer!!.enabled)
                screen.findViewById<SwitchCompat>(R.id.switch_eq_skip_silence).performClick()
                assertTrue(ExoPlayerEngine::class.java.getDeclaredField("skipSilence").apply { isAccessible = true }.getBoolean(engine()))
                screen.findViewById<View>(R.id.apply_to_all).performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                assertTrue(waitFor(10) {
                    listOf("fxall", "fxall-other").all {
                        EqualizerSettings.parse(AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(it).audioEffectsJson)?.run { equalizerEnabled && isSkipSilenceEnabled } == true
                    }
                })
            }
        } finally {
            AppSettingsManager.playbackMode = mode
            PlaybackTestSupport.stop()
        }
    }

    /** Mini player: its button plays the paused episode, a tap on it opens the full player. */
    @Test
    fun miniPlayerPlaysAndOpensTheFullPlayer() = PlaybackTestSupport.whilePaused("vmini") {
        val host = Robolectric.buildActivity(StartupActivity::class.java, Intent(app, StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup().get()
        idle()
        val mini = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MiniPlayerFragment>().single().requireView()
        mini.findViewById<View>(R.id.mini_player_progress_button).performClick()
        assertTrue(waitFor(10) { MediaPlayerManager.isPlaying || MediaPlayerManager.playState == PlaybackState.COMPLETED })
        mini.findViewById<View>(R.id.player_mini_drag_linearlayout).performClick()
        val panel = host.findViewById<SlidingUpPanelLayout>(R.id.sliding_up_panel)
        // The panel slides up over the laid-out screen; Robolectric draws nothing, so its slide is run here as a draw would.
        assertTrue(waitFor(10) { panel.computeScroll(); panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED })
    }
}
