/*
 * Hosts the main page fragment and handles everything around it at activity level: ad banner
 * visibility, the navigation drawer, cast listening, choosing the download folder through the
 * system folder picker, share bottom sheets, bug reports and one-time startup work. onCreate
 * inflates one of four layouts, looks up the ad view and drawer, and subscribes to app-wide
 * LiveData. onStart registers an idle handler that runs changelog and startup checks and schedules
 * background jobs, at most once per view model. adView, drawerLayout, castUtility and reviewInfo
 * are shared between lifecycle callbacks and may be null. castUtility is created in onStart,
 * listens between onResume and onPause, and is dropped in onDestroy. Screen navigation calls are
 * passed to the current MainPageFragment and do nothing when another fragment is shown.
 */
package msa.apps.podcastplayer.app.views.activities

import app.feed.model.feedId
import app.episode.model.feedId
import app.episode.model.downloadUrl
import app.episode.model.youTubeLink
import app.episode.model.link
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.BuildConfig
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.ConsentStatus
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.MoPubErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.preference.PrefsDataFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.viewmodel.MainActivityViewModel
import msa.apps.podcastplayer.app.views.main.MainViewModel
import msa.apps.podcastplayer.app.episodeinfo.EpisodeInfoFragment
import msa.apps.podcastplayer.app.views.base.BaseLanguageLocaleActivity
import app.billing.amazon.StoreViewModel
import app.billing.playstore.BillingViewModel
import app.asynctask.executeAsyncTask
import app.episode.model.FeedEpisode
import app.feed.model.ArticleSnapshot
import app.feed.model.ArticleDetail as TextArticleSimpleDisplay
import app.download.DownloadManager
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.fcm.FcmTopicManager
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.TagFilter
import app.feed.dedup.UpdateTrigger
import msa.apps.podcastplayer.jobs.AutoBackupJob
import msa.apps.podcastplayer.jobs.WorkScheduler
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.type.PlaybackState
import app.playback.MediaPlayerManager
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import msa.apps.podcastplayer.server.DeviceRegistry
import app.network.PodcastServerApi
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.storage.DownloadDirectoryCache
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import app.feed.fetch2.TextFeedCache
import app.feed.model3.FeedType
import app.ui.common.ConnectionState
import app.ui.common.ScreenType
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.livedata.mediator.MediatorUtils
import app.util3.AdsHelper
import msa.apps.podcastplayer.utility.ChangeLog
import app.util3.DebugLogger
import app.util3.DocumentIntents
import app.util3.HtmlUtils
import app.util3.NetworkState
import app.util3.PrefTempStore
import app.util3.SnackbarUtil
import app.util3.UriPermissionUtil
import app.util3.ViewUtils
import app.util3.ShareEpisodeHelper.ShareBuilder
import app.task.Debouncer
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.spotsdialog.SpotsDialog
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.util4.DateFormats as TimeUtils
import app.util4.log.Logger
import java.util.concurrent.TimeUnit

/**
 * Shared logic of MainActivity used for play store and amazon app store
 */
abstract class AbstractMainActivity : BaseLanguageLocaleActivity() {

