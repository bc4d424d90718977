/*
 * Hosts the video player. In onCreate it picks a layout with or without an ad slot, places a
 * VideoPlayerFragment in the frame container on first creation, and shows snackbar events from
 * AppState.syncChannel. Lifecycle callbacks pause, resume and destroy the ad view and start or
 * stop cast listening. Picture-in-picture changes are stored in PictureInPictureViewModel and
 * passed to the fragment, which is set to audio-only while ads are hidden. Leaving the app asks
 * the fragment to enter picture-in-picture, and onStop ends the task if picture-in-picture was
 * active.
 */
package msa.apps.podcastplayer.app.views.videoplayer

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ids.AppSettingsManager
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.util3.AdsHelper
import app.util3.ScreenOrientation
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import com.google.android.gms.ads.AdView
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.base.BaseLanguageLocaleActivity
import msa.apps.podcastplayer.playback.cast.CastUtility

class VideoPlayerActivity : BaseLanguageLocaleActivity() {
    /**
     * The provider is scoped to this activity, so the picture-in-picture flag survives recreation.
     * It is created on first use.
     */
    private val pipViewModelLazy = lazy {
        ViewModelProvider(this)[PictureInPictureViewModel::class.java]
    }
    private var castManager: CastUtility? = null
    private var adView: AdView? = null
    private var adsGapView: View? = null

    /**
     * Looked up again on each access. Gives null when the container holds no fragment or the
     * lookup throws.
     */
    private val currentFragment: Fragment?
        get() {
            return try {
                val fm = supportFragmentManager
                fm.findFragmentById(R.id.frameContainer)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


    private val pipViewModel: PictureInPictureViewModel by pipViewModelLazy

    /**
     * Shows the event as a snackbar on the coordinator layout. Null events are ignored, and
     * failures are only logged.
     */
    private fun applyLayoutRegion(event: SnackBarMessageEvent?) {
        if (event == null) {
            return
        }
        try {
            val snackBarView = findViewById<View>(R.id.view_area_coordinator_layout)
            SnackbarUtil.showSnackbarSimple(
                snackBarView,
                event.getMessage(),
                event.getDuration(),
                event.getMessageType()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up R.id.adView only when no ad view was found in onCreate, then loads an ad into it if
     * one exists.
     */
    private fun loadAds() {
        try {
            if (adView == null)
                adView = findViewById(R.id.adView)
            adView?.let { AdsHelper.loadAd(it, this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The orientation comes from app settings; the given preferences are not read.
     */
    override fun loadOrientation(settings: SharedPreferences): ScreenOrientation {
        return AppSettingsManager.instance.screenOrientation
    }

    /** Applies a changed screen orientation setting: onCreate requests the stored orientation. */
    fun applyScreenOrientation() {
        recreate()
    }

    fun refreshAdLayout() {
        ViewUtils.setGone(adView, adsGapView)
    }

    /**
     * Back first collapses the fragment's open search view. Otherwise it finishes this task's
     * activities and starts StartupActivity.
     */
    override fun onBackPressed() {
        val fragment = currentFragment
        if (fragment is VideoPlayerFragment && fragment.collapseSearchView()) {
            return
        }
        finishAffinity()
        val intent = Intent(applicationContext, StartupActivity::class.java)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castManager = CastUtility()

        // In the test environment, or when the landscape resource flag is set, the layout without
        // ads is used.
        if (AdsHelper.isTestEnvironment() || resources.getBoolean(R.bool.is_landscape)) {
            setContentView(R.layout.video_player_activity_no_ads)
        } else {
            setContentView(R.layout.video_player_activity)
        }
        adView = findViewById(R.id.textView_play_time)
        adsGapView = findViewById(R.id.gap_ads)
        // Observers
        AppState.syncChannel.observe(this) { event -> applyLayoutRegion(event) }

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it here would drop that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameContainer, VideoPlayerFragment())
                .commit()
        }
        loadAds()
    }

    override fun onDestroy() {
        try {
            adView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * A new intent for this running activity makes the fragment rebind to the player instead of
     * building a new screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val fragment = currentFragment
        if (fragment is VideoPlayerFragment) {
            fragment.rebindPlayer()
        }
    }

    /**
     * Cast listening stops before super.onPause, matching the start in onResume.
     */
    override fun onPause() {
        castManager?.stopCastListening()
        try {
            adView?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        pipViewModel.isInPictureInPicture = isInPictureInPictureMode
        val fragment = currentFragment
        if (fragment is VideoPlayerFragment) {
            fragment.setAudioOnly(isInPictureInPictureMode)
            if (isInPictureInPictureMode) {
                // In PIP mode hide ads
                ViewUtils.setGone(adView, adsGapView)
            } else {
                // Out PIP mode show ads
                if (adView != null && !AdsHelper.isTestEnvironment()) {
                    ViewUtils.setVisible(adView, adsGapView)
                }
            }
        }
    }

    override fun onResume() {
        castManager?.startCastListening()
        super.onResume()
        try {
            adView?.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Picture-in-picture exists only from API 24. A stop while in picture-in-picture ends the
        // whole task rather than leaving a hidden player activity behind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (pipViewModel.isInPictureInPicture) {
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Called when the user leaves the activity. The fragment decides whether picture-in-picture
     * can be entered.
     */
    override fun onUserLeaveHint() {
        val fragment = currentFragment
        if (fragment is VideoPlayerFragment) {
            fragment.tryEnterPictureInPicture()
        }
    }
}