    /**
     * Created on first use and scoped to this activity, so the same instance survives
     * configuration changes. It is read only when BuildConfig.AMAZON_BUILD is false: in onStart
     * and in updateAdsFromSettings.
     */
    private val billingViewModel: BillingViewModel by lazy {
        ViewModelProvider(this).get(BillingViewModel::class.java)
    }
    /**
     * Used only when BuildConfig.AMAZON_BUILD is true, for listener setup, user data refresh and
     * the license check that decides whether ads are shown.
     */
    private val storeViewModel: StoreViewModel by lazy {
        ViewModelProvider(this).get(StoreViewModel::class.java)
    }
    /**
     * Holds state that must outlive activity recreation, such as isStartupJobsScheduled and the
     * recorded handedness that onResume compares against the current setting.
     */
    val viewModel: MainActivityViewModel by lazy {
        ViewModelProvider(this).get(MainActivityViewModel::class.java)
    }
    /**
     * Banner listener used while ads are allowed. A successful load sets pendingAdShow, so
     * onCastConnected can show the banner again later. A failed load hides both the banner and its
     * gap view so no empty space remains.
     */
    private val adMobListener: AdListener by lazy {
        object : AdListener() {
            override fun onAdLoaded() {
                pendingAdShow = true
                ViewUtils.show(adView, adGapView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                pendingAdShow = false
                ViewUtils.hide(adView, adGapView)
            }
        }
    }
    /**
     * Installed by updateAds whenever the banner is hidden. It replaces adMobListener, so a load
     * that completes late cannot make the banner visible again.
     */
    private val defaultAdListener: AdListener by lazy {
        object : AdListener() {}
    }
    /**
     * Forwards each cast state value to AppState.volumeLevel. postValue is used, so the callback
     * may come from any thread.
     */
    private val castStateListener: CastStateListener by lazy {
        CastStateListener { AppState.volumeLevel.postValue(it) }
    }
    /**
     * Created on the first show request and then reused for every later show and dismiss.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * True after the most recent banner load succeeded and false after a failure. Only
     * onCastConnected reads it.
     */
    private var pendingAdShow = false
    /**
     * Null until the onStart coroutine creates it and again after onDestroy. Every use goes
     * through ?., so calls made while it is null are skipped.
     */
    private var castUtility: CastUtility? = null
    /**
     * Null in the premium layouts, which have no ad view. All ad calls tolerate that.
     */
    private var adView: AdView? = null
    private var adGapView: View? = null
    /**
     * Null when the inflated layout has no drawer. onCreate uses that null to switch to dual-pane
     * mode.
     */
    private var drawerLayout: DrawerLayout? = null
    /**
     * Kept as a field so onDestroy can dismiss the spinner if a bug report is still being
     * generated.
     */
    private var bugReportDialog: AlertDialog? = null

    // google in-app review info =============================================================
    private var reviewInfo: ReviewInfo? = null
    /**
     * Created only when BuildConfig.AMAZON_BUILD is false, in checkChangeLogAndStartup. It stays
     * null otherwise, so requestReviewIfNeeded never launches a review flow in those builds.
     */
    private var reviewManager: ReviewManager? = null

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the activity is started. Handles the folder chosen in the picker opened by
     * openDownloadDirectorySelector.
     */
    private val downloadDirLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && !isDestroyed) {
                // A cancelled picker, or one that returns no data or URI, changes nothing.
                result.data?.let { intent ->
                    intent.data?.let { uri ->
                        if (DocumentPathResolver.isDownloadsDocumentUri(uri)) {
                            // A folder from the Downloads provider is refused. OK reopens the
                            // picker, so the user keeps being asked until they pick another folder
                            // or press cancel.
                            ThemedDialogBuilder(this@AbstractMainActivity)
                                .setTitle(R.string.download_location)
                                .setMessage(Html.fromHtml(getString(R.string.downloads_can_not_be_used_as_download_directory_please_select_a_directory_on_internal_storage_or_sd_card)))
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    if (!isDestroyed) {
                                        openDownloadDirectorySelector()
                                    }
                                }
                                .setNegativeButton(R.string.cancel) { _, _ -> }
                                .show()
                        } else {
                            // The persistable grant is taken before saving, so the stored URI can
                            // still be opened after the app restarts.
                            UriPermissionUtil.takePersistablePermission(uri)
                            saveDownloadDirectory(uri)
                            Logger.i("download saf picked: $uri")
                            // After a folder is chosen, the same Wi-Fi data review used for
                            // download actions may be offered.
                            checkDataUsagePrompt(DownloadPrefAction.DownloadWiFiDataUsage)
                        }
                    }
                }
            }
        }

    /**
     * In single-pane mode, a back press first closes an open drawer on the configured side and
     * stops there. Otherwise it asks the main page fragment, if it is current, to collapse its
     * search view.
     */
    override fun onBackPressed() {
        val appSettingsManage = AppSettingsManager
        if (!appSettingsManage.isDualPane && drawerLayout != null) {
            // The drawer sits on the END side for the right-hand layout and on the START side
            // otherwise. toggleDrawer and updateDrawerLockMode use the same rule.
            val gravity = if (appSettingsManage.isRightHandLayout) GravityCompat.END else GravityCompat.START
            if (drawerLayout?.isDrawerOpen(gravity) == true) {
                drawerLayout?.closeDrawer(gravity)
                return
            }
        }
        (currentFragment() as? MainPageFragment)?.collapseSearchView()
    }

    /**
     * Order matters here: the layout must be set before the ad view and drawer lookups, and the
     * drawer lookup must come before the dual-pane flag is derived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hardware volume keys change the music stream while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        val appSettingsManage = AppSettingsManager
        // Stores the current handedness in the view model so onResume can detect a later change
        // and recreate the activity.
        viewModel.setupTabletLayout(appSettingsManage.isRightHandLayout)
        // Two flags pick one of four layouts. For example, right-hand and premium gives
        // main_content_no_ad_right, and left-hand and not premium gives main_content.
        val contentView: Int = if (appSettingsManage.isRightHandLayout) {
            if (viewModel.isPremium) R.layout.main_content_no_ad_right else R.layout.main_content_right
        } else {
            if (viewModel.isPremium) R.layout.main_content_no_ad else R.layout.main_content
        }
        setContentView(contentView)
        adView = findViewById(R.id.adView)
        adGapView = findViewById(R.id.gap_ads)
        drawerLayout = findViewById(R.id.drawer_layout)
        // Dual pane is on exactly when the inflated layout has no drawer_layout view.
        appSettingsManage.setDualPaneLayout(drawerLayout == null)
        if (!appSettingsManage.isDualPane) {
            drawerLayout?.apply {
                // Child index 1 of the DrawerLayout is treated as the drawer panel. Its gravity is
                // moved to the configured side, and its layout params are reassigned only when the
                // gravity actually differs.
                getChildAt(1)?.also {
                    val drawerGravity = if (appSettingsManage.isRightHandLayout) {
                        GravityCompat.END
                    } else {
                        GravityCompat.START
                    }
                    val layoutParams = it.layoutParams as DrawerLayout.LayoutParams
                    if (layoutParams.gravity != drawerGravity) {
                        layoutParams.gravity = drawerGravity
                        it.layoutParams = layoutParams
                    }
                }
            }
        }
        // Cleared again at the start of onDestroy.
        appSettingsManage.setMainActivityActive(true)

        // These observers are bound to this activity's lifecycle, so they stop delivering after
        // destroy.
        AppState.syncChannel.observe(this, Observer(this::onSnackBarMessage))
        AppState.settingEvents.observe(this, Observer(this::onConnectionState))
        AppState.loadingState.observe(this, Observer(this::onLoadingState))
        // Values from AppState.sleepTimer drive the blocking progress dialog: true shows it and
        // false dismisses it.
        AppState.sleepTimer.observe(this, Observer<Boolean> { showProgressDialog(it) })

        if (viewModel.isPremium) {
            // Premium users get the banner hidden at once. For other users, ads are set up later
            // in checkChangeLogAndStartup, and not on the very first run.
            updateAds(true)
        }

        // Fragment manager restore fragment automatically on orientation change
        if (savedInstanceState == null) {
            // Replace is used rather than add, so the container never holds more than one main
            // page fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content_container, MainPageFragment())
                .commit()
        }

        // Only true triggers a deferred recreate. False values are ignored.
        viewModel.liveSettingToggle.observe(this, Observer<Boolean> {
            if (it) {
                recreateLater()
            }
        })

        // Each DownloadPrefAction posted here goes through checkDataUsagePrompt, which picks a
        // dialog or the folder picker.
        AppState.playerEvents.observe(this, Observer<DownloadPrefAction> { checkDataUsagePrompt(it) })

        // Login and logout events subscribe to or unsubscribe from the live query.
        AppState.parseResults.observe(this, Observer(this::handleLoginState))

        // Play-state tracking exists only when BuildConfig.AMAZON_BUILD is false, which matches
        // where reviewManager is created. distinctUntilChanged stops repeated equal states from
        // triggering again.
        if (!BuildConfig.AMAZON_BUILD) {
            MediatorUtils.distinctUntilChanged(PlaybackLiveData.playStateLiveData)
                .observe(this, Observer<PlayStateModel> { handlePlayState(it) })
        }
    }

    /**
     * The main-activity flag is cleared first. Destroying the ad view is wrapped in try/catch so a
     * failure in the ad code cannot stop super.onDestroy from running.
     */
    override fun onDestroy() {
        AppSettingsManager.setMainActivityActive(false)
        try {
            adView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
        bugReportDialog?.dismiss()
        castUtility = null
    }

    /**
     * The new intent reaches only a current MainPageFragment. In any other state it is dropped
     * after the super call.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        (currentFragment() as? MainPageFragment)?.handleNewIntent(newIntent)
    }

    /**
     * The ad view is paused before super.onPause. Cast listening stops here and starts again in
     * onResume.
     */
    override fun onPause() {
        try {
            adView?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()
        castUtility?.stopCastListening()
    }

    /**
     * Resumes the ad view, then either recreates the activity for a handedness change or restarts
     * cast listening and, when BuildConfig.AMAZON_BUILD is set, refreshes user data.
     */
    override fun onResume() {
        super.onResume()
        try {
            adView?.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Recreate if the drawer side setting has changed.
        if (viewModel.isRightHandLayout != AppSettingsManager.isRightHandLayout) {
            // The view model copy is updated before recreation so the new instance sees no
            // mismatch and does not loop.
            viewModel.setupTabletLayout(AppSettingsManager.isRightHandLayout)
            recreateLater()
            // Returning here skips cast listening and the store query on an instance that is about
            // to be recreated.
            return
        }

        // Skipped while castUtility has not been created yet by the onStart coroutine.
        castUtility?.startCastListening()
        if (BuildConfig.AMAZON_BUILD) {
            // When BuildConfig.AMAZON_BUILD is set, user data is fetched on every resume. The
            // resulting liveData change reaches refreshAds through the observer added in onStart.
            storeViewModel.getUserData()
        }
    }

    /**
     * Wires the license LiveData of the active store to refreshAds, defers startup work to an idle
     * moment, and creates the cast helper.
     */
    override fun onStart() {
        super.onStart()
        if (BuildConfig.AMAZON_BUILD) {
            storeViewModel.addListener()
            storeViewModel.liveData.observe(this, Observer<Boolean> { refreshAds() })
        } else {
            billingViewModel.liveData.observe(this, Observer<Boolean> { refreshAds() })
        }

        // The handler runs when the main looper has no pending messages, so startup checks do not
        // compete with the first layout and draw. Returning false at the end removes it after one
        // run.
        Looper.myQueue().addIdleHandler {
            try {
                checkChangeLogAndStartup()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The flag lives in the view model, so after a rotation the new activity does not
            // schedule the jobs again. It is set before the launch so a second idle run cannot
            // race the first.
            if (!viewModel.isStartupJobsScheduled) {
                viewModel.isStartupJobsScheduled = true
                // Runs on Dispatchers.IO because scheduleStartupJobs queries the database and
                // calls the server.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        scheduleStartupJobs()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Subscribes on every idle run after onStart, which pairs with the unsubscribe in
            // onStop.
            viewModel.subscribeParseLiveQuery()
            false
        }
        // launchWhenStarted runs the block only while the lifecycle is at least STARTED. Each
        // onStart creates a fresh CastUtility and attaches castStateListener to it.
        lifecycleScope.launchWhenStarted {
            castUtility = CastUtility()
            castUtility?.addCastStateListener(castStateListener)
        }
    }

    /**
     * The live query and the cast listener are released at stop. castUtility itself is kept until
     * onDestroy.
     */
    override fun onStop() {
        super.onStop()
        viewModel.unsubscribeLiveQuery()
        castUtility?.removeCastStateListener(castStateListener)
    }


    /**
     * Does nothing in dual-pane layouts, where drawerLayout is null. Otherwise it flips the drawer
     * on the configured side.
     */
    fun toggleDrawer() {
        drawerLayout ?: return
        val gravity = if (AppSettingsManager.isRightHandLayout) GravityCompat.END else GravityCompat.START
        if (drawerLayout?.isDrawerOpen(gravity) == true) {
            drawerLayout?.closeDrawer(gravity)
        } else {
            drawerLayout?.openDrawer(gravity)
        }
    }

    /**
     * Returns the fragment's navigation result, or false when the main page is not the current
     * fragment.
     */
    fun openScreen(viewType: ScreenType): Boolean {
        val fragment = currentFragment()
        if (fragment is MainPageFragment) {
            return fragment.navigateTo(viewType)
        }
        return false
    }

    /**
     * data and view are passed unchanged to the fragment. The result is false when the main page
     * is not current.
     */
    fun openScreen(viewType: ScreenType, data: Any?, view: View?): Boolean {
        val fragment = currentFragment()
        if (fragment is MainPageFragment) {
            return fragment.navigateWithArgs(viewType, data, view)
        }
        return false
    }

    /**
     * Null when the main page is not current or the fragment has no view for that tab.
     */
    fun getTabView(tab: MainViewModel.MainTab): View? {
        return (currentFragment() as? MainPageFragment)?.getTabView(tab)
    }

    /**
     * Opens the episode details sheet over the current screen.
     */
    fun openEpisodeInfo(episodeUuid: String?) {
        // The episode uuid goes under the key LOAD_EPISODE_UID, and the sheet is tagged with the
        // fragment's simple class name. A null uuid is still passed along.
        val episodeInfoFragment = EpisodeInfoFragment()
        val args = Bundle()
        args.putString("LOAD_EPISODE_UID", episodeUuid)
        episodeInfoFragment.arguments = args
        episodeInfoFragment.show(supportFragmentManager, EpisodeInfoFragment::class.java.simpleName)
    }

    /**
     * Opens or closes the side navigation pane of the dual-pane layout.
     */
    fun openNavigationMenu() {
        (currentFragment() as? MainPageFragment)?.toggleNavigationPane()
    }

    /**
     * Closes all drawers. Does nothing in dual pane.
     */
    fun closeDrawer() {
        drawerLayout?.closeDrawers()
    }

    fun collapseSlidingPanel() {
        (currentFragment() as? MainPageFragment)?.collapseIfNeeded()
    }

    fun expandSlidingPanel() {
        (currentFragment() as? MainPageFragment)?.expandIfNeeded()
    }

    /** Shows or hides the status and navigation bars; the expanded player hides them. */
    fun setSystemBarsVisible(visible: Boolean) {
        // Goes through WindowCompat so the same call works on older API levels.
        val controller = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        val bars = androidx.core.view.WindowInsetsCompat.Type.systemBars()
        if (visible) controller?.show(bars) else controller?.hide(bars)
    }

    /**
     * A null article shows nothing. The item ids 0, 3 and 4 must match the branches in
     * shareArticle, and the article is kept as the sheet's tag.
     */
    fun showShareDialogForArticle(articleItem: TextArticleSimpleDisplay?) {
        articleItem ?: return
        // the click handler method is looked up by its name
        BottomSheetBuilder(this, articleItem)
            .setCallbackTargetActivity(this)
            .setCallback(ShareArticleClickHandler(this)::onShareArticleClickedItemClicked, "onShareArticleClickedItemClicked")
            .setMessageRes(R.string.share)
            .addItemResWithIcon(0, R.string.article_url, R.drawable.link_black_24dp)
            .addItemResWithIcon(3, R.string.summary, R.drawable.newspaper)
            .addItemResWithIcon(4, R.string.twitter, R.drawable.twitter_social_icon_blue)
            .show(supportFragmentManager)
    }

    /**
     * A null id shows nothing. The item ids 0 to 4 must match the branches of the second when in
     * shareEpisode.
     */
    fun showShareDialogForEpisode(episodeId: String?) {
        episodeId ?: return
        // the click handler method is looked up by its name
        BottomSheetBuilder(this, episodeId)
            .setCallbackTargetActivity(this)
            .setCallback(ShareEpisodeClickHandler(this)::onShareEpisodeClickedItemClicked, "onShareEpisodeClickedItemClicked")
            .setMessageRes(R.string.share)
            .addItemResWithIcon(0, R.string.episode_url, R.drawable.link_black_24dp)
            .addItemResWithIcon(1, R.string.episode, R.drawable.music_box_outline)
            .addItemResWithIcon(2, R.string.episode_info_short, R.drawable.document_box_outline)
            .addItemResWithIcon(3, R.string.episode_info_full, R.drawable.newspaper)
            .addItemResWithIcon(4, R.string.twitter, R.drawable.twitter_social_icon_blue)
            .show(supportFragmentManager)
    }

    /**
     * Expects the tag to be the article given to BottomSheetBuilder. The snapshot is loaded in the
     * background, then shareArticle runs on the main thread with the chosen item id.
     */
    fun onShareArticleItemSelected(itemClicked: BottomSheetMenuItemClicked) {
        val clickedId = itemClicked.id
        val articleBase = itemClicked.tag as TextArticleSimpleDisplay
        lifecycleScope.executeAsyncTask(onPreExecute = {

        }, doInBackground = {
            loadArticleSnapshot(articleBase)

        }, onPostExecute = {
            shareArticle(it, clickedId)
        })
    }

    /**
     * Expects the tag to be the episode id String. When the episode cannot be loaded, the result
     * is null and nothing is shared.
     */
    fun onShareEpisodeItemSelected(itemClicked: BottomSheetMenuItemClicked) {
        val clickedId = itemClicked.id
        val episodeId = itemClicked.tag as String
        lifecycleScope.executeAsyncTask(onPreExecute = {

        }, doInBackground = {
            loadEpisode(episodeId)

        }, onPostExecute = {
            if (it != null) {
                shareEpisode(it, clickedId)
            }
        })
    }

    /**
     * Anchors the snackbar to the mini player, or to the tabs when there is no mini player. A
     * hidden anchor is dropped so the snackbar is not placed above an invisible view. Errors while
     * showing it are only printed.
     */
    private fun onSnackBarMessage(event: SnackBarMessageEvent?) {
        event ?: return
        try {
            val view = findViewById<View>(R.id.view_area_coordinator_layout)
            var anchorView: View? = findViewById(R.id.fragment_mini_player)
            if (anchorView == null) {
                anchorView = findViewById(R.id.tabs)
            }
            if (anchorView != null && anchorView.visibility != View.VISIBLE) {
                anchorView = null
            }
            SnackbarUtil.showSnackbar(view, anchorView, event.getMessage(), event.getDuration(), event.getMessageType())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only Connected and Disconnected do anything. All other states are ignored.
     */
    private fun onConnectionState(event: ConnectionState?) {
        event ?: return
        when (event) {
            ConnectionState.Connected -> {
                onCastConnected()
            }
            ConnectionState.Disconnected -> {
                onCastDisconnected()
            }
            else -> {
            }
        }
    }

    /**
     * Passes the loading flag straight to updateDrawerLockMode: true unlocks the drawer and false
     * locks it closed.
     */
    private fun onLoadingState(loading: Boolean) {
        updateDrawerLockMode(loading)
    }

    /**
     * Any state other than LogIn unsubscribes.
     */
    private fun handleLoginState(state: ParseSessionManager.LoginState) {
        if (ParseSessionManager.LoginState.LogIn == state) {
            viewModel.subscribeParseLiveQuery()
        } else {
            viewModel.unsubscribeLiveQuery()
        }
    }

    /**
     * The current mode is read for the configured side, but setDrawerLockMode without a gravity
     * applies to all drawers. The call is skipped when the mode already matches.
     */
    private fun updateDrawerLockMode(enable: Boolean) {
        val lockMode = if (!enable) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        if (drawerLayout != null) {
            val gravity = if (AppSettingsManager.isRightHandLayout) GravityCompat.END else GravityCompat.START
            val currentLockMode = drawerLayout?.getDrawerLockMode(gravity)
            if (currentLockMode == null || currentLockMode != lockMode) {
                drawerLayout?.setDrawerLockMode(lockMode)
            }
        }
    }


    /**
     * lock set, or a connected remote controller, hides the banner and installs the no-op
     * listener. Otherwise the banner is shown, gets adMobListener and loads an ad, so a failed
     * load hides it again.
     */
    private fun updateAds(lock: Boolean) {
        try {
            if (adView == null) {
                // Looked up again in case onCreate found no view, such as in a premium layout,
                // which then leaves it null.
                adView = findViewById(R.id.adView)
            }
            adView?.also {
                if (lock || viewModel.isRemoteControllerConnected) {
                    ViewUtils.hide(it, adGapView)
                    it.adListener = defaultAdListener
                } else {
                    ViewUtils.show(it, adGapView)
                    it.adListener = adMobListener
                    AdsHelper.loadAd(it, this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A pending cast disconnect forces the banner to stay hidden. Otherwise the license state
     * decides.
     */
    private fun refreshAds() {
        if (viewModel.isCastDisconnectPending) {
            updateAds(true)
        } else
            try {
                updateAdsFromSettings()
            } catch (e: Exception) {
                e.printStackTrace()
            }

    }

    private fun updateAdsFromSettings() {
        // Hidden when premium or licensed. For example, a non-premium user with
        // BuildConfig.AMAZON_BUILD false and isNoAdLicensed true gets updateAds(true), so no ad.
        updateAds(viewModel.isPremium || if (BuildConfig.AMAZON_BUILD) storeViewModel.isLicensed else billingViewModel.isNoAdLicensed)
    }

    /**
     * Besides subscribing, the banner is shown again only when the last load succeeded, the user
     * is not premium and no remote controller is connected.
     */
    private fun onCastConnected() {
        viewModel.subscribeParseLiveQuery()
        if (pendingAdShow) {
            if (!viewModel.isPremium) {
                if (!viewModel.isRemoteControllerConnected) {
                    ViewUtils.show(adView, adGapView)
                }
            }
        }
    }

    /**
     * Unsubscribes only when isRefreshAdsAfterCastDisconnect is set and Wi-Fi is not connected.
     */
    private fun onCastDisconnected() {
        if (AppSettingsManager.isRefreshAdsAfterCastDisconnect) {
            if (!NetworkState.isWiFiConnected()) {
                viewModel.unsubscribeLiveQuery()
            }
        }
    }

    /**
     * Opens the tree picker at the current download directory. If no activity can handle the
     * intent, it falls back to the app's own external files folder.
     */
    private fun openDownloadDirectorySelector() {
        try {
            val i = DocumentIntents.createOpenTreeIntent(AppSettingsManager.downloadDirectoryUri)
            downloadDirLauncher.launch(i)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            setDefaultDownloadDirectory()
        }
    }

    /**
     * The privacy acceptance is stored when the user agrees, so later reports skip the dialog.
     */
    private fun reportBug() {
        if (AppSettingsManager.isBugReportPrivacyAccepted) {
            sendBugReport()
        } else {
            val message = getString(R.string.report_bug_privacy_message)
            val dialog = ThemedDialogBuilder(this)
                .setTitle(R.string.report_a_bug)
                .setMessage(HtmlUtils.fromHtml(message))
                .setPositiveButton(R.string.report_a_bug) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    AppSettingsManager.isBugReportPrivacyAccepted = true
                    sendBugReport()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
            // Linkify runs after show because the message TextView exists only once the dialog is
            // displayed. This makes the links in the privacy text tappable.
            dialog.show()
            dialog.findViewById<TextView>(android.R.id.message)?.let {
                Linkify.addLinks(it, Linkify.ALL)
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Shows a cancelable spinner, saves the logs in the background, then opens an email chooser
     * with the log file attached. A null file closes the spinner and sends nothing.
     */
    private fun sendBugReport() {
        lifecycleScope.executeAsyncTask(onPreExecute = {
            bugReportDialog = SpotsDialog.Builder()
                .setContext(this)
                .setMessage(R.string.generating_bug_report_)
                .setCancelable(true)
                .build()
            bugReportDialog?.show()
        }, doInBackground = {
            DebugLogger.saveLogsToDownloads(applicationContext, true)
        }, onPostExecute = { file ->
            bugReportDialog?.dismiss()

            file ?: return@executeAsyncTask

            try {
                // trimIndent removes the shared leading whitespace of the literal's lines, so only
                // the greeting and the version footer remain.
                val sb = ("Thank you for reporting the bug in Audio Hub app. Please describe the bug in a few words.\n" +
                        "                    \n" +
                        "                    " + ShareBuilder(this).create().versionFooter +
                        "\n                    ").trimIndent()
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/plain"
                val email = getString(R.string.support_email)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bug report")
                emailIntent.putExtra(Intent.EXTRA_TEXT, sb)
                // The authority is the package name plus .provider, so it must match the
                // FileProvider entry in the manifest. Without that, getUriForFile throws and the
                // catch block only prints it.
                val uri = FileProvider.getUriForFile(
                    applicationContext,
                    applicationContext.packageName + ".provider",
                    file
                )
                // Lets the chosen mail app read the attached content URI.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }


    /**
     * Caches the ReviewInfo for requestReviewIfNeeded. A failed request clears it, which turns
     * later review requests into no-ops.
     */
    private fun onReviewInfo(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            reviewInfo = task.result
        } else {
            reviewInfo = null
            Logger.w("Fail to request review info.")
        }
    }

    /**
     * Reading result throws when the task failed. That exception is logged and the stored token is
     * left alone. A changed token, including null, is written to FcmTopicManager.
     */
    private fun onFcmToken(it: Task<InstallationTokenResult>) {
        try {
            val appToken = it.result?.token
            if (appToken != FcmTopicManager.token) {
                FcmTopicManager.token = appToken
            }
        } catch (e: Exception) {
            Logger.e(e, "Failed to query fcm token.")
        }

    }

    /**
     * Launches the in-app review only if the activity is alive, a play state exists, that state is
     * not playable, and a ReviewInfo was cached. The completion result is ignored.
     */
    private fun requestReviewIfNeeded() {
        if (isDestroyed)
            return
        val state = PlaybackLiveData.playStateLiveData.value as PlayStateModel?
        val playState = state?.playState ?: return
        if (playState.isPlayable)
            return
        reviewInfo?.let {
            val flow = reviewManager?.launchReviewFlow(this, it)
            flow?.addOnCompleteListener { _ ->

            }
        }
    }

    /**
     * A null snapshot shares nothing. The feed title comes from TextFeedCache and stays empty when
     * the feed or its title is missing. Only the tweet branch uses it.
     */
    private fun shareArticle(articleSnapshot: ArticleSnapshot?, shareViaId: Int) {
        articleSnapshot ?: return
        val textFeed = TextFeedCache.getFeed(articleSnapshot.feedId)
        var feedTitle = ""
        if (textFeed != null) {
            val title = textFeed.title
            if (title != null) {
                feedTitle = title
            }
        }
        // Each branch feeds the snapshot's fields to ShareBuilder as written. Ids other than 0, 3
        // and 4 share nothing.
        when (shareViaId) {
            0 -> {
                ShareBuilder(this)
                    .setTitle(articleSnapshot.getTitle())
                    .setLink(articleSnapshot.getSummary())
                    .create()
                    .shareLinksAsText()
            }
            3 -> {
                // share full info
                try {
                    ShareBuilder(this)
                        .setTitle(articleSnapshot.getTitle())
                        .setLink(articleSnapshot.getSummary())
                        .setDescription(articleSnapshot.getLink())
                        .create()
                        .share()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            4 -> {
                // Tweet
                try {
                    ShareBuilder(this)
                        .setTitle(articleSnapshot.getTitle())
                        .setLink(articleSnapshot.getSummary())
                        .setFeedTitle(feedTitle)
                        .create()
                        .tweetArticle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Collects the feed tag, author and collection id from the podcast summary, defaulting to
     * empty or null when the summary is missing. These feed the full-info and tweet branches.
     */
    private fun shareEpisode(episodeItem: FeedEpisode, shareViaId: Int) {
        val feed = PodcastHelper.getPodcastSummary(episodeItem.feedId)
        var sharedFeedTag = ""
        var feedTag = ""
        var author = ""
        var collectionId: String? = null
        if (feed != null) {
            feedTag = feed.tags ?: ""
            author = feed.getAuthor() ?: ""
            collectionId = feed.collectionId
        }

        // The default link is the episode link and the default web link is its download URL. The
        // feed type may replace either.
        var episodeLink = episodeItem.link
        var sharingLink = episodeItem.downloadUrl
        when (episodeItem.getFeedType()) {
            FeedType.Podcast -> {
                // The web link becomes the site's episode page only when the feed has a collection
                // id and the guid is all digits. For example, guid 12345 gets the page link, while
                // guid abc-1 keeps the download URL.
                if (!collectionId.isNullOrEmpty()) {
                    val episodeGuid = episodeItem.getItemGuid()
                    if (TextUtils.isDigitsOnly(episodeGuid))
                        sharingLink = "https://www.audio-hub.example/episode/$episodeGuid"
                }
                sharedFeedTag = feedTag
            }
            FeedType.YouTube -> {
                episodeLink = episodeItem.youTubeLink
                sharedFeedTag = feedTag
            }
            // Virtual podcasts leave sharedFeedTag empty, so no tag is shared for them.
            FeedType.VirtualPodcast -> {
            }
            else -> {
                sharedFeedTag = feedTag
            }
        }

        // The ids come from showShareDialogForEpisode: 0 link only, 1 title and links, 2 adds a
        // description built from the display name, 3 full info, 4 tweet. Other ids do nothing.
        when (shareViaId) {
            0 -> {
                ShareBuilder(this)
                    .setLink(episodeLink)
                    .create()
                    .shareLinkOnly()
            }
            1 -> {
                ShareBuilder(this)
                    .setTitle(episodeItem.getTitle())
                    .setLink(episodeLink)
                    .setWebLink(sharingLink)
                    .create()
                    .shareLinksAsText()
            }
            2 -> {
                ShareBuilder(this)
                    .setTitle(episodeItem.getTitle())
                    .setLink(episodeLink)
                    .setDescription(HtmlUtils.fromHtml(episodeItem.buildDisplayName(true)).toString())
                    .setWebLink(sharingLink)
                    .create()
                    .shareLinksAsText()
            }
            3 -> {
                // share full info
                try {
                    ShareBuilder(this)
                        .setTitle(episodeItem.getTitle())
                        .setLink(episodeLink)
                        .setDescription(HtmlUtils.fromHtml(episodeItem.buildDisplayName(true)).toString())
                        .setFeedTitle(author)
                        .setFeedTag(sharedFeedTag)
                        .setCollectionId(collectionId)
                        .setPubDate(episodeItem.getPubDateInSecond())
                        .setDuration(episodeItem.getFormattedDuration())
                        .setWebLink(sharingLink)
                        .create()
                        .share()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                // Tweet
                try {
                    ShareBuilder(this)
                        .setTitle(episodeItem.getTitle())
                        .setLink(episodeLink)
                        .setFeedTitle(author)
                        .setCollectionId(collectionId)
                        .setWebLink(sharingLink)
                        .create()
                        .tweet()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * When the reset flag is set, checks in the background that the stored download and
     * auto-backup folders still exist and clears any that do not. On pre-M devices with setup
     * true, it checks only the download folder instead.
     */
    private fun checkDownloadDirectorySetupOnRestored(setup: Boolean) {
        val appSettings = AppSettingsManager
        if (appSettings.resetAutoDownloadSetting()) {
            // The message lists the unreachable locations. For example, if both are missing it is
            // the download label, a newline, then the backup label. It is empty when both are
            // still reachable.
            lifecycleScope.executeAsyncTask(onPreExecute = {
            }, doInBackground = {
                val sb = StringBuilder()
                // check download storage
                var downloadDirFile: DocumentFileWrapper? = null
                appSettings.downloadDirectoryUri?.also {
                    try {
                        downloadDirFile = DocumentPathResolver.getTreeDocumentFile(
                            this@AbstractMainActivity.applicationContext,
                            Uri.parse(it)
                        )?.takeIf { dir -> dir.exists() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                var autoBackupDirFile: DocumentFileWrapper? = null
                if (downloadDirFile == null) {
                    // The setting and DownloadManager are both cleared, so no download goes to the
                    // missing folder.
                    appSettings.downloadDirectoryUri = null
                    DownloadManager.setDownloadDirectory(null)
                    sb.append(getString(R.string._download_location))
                }
                // check auto backup storage
                val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                val autoBackupLocation = prefs.getString("autoBackupLocationUriV2", null)
                if (autoBackupLocation != null) {
                    // Once the V2 key exists, the legacy keys are removed whether or not the V2
                    // location is reachable.
                    prefs.edit()
                        .remove("autoBackupLocationUri")
                        .remove("autoBackupLocation")
                        .remove("lastBackupPath")
                        .apply()
                    // autoBackupLocation is gdrive path, skip check
                    if (!autoBackupLocation.startsWith("GDrive")) {
                        try {
                            autoBackupDirFile = DocumentPathResolver.getTreeDocumentFile(
                                applicationContext,
                                Uri.parse(autoBackupLocation)
                            )?.takeIf { dir -> dir.exists() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (autoBackupDirFile == null) {
                            prefs.edit()
                                .remove("autoBackupLocationUriV2")
                                .apply()
                            // The newline is added only when a download entry already starts the
                            // message.
                            if (downloadDirFile == null)
                                sb.append("\n")
                            sb.append(getString(R.string._auto_backup_location))
                        }
                    }
                } else {
                    // Legacy check
                    val legacyAutoBackupLocation = prefs.getString("autoBackupLocationUri", null)
                    // The legacy keys are removed only when the legacy location cannot be reached.
                    if (legacyAutoBackupLocation != null) {
                        try {
                            autoBackupDirFile = DocumentPathResolver.getTreeDocumentFile(
                                applicationContext,
                                Uri.parse(legacyAutoBackupLocation)
                            )?.takeIf { dir -> dir.exists() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (autoBackupDirFile == null) {
                            prefs.edit()
                                .remove("autoBackupLocationUri")
                                .remove("autoBackupLocation")
                                .remove("lastBackupPath")
                                .apply()
                            if (downloadDirFile == null)
                                sb.append("\n")
                            sb.append(getString(R.string._auto_backup_location))
                        }
                    }
                }

                sb.toString()
            }, onPostExecute = { msg ->
                InaccessibleDirectoriesHandler(this)(msg)
                if (!msg.isNullOrEmpty()) {
                    checkDataUsagePrompt(DownloadPrefAction.SetUpDownloadDirectory)
                }
            })
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && setup) {
            // Without a stored URI there is nothing to check.
            if (!appSettings.downloadDirectoryUri.isNullOrEmpty()) {
                lifecycleScope.executeAsyncTask(onPreExecute = {
                }, doInBackground = {
                    DocumentPathResolver.getTreeDocumentFile(
                        this@AbstractMainActivity.applicationContext,
                        Uri.parse(AppSettingsManager.downloadDirectoryUri)
                    )?.takeIf { dir -> dir.exists() }
                }, onPostExecute = { documentFile ->
                    StoragePermissionRemovedHandler(this)(documentFile)
                    if (documentFile == null) {
                        // A missing folder opens the picker directly, without the yes/no prompt.
                        checkDataUsagePrompt(DownloadPrefAction.OpenDownloadDirectorySelector)
                    }
                })
            }
        }
        // The reset flag is cleared here, after the background task has been launched. That task
        // never reads the flag, so clearing it does not affect the check.
        if (appSettings.resetAutoDownloadSetting())
            appSettings.setResetAutoDownloadSetting(false)
    }

    /**
     * Uses one dialog instance: true creates it if needed and shows it, false dismisses it if it
     * exists.
     */
    private fun showProgressDialog(shouldStart: Boolean) {
        if (shouldStart) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            progressDialog?.setMessage("Updating database, please wait...")
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Uses the first entry from getExternalFilesDirs, the primary storage. The file URI goes
     * through saveDownloadDirectory, so it is stored only if the resolver accepts it.
     */
    private fun setDefaultDownloadDirectory() {
        try {
            val dirs = getExternalFilesDirs(null)
            if (dirs != null && dirs.isNotEmpty()) {
                val file = dirs[0]
                val fileUri = Uri.fromFile(file)
                saveDownloadDirectory(fileUri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stores nothing when the resolver returns null for the URI. Otherwise it updates the cache,
     * the setting and the LiveData event, then writes a .nomedia file so media scanners skip the
     * folder.
     */
    private fun saveDownloadDirectory(uri: Uri) {
        try {
            val downloadDir = uri.toString()
            val documentFile = DocumentPathResolver.getTreeDocumentFile(applicationContext, uri)
            if (documentFile != null) {
                DownloadDirectoryCache.setDownloadDirectory(documentFile)
                AppSettingsManager.downloadDirectoryUri = downloadDir
                AppState.downloadDirEvent.postValue(downloadDir)
                documentFile.createFile("application/data", ".nomedia")
                // DownloadManager is told about the change on Dispatchers.IO, after the new
                // directory has been stored.
                lifecycleScope.launch(Dispatchers.IO) {
                    DownloadManager.onDownloadDirectoryChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Directory actions go to the first branch: SetUpDownloadDirectory prompts only when no folder
     * is set and the user has not refused before, and OpenDownloadDirectorySelector opens the
     * picker. Data-usage actions show the Wi-Fi review only when mobile data is allowed for that
     * action, Wi-Fi is off, and the prompt was never answered.
     */
    private fun checkDataUsagePrompt(action: DownloadPrefAction) {
        if (DownloadPrefAction.PlaybackWiFiDataUSage != action && DownloadPrefAction.DownloadWiFiDataUsage != action) {
            if (DownloadPrefAction.SetUpDownloadDirectory == action) {
                if (AppSettingsManager.downloadDirectoryUri == null) {
                    Logger.v("checkDownloadDirectorySetup: it is a new setup. Ask user to setup download directory now.")
                    if (!PrefTempStore.getBoolean2("NoDownloadDirSetUpPrompt", false)) {
                        // Answering no stores NoDownloadDirSetUpPrompt, so this prompt does not
                        // appear again. Yes opens the picker.
                        ThemedDialogBuilder(this)
                            .setMessage(R.string.no_download_directory_prompt_message)
                            .setPositiveButton(R.string.yes) { _, _ -> openDownloadDirectorySelector() }
                            .setNegativeButton(R.string.no) { _, _ ->
                                PrefTempStore.putBoolean2("NoDownloadDirSetUpPrompt", true)
                            }
                            .create()
                            .show()
                    }
                }
            } else if (DownloadPrefAction.OpenDownloadDirectorySelector == action) {
                openDownloadDirectorySelector()
            }
        } else if (((DownloadPrefAction.PlaybackWiFiDataUSage == action && AppSettingsManager.isPlaybackOverMobileDataAllowed)
                    || (DownloadPrefAction.DownloadWiFiDataUsage == action && AppSettingsManager.isDownloadOverMobileDataAllowed))
            && !NetworkState.isWiFiConnected() && !PrefTempStore.getBoolean2("NoWiFiDataReviewPrompt", false)
        ) {
            // Both buttons store NoWiFiDataReviewPrompt, so the review is offered at most once.
            // For example, a DownloadWiFiDataUsage action with mobile downloads allowed and no
            // Wi-Fi shows it the first time only.
            ThemedDialogBuilder(this)
                .setTitle(R.string.data_wifi_usage)
                .setMessage(getString(R.string.review_wifi_only_prompt_message))
                .setPositiveButton(R.string.yes) { _, _ ->
                    PrefTempStore.putBoolean2("NoWiFiDataReviewPrompt", true)
                    // Opens the single-preference settings screen and names the data preferences
                    // fragment by its class name.
                    val intent = Intent(applicationContext, SinglePrefFragmentSettingsActivity::class.java)
                    intent.putExtra("prefFragmentName", PrefsDataFragment::class.java.name)
                    startActivity(intent)
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    PrefTempStore.putBoolean2("NoWiFiDataReviewPrompt", true)
                }
                .create()
                .show()
        }
    }

    private fun handlePlayState(state: PlayStateModel) {
        // Only a pause that followed playback counts. It is routed through Debouncer, keyed on
        // this class, with a 5-second value, before requestReviewIfNeeded runs.
        if (PlaybackState.PAUSED == state.playState && MediaPlayerManager.pausedAfterPlaying) {
            Debouncer.debounce(
                AbstractMainActivity::class.java,
                {
                    requestReviewIfNeeded()
                },
                5L, 0L, TimeUnit.SECONDS
            )
        }
    }

    /**
     * Runs on Dispatchers.IO once per view model. It schedules periodic work, refreshes feeds,
     * does a daily check-in, starts a due sync and resumes pending downloads, in that order.
     */
    private fun scheduleStartupJobs() {
        val appContext = applicationContext
        val updateFrequency = PodcastHelper.getUpdateFrequency()
        val scheduleAction = WorkScheduler.ScheduleAction.Schedule
        WorkScheduler.scheduleFetchPodcastFeed(updateFrequency, scheduleAction)
        if (msa.apps.podcastplayer.db.database.AppDatabaseDaos.textFeedRepository.getSubscribedFeedIds(false).isNotEmpty()) {
            // RSS feed updates are scheduled only when at least one text feed is subscribed.
            WorkScheduler.scheduleUpdateRSSFeeds(TextFeedCache.getRefreshInterval(), scheduleAction)
        }
        WorkScheduler.scheduleCompressDB(scheduleAction)
        WorkScheduler.scheduleValidateAlarms(scheduleAction)
        if (AppSettingsManager.isAutoBackupEnabled) {
            // The second argument is true when the backup destination is not local.
            WorkScheduler.scheduleAutoBackup(scheduleAction, !AutoBackupJob.isLocalDestination())
        }
        WorkScheduler.scheduleValidateFeed(scheduleAction)
        if (AppSettingsManager.isSyncEnabled) {
            WorkScheduler.scheduleSyncJob(scheduleAction)
        }
        try {
            // Either all feeds refresh on startup, or, on Wi-Fi, the podcast ids saved under
            // fcmFetchPIds are refreshed as a catch-up. That key is removed afterwards even when
            // it held nothing.
            if (AppSettingsManager.isUpdateOnStartupEnabled) {
                PodcastHelper.refreshFeeds(
                    UpdateTrigger.ON_START_REFRESH,
                    null,
                    listOf(TagFilter.AllTags.code)
                )
            } else if (NetworkState.isWiFiConnected()) {
                val podcastIds = PrefTempStore.getStringSet2("fcmFetchPIds", null)
                if (podcastIds != null) {
                    PodcastHelper.refreshFeeds(UpdateTrigger.FCM_CATCH_UP, ArrayList(podcastIds), null)
                }
                PrefTempStore.remove2("fcmFetchPIds")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val lastCheckin = PrefTempStore.getLong2("checkin", 0L)
        // The default of 0 means a device that has never checked in does so on the first Wi-Fi
        // start. The timestamp is saved before the calls, so a failed call is not retried until 24
        // hours later.
        if (!TimeUtils.isWithinHours(lastCheckin, 24) && NetworkState.isWiFiConnected()) {
            PrefTempStore.putLong2("checkin", System.currentTimeMillis())
            if (FcmTopicManager.hasToken()) {
                val deviceId = DeviceRegistry.getDeviceId()
                // A device id of 0 skips the check-in call, but FCM subscriptions are still
                // synced.
                if (deviceId != 0L) {
                    try {
                        PodcastServerApi.checkInDevice(deviceId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PodcastHelper.syncFcmSubscriptions()
            }
            PodcastServerApi.fetchAppConfig()
        }
        try {
            if (ParseSessionManager.isSyncDue(true)) {
                ParseSessionManager.startSync(appContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pending downloads restart the download service with the msa_downloader_activity_start
        // action.
        if (DownloadService.hasPendingDownloads(appContext)) {
            val intent = Intent(appContext, DownloadService::class.java)
            intent.action = "msa_downloader_activity_start"
            DownloadService.startDownloadService(appContext, intent)
        }
    }

    /**
     * Initialises the ad SDK with the banner unit id. If consent handling is needed and consent
     * was asked before, the stored status is applied again: explicit yes grants and anything else
     * revokes. Otherwise the consent dialog is loaded and shown by ConsentDialogListenerImpl.
     */
    private fun initMopub() {
        val configBuilder = SdkConfiguration.Builder(getString(R.string.mopub_banner_ad_unit_2_id))
        MoPub.initializeSdk(this, configBuilder.build(), null)
        MoPub.getPersonalInformationManager()?.let {
            if (it.shouldShowConsentDialog()) {
                // Check if the GDPR consent dialog needs to be shown
                if (PrefTempStore.getBoolean2("gdprConsentAsked", false)) {
                    // gdpr consent has been asked before
                    if (ConsentStatus.EXPLICIT_YES == it.personalInfoConsentStatus) {
                        it.grantConsent()
                    } else {
                        it.revokeConsent()
                    }
                } else {
                    it.loadConsentDialog(
                        ConsentDialogListenerImpl(
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs from the idle handler after every onStart. It separates the first run ever from the
     * first run after an update, then handles directory checks, crash reports, ads, tokens, in-app
     * review and cleanup of old work.
     */
    private fun checkChangeLogAndStartup() {
        val changeLog = ChangeLog(applicationContext, R.raw.changelog)
        val appJustUpdated = changeLog.isFirstRun
        val firstRun = changeLog.isFirstRunEver
        var shouldDo1stResume = false
        if (firstRun) {
            changeLog.updateVersionInPreferences()
            viewModel.setFirstRunEver(true)
            // On the very first run, only the download-directory check flag is set. Directory
            // checks, the crash prompt and ads are skipped below.
            AppSettingsManager.setCheckDownloadDirectory(true)
        } else if (appJustUpdated) {
            Logger.d("App version: " + changeLog.thisVersionName)
            changeLog.updateVersionInPreferences()
            val view = findViewById<View>(R.id.view_area_coordinator_layout)
            var anchorView: View? = findViewById(R.id.fragment_mini_player)
            if (anchorView == null)
                anchorView = findViewById(R.id.tabs)

            // An update shows a snackbar for 8000 ms whose action opens the changelog dialog.
            SnackbarUtil.buildSnackbar(
                view,
                anchorView,
                getString(R.string.see_what_s_new_in_this_version_s, changeLog.thisVersionName),
                8000,
                SnackbarUtil.MessageType.Info
            )
                .setAction(R.string.open) { changeLog.openChangeLogDialog(this@AbstractMainActivity) }
                .show()
            // Only pre-M devices that were just updated pass true, which enables the
            // download-folder existence check when the reset flag is not set.
            shouldDo1stResume = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        }
        if (!firstRun) {
            checkDownloadDirectorySetupOnRestored(shouldDo1stResume)

            if (PrefTempStore.getBoolean2("AppCrashed", false)) {
                // The crash flag is cleared before asking, so each recorded crash leads to one
                // prompt.
                PrefTempStore.putBoolean2("AppCrashed", false)
                ThemedDialogBuilder(this)
                    .setTitle(R.string.report_a_bug)
                    .setMessage(R.string.we_ve_detected_a_crash_in_the_app_before_would_you_like_to_send_the_crash_report_so_we_can_fix_the_problem_)
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        dialog.dismiss()
                        reportBug()
                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
        }

        // Ads are initialised only for non-premium users after the first run. Every other case
        // hides the banner.
        if (!viewModel.isPremium && !firstRun) {
            try {
                initMopub()
                updateAdsFromSettings()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            updateAds(true)
        }
        NetworkState.requestNetwork()
        // Asks for the installation token without forcing a refresh. The result goes to
        // onFcmToken.
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(this::onFcmToken)
        if (!BuildConfig.AMAZON_BUILD) {
            reviewManager = ReviewManagerFactory.create(this)
            reviewManager?.requestReviewFlow()?.addOnCompleteListener(this::onReviewInfo)
        }

        if (appJustUpdated) {
            // The preference defaults to true, so the first update that reaches this line cancels
            // all WorkManager work once and then stores false.
            if (PrefTempStore.getBoolean2("AndroidJob2WorkManager", true)) {
                PrefTempStore.putBoolean2("AndroidJob2WorkManager", false)
                // Clean up old android jobs
                WorkManager.getInstance(applicationContext).cancelAllWork()
            }
        }

        // When the previously recorded version name equals this literal, every WorkManager job is
        // cancelled.
        if ("21.7.24b" == changeLog.lastVersionName) {
            // Clean up all previous jobs.
            WorkManager.getInstance(applicationContext).cancelAllWork()
            Logger.wtf("All previous job cancelled!")
        }
    }

    /**
     * Returns null when the container is empty or the lookup throws. Callers then skip their
     * fragment call.
     */
    private fun currentFragment(): Fragment? {
        var f: Fragment? = null
        try {
            f = supportFragmentManager.findFragmentById(R.id.main_content_container)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return f
    }

    companion object

    /**
     * Does nothing unless the main page is the current fragment.
     */
    fun setSlidingEnabledFromFragment(enable: Boolean) {
        (currentFragment() as? MainPageFragment)?.setSlidingEnabled(enable)
    }

    /** Goes back to the previous screen, as the back key does. */
    fun openPreviousView() {
        // Follows the same path as the back key: it closes an open drawer or collapses the search
        // view.
        onBackPressed()
    }

    /** Opens the default start screen. */
    fun openDefaultView() {
        (currentFragment() as? MainPageFragment)?.openDefaultScreen()
    }

    /** Rebuilds the current screen (e.g. after its display type changed). */
    fun refreshView() {
        (currentFragment() as? MainPageFragment)?.refreshCurrentScreen()
    }

    /**
     * The bottom sheet receives both this method reference and its name as a string, so renaming
     * the method must also update the string in showShareDialogForArticle.
     */
    class ShareArticleClickHandler(private val activity: AbstractMainActivity) {
        fun onShareArticleClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
            activity.onShareArticleItemSelected(itemClicked)
        }
    }

    /**
     * The name passed in showShareDialogForEpisode must match this method's name.
     */
    class ShareEpisodeClickHandler(private val activity: AbstractMainActivity) {
        fun onShareEpisodeClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
            activity.onShareEpisodeItemSelected(itemClicked)
        }
    }

    /**
     * The asked flag is stored only once the dialog has loaded. A failed load stores nothing, so
     * initMopub tries to load the dialog again on the next start.
     */
    private class ConsentDialogListenerImpl(
        private val personalInfoManager: PersonalInfoManager) : ConsentDialogListener {
        override fun onConsentDialogLoaded() {
            PrefTempStore.putBoolean2("gdprConsentAsked", true)
            // Show the consent dialog
            personalInfoManager.showConsentDialog()
        }

        override fun onConsentDialogLoadFailed(errorCode: MoPubErrorCode) {
        }
    }
}
