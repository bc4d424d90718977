/*
 * Shows the now-playing screen for a radio station inside the sliding panel. onCreateView inflates
 * the layout and wires the click handlers, and onViewCreated subscribes to playback, station,
 * cast, panel and sleep-timer live data, so each change redraws one part of the screen.
 * RadioViewModel supplies radioInfo, the current station, which the edit, share, subscribe,
 * shortcut, audio effects and artwork viewer actions all read. Artwork loads report back through a
 * weakly held callback that tints the background and the play button. The accent color it picks is
 * kept in the view model, so a re-created view starts with it. Most view fields are nullable, are
 * reached through safe calls and are cleared as the view goes away.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Locale
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2 as TimePickerDialogFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.app.views.activities.EditRadioStationInputActivity
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.views.nowplaying.updateProgressButton
import msa.apps.podcastplayer.carmode.CarModeActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerEventType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerLiveData
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.widget.CircularImageProgressBar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout.PanelState
import app.chapter.Chapter
import app.chapter.MediaTitleInfo
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.imageloader.ImageLoader
import app.imageloader.ImageUtils
import app.media.program.RadioProgram
import app.playback.MediaPlayerManager
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.radio.ScheduleEntry
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.theme.ThemeConfig
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.livedata.mediator.MediatorUtils
import app.util3.MemoryCache
import app.util3.ShapeFactory
import app.util3.ShareEpisodeHelper.ShareBuilder
import app.util3.TextViewUtil
import app.util3.ViewUtils
import app.task.AppCoroutineScope
import app.util4.StringHelper
import androidx.palette.graphics.Palette
import top.defaults.drawabletoolbox.DrawableBuilder

class RadioPlayerFragment : ToolbarFragment() {
    /**
     * Scoped to this fragment, so the station, its uuid and the accent color outlive a re-created
     * view for as long as the fragment lives.
     */
    private val viewModel: RadioViewModel by lazy {
        ViewModelProvider(this).get(RadioViewModel::class.java)
    }
    private var playPauseProgressBar: CircularImageProgressBar? = null
    private var playTimingText: TextView? = null
    private var sleepTimerIcon: ImageView? = null
    private var sleepTimerCountdownText: TextView? = null
    /**
     * Lateinit, unlike the other views, because it is set in onCreateView and handed straight to
     * CastButtonFactory in onViewCreated; onDestroyView does not clear it.
     */
    private lateinit var mediaRouteButton: MediaRouteButton
    private var moreButton: View? = null
    /**
     * Kept so the artwork callback and the panel and theme methods can reach the layout; it is set
     * to null in onDestroyView, which is how ArtworkLoadCallback knows the view is gone.
     */
    private var rootView: View? = null

    /**
     * Created in onViewCreated, filled by bindRadioItem and dropped in onDestroyView.
     */
    private var adapter: RadioScheduleAdapter? = null
    private var scheduleList: FamiliarRecyclerView? = null
    private var thumbnailImage: ImageView? = null
    private var slidingDragView: View? = null
    private var emptyScheduleView: View? = null
    private var radioTitleText: TextView? = null
    private var radioSubtitleText: TextView? = null
    private var currentSongTitleText: TextView? = null
    private var genreText: TextView? = null
    private var bitrateText: TextView? = null
    private var freqBanText: TextView? = null
    private var locationText: TextView? = null
    private var subscribeButton: Button? = null

    override val listType: ScreenType
        get() = ScreenType.POD_PLAYING

    /**
     * Left empty; the views are looked up in onCreateView instead.
     */
    override fun onInitViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.radio_player, container, false)

        scheduleList = rootView.findViewById(R.id.listView_schedule)
        thumbnailImage = rootView.findViewById(R.id.imageView_pod_thumbnail)
        slidingDragView = rootView.findViewById(R.id.imageView_sliding_up_drag_view)
        emptyScheduleView = rootView.findViewById(R.id.textView_empty_schedule)
        radioTitleText = rootView.findViewById(R.id.textView_radio_title)
        radioSubtitleText = rootView.findViewById(R.id.textView_radio_subtitle)
        currentSongTitleText = rootView.findViewById(R.id.textView_current_song_title)
        genreText = rootView.findViewById(R.id.textView_radio_genre)
        bitrateText = rootView.findViewById(R.id.textView_radio_bitrate)
        freqBanText = rootView.findViewById(R.id.textView_radio_freq_ban)
        locationText = rootView.findViewById(R.id.textView_radio_location)
        subscribeButton = rootView.findViewById(R.id.btnSubscribe)
        playPauseProgressBar = rootView.findViewById(R.id.play_pause_progress_button)
        playTimingText = rootView.findViewById(R.id.textView_pod_play_timing)
        sleepTimerIcon = rootView.findViewById(R.id.image_sleep_timer)
        sleepTimerCountdownText = rootView.findViewById(R.id.text_sleep_timer_countdown)
        mediaRouteButton = rootView.findViewById(R.id.media_route_button)
        moreButton = rootView.findViewById(R.id.simple_action_toolbar_more)

        // Play and pause go straight to MediaPlayerManager; the button redraws from
        // playStateLiveData, not here.
        playPauseProgressBar?.setOnClickListener {
            handlePlayPause()
        }

        subscribeButton?.setOnClickListener {
            subscribeToRadio()
        }

        thumbnailImage?.setOnClickListener {
            showArtworkViewer()
        }
        moreButton?.setOnClickListener {
            showPopupMenu()
        }
        slidingDragView?.setOnClickListener {
            // Collapses the sliding panel through the hosting activity, and does nothing when none
            // is attached.
            mainActivity?.collapseSlidingPanel()
        }

        rootView.findViewById<View>(R.id.frame_sleep_timer).setOnClickListener {
            showSleepTimerMenu()
        }
        rootView.findViewById<View>(R.id.button_radio_info).setOnClickListener {
            showRadioInfo()
        }
        rootView.findViewById<View>(R.id.car_mode_button).setOnClickListener {
            startCarMode()
        }
        rootView.findViewById<View>(R.id.imageView_audio_effects)
            .setOnClickListener { openAudioEffects() }


        // The empty view shows whenever the adapter has no entries, such as for a station without
        // scheduleItems.
        scheduleList?.setEmptyView(emptyScheduleView)
        if (AppSettingsManager.instance.isRightHandOperation) {
            scheduleList?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }

        // A solid red rectangle sits behind the countdown text, so the remaining time stands out
        // while the timer icon is hidden.
        val drawable = DrawableBuilder()
            .rectangle()
            .solidColor(Color.RED)
            .build()
        sleepTimerCountdownText?.background = drawable

        val swipeDownArea = rootView.findViewById<View>(R.id.swipe_down_area)
        // The swipe-down area is published through AppState as a weak reference, so whoever reads
        // it does not keep this view alive after it is destroyed.
        AppState.viewReference.value = WeakReference<View>(swipeDownArea)

        this.rootView = rootView
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.rootView = null
        // Listeners are cleared before the adapter is dropped, so the adapter keeps no callbacks
        // into a destroyed view.
        adapter?.clearListeners()
        adapter = null
        this.scheduleList = null
        this.slidingDragView = null
    }

    override fun onResume() {
        // A Counting timer needs nothing here because its Ticking events keep the countdown
        // current; only the Inactive and Paused states are redrawn on return to the screen.
        super.onResume()
        // Check sleep timer status.
        if (SleepTimer.state == SleepTimerState.Inactive) {
            sleepTimerCountdownText?.text = ""
            ViewUtils.setGone(sleepTimerCountdownText)
            ViewUtils.setVisible(sleepTimerIcon)
        } else if (SleepTimer.state == SleepTimerState.Paused) {
            // No ticks come while paused, so a player opened now shows the time the timer holds.
            updateSleepTimerCountdown(SleepTimer.pausedRemainingMillis)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created here, after onCreateView has found the list, and stays empty
        // until the first station is bound.
        this.adapter = RadioScheduleAdapter()
        scheduleList?.setAdapter(adapter)
        // accentColor stays null until the first artwork load for this fragment, so colorSecondary
        // fills the button until then.
        playPauseProgressBar?.setFillColor(viewModel.accentColor ?: ThemeColors.colorSecondary)

        PlaybackLiveData.instance.playStateLiveData.observe(viewLifecycleOwner) {
            updatePlaybackState(it)
        }
        PlaybackLiveData.instance.progressLiveData.observe(viewLifecycleOwner) {
            updateCurrentTime(it)
        }
        // Null station values are skipped, which leaves the last bound station on screen.
        viewModel.radioInfoLiveData.observe(viewLifecycleOwner) { radioItem ->
            if (radioItem != null) {
                bindRadioItem(radioItem)
            }
        }
        PlaybackLiveData.instance.episodeLiveData.observe(viewLifecycleOwner) {
            // Title updates from the playing stream arrive here; see onMediaInfoChanged.
            onMediaInfoChanged(it)
        }
        viewModel.radioLive.observe(viewLifecycleOwner) {
            // Resets the song title and timing when the playing item's uuid differs from the view
            // model's.
            onEpisodeChanged(it)
        }
        PlaybackLiveData.instance.castStateEvents.observe(viewLifecycleOwner) {
            castCurrentRadio(it)
        }
        AppState.panelState.observe(viewLifecycleOwner) {
            handlePanelState(it)
        }
        MediatorUtils.toMediator(AppState.playbackSpeed).observe(viewLifecycleOwner) {
            ViewUtils.setVisible(rootView)
        }
        // Hooks the button to the cast framework; updateMediaRouteButton later changes only its
        // visibility and indicator drawable.
        CastButtonFactory.setUpMediaRouteButton(appContext, mediaRouteButton)
        // Each value is passed to updateMediaRouteButton as its mode: 1 hides the button, 3 shows
        // an animated indicator, and any other value shows a static one. Null values are ignored.
        AppState.volumeLevel.observe(viewLifecycleOwner) { castState ->
            if (castState != null) {
                updateMediaRouteButton(castState)
            }
        }

        MediatorUtils.toMediator(SleepTimerLiveData.eventLiveData)
            .observe(viewLifecycleOwner) { handleSleepTimerEvent(it) }
    }


    /**
     * Returns true for the three station items; any other id goes to super.onOptionsItemSelected,
     * and its result is returned.
     */
    override fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.radio_player_menu_item_edit -> {
                openEditStation()
            }
            R.id.radio_player_menu_item_share -> {
                shareRadio()
            }
            R.id.action_create_single_radio_shortcut -> {
                // Passes the current station even when it is null; pinRadioShortcut then returns
                // without acting.
                pinRadioShortcut(viewModel.radioInfo)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Holds the fragment weakly, so a slow image load does not keep a closed fragment in memory.
     * It does nothing once the fragment has been collected or its view destroyed.
     */
    private class ArtworkLoadCallback(fragment: RadioPlayerFragment) : ImageLoader.ImageCallback {
        private val fragmentRef: WeakReference<RadioPlayerFragment> = WeakReference(fragment)

        override fun onImageLoaded(imagePath: String?, palette: Palette?) {
            val fragment = fragmentRef.get() ?: return
            fragment.rootView ?: return

            // Without a palette the default gradient is used; otherwise the dominant artwork color
            // builds the gradient. Either way the accent color is applied next, with the palette
            // possibly null.
            if (palette == null) {
                fragment.applyDefaultPalette()
            } else {
                fragment.applyPalette(palette)
            }

            // Apply accent color.
            fragment.applyAccentColor(palette)
        }
    }

    /**
     * Handles picks from the sheet built in showSleepTimerMenu, whose addItem ids these cases
     * match. 0 stops the timer, 1 and 2 start fixed 5 and 10 minute timers with autoReset true,
     * and 4 uses the saved sleepModeTimer minutes with autoReset false. 5 opens the time picker,
     * and 6 opens the sleep timer preference screen.
     */
    fun onPodcastPlaySleepModeClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            0 // No sleep timer.
            -> SleepTimer.stop(true)
            1 -> {
                // 5 minutes.
                startSleepTimer(5, true)
            }
            2 -> {
                // 10 minutes.
                startSleepTimer(10, true)
            }
            4 -> {
                // After
                startSleepTimer(AppSettingsManager.instance.sleepModeTimer, false)
            }
            5 -> {
                // Pick a time.
                showTimePicker()
            }
            6 -> {
                val intent = Intent(
                    appContext,
                    SinglePrefFragmentSettingsActivity::class.java
                )
                // The settings activity is told which preference fragment to host through the
                // "prefFragmentName" extra, which holds the fragment's class name.
                intent.putExtra("prefFragmentName", SleepTimerPrefFragment::class.java.name)
                startActivity(intent)
            }
        }
    }

    companion object

    private fun handlePlayPause() {
        MediaPlayerManager.togglePlayPause()
    }

    /**
     * The labels are rebuilt on every tap, so the "after X minutes" item always shows the current
     * sleepModeTimer; a saved 30, for example, fills after_x_minutes with 30.
     */
    private fun showSleepTimerMenu() {
        val timerAfterMinutes = getString(
            R.string.after_x_minutes,
            AppSettingsManager.instance.sleepModeTimer
        )
        val timerExtend5 = getString(R.string.extend_s_minutes, 5)
        val timerExtend10 = getString(R.string.extend_s_minutes, 10)

        val context = requireContext()


        // The callback is given both as a function reference and by name, together with this
        // fragment as its target; the selected item id is then handled by
        // onPodcastPlaySleepModeClickItemClicked.
        val builder = BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                ::onPodcastPlaySleepModeClickItemClicked,
                "onPodcastPlaySleepModeClickItemClicked"
            )
            .setTitle(R.string.sleep_timer)
            // No sleep timer
            .addItem(0, R.string.stop_sleep_timer, R.drawable.alarm_off_black_24dp)
            // Set timer.
            .addItem(1, timerExtend5, R.drawable.plus_5_24px)
            .addItem(2, timerExtend10, R.drawable.plus_10_24px)
            .addDivider()
            .addItem(4, timerAfterMinutes, R.drawable.alarm_plus)
            .addItem(5, R.string.pick_a_time, R.drawable.pick_timer)
            .addDivider()
            .addItem(6, R.string.advanced_options, R.drawable.settings_black_24dp)

        builder.show(parentFragmentManager)
    }

    /**
     * Shows the remaining time in place of the timer icon. Negative values are ignored, leaving
     * the display as it was; 90000 ms, for instance, is formatted by StringHelper.formatClock,
     * shown in the badge, and the icon is hidden.
     */
    private fun updateSleepTimerCountdown(time: Long) {
        sleepTimerCountdownText ?: return
        if (time < 0) {
            return
        }
        val text = StringHelper.formatClock(time)
        sleepTimerCountdownText?.text = text
        ViewUtils.setVisible(sleepTimerCountdownText)
        ViewUtils.setGone(sleepTimerIcon)
    }

    /**
     * Ticking redraws the countdown, and Stopped clears it and brings the icon back; any other
     * event type changes nothing here.
     */
    private fun handleSleepTimerEvent(event: SleepTimerCountDownEvent) {
        when (event.countDownState) {
            SleepTimerEventType.Ticking
            -> updateSleepTimerCountdown(event.millisUntilFinished)
            SleepTimerEventType.Stopped -> {
                sleepTimerCountdownText ?: return
                sleepTimerCountdownText?.text = ""
                ViewUtils.setGone(sleepTimerCountdownText)
                ViewUtils.setVisible(sleepTimerIcon)
            }
            else -> {}
        }
    }

    /**
     * The menu is rebuilt on each tap: it is inflated, passed through onCreateToolbarMenu for
     * adjustments, then routed to handleMenuItem.
     */
    private fun showPopupMenu() {
        val v = moreButton ?: return
        val popupMenu = PopupMenu(requireContext(), v)
        popupMenu.inflate(R.menu.radio_player_fragment_actionbar)
        onCreateToolbarMenu(popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { handleMenuItem(it) }
        popupMenu.show()
    }

    /**
     * An already subscribed station returns at once. The write runs off the main thread: the
     * repository flag is set first, then the uuid is queued for sync. A thrown exception is
     * printed and stops the rest, so a failed repository write queues nothing.
     */
    private fun subscribeToRadio() {
        if (viewModel.radioInfo?.isSubscribed == true) {
            return
        }
        AppCoroutineScope.runInBackground {
            try {
                // radioInfo is read again inside the task; if it has become null, the task ends
                // without writing.
                val radioItem = viewModel.radioInfo ?: return@runInBackground
                AppDatabaseDaos.radioRepository.setSubscribed(radioItem.uuid, true)
                SyncQueues.addRadioAdds(listOf(radioItem.uuid))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Serves both the player thumbnail and the artwork viewer. Each load registers a new
     * ArtworkLoadCallback, so the background and accent color are applied again after every load,
     * including one made by the viewer.
     */
    private fun loadThumbnail(imageView: ImageView, radioItem: RadioProgram) {
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(radioItem.image)
            .setPrimaryUrl(radioItem.title)
            .setSecondaryUrl(radioItem.uuid)
            .setTertiaryUrl(null)
            .setListener(ArtworkLoadCallback(this))
            .build()
            .loadInto(imageView)
    }

    private fun showArtworkViewer() {
        // The viewer gets a one-item list holding the current station and fills its image through
        // loadThumbnail; without a station it does not open.
        val rp = viewModel.radioInfo ?: return
        val rps = LinkedList<RadioProgram>()
        rps.add(rp)
        com.stfalcon.imageviewer.StfalconImageViewer.Builder<RadioProgram>(
            requireContext(),
            rps
        ) { imageView: ImageView, item: RadioProgram ->
            loadThumbnail(imageView, item)
        }.show()
    }

    /**
     * Null models are ignored. The song title is marked selected only while playing and not
     * preparing, and the play button draws the state through updateProgressButton.
     */
    private fun updatePlaybackState(playStateModel: PlayStateModel?) {
        playStateModel ?: return

        val ps = playStateModel.playState
        currentSongTitleText?.isSelected = ps.isPlaying() && !ps.isPreparing()
        ps.updateProgressButton(playPauseProgressBar)

        // The countdown is cleared only when playback has stopped or completed and no timer is
        // active, so a paused or counting timer keeps showing its time.
        if (ps.isStoppedOrCompleted() && SleepTimer.state == SleepTimerState.Inactive) {
            sleepTimerCountdownText?.let {
                it.text = ""
                ViewUtils.setGone(sleepTimerCountdownText)
                ViewUtils.setVisible(sleepTimerIcon)
            }
        }
    }

    /**
     * Shows the elapsed position from curTime; null progress is ignored.
     */
    private fun updateCurrentTime(playbackProgressModel: PlaybackProgressModel?) {
        playbackProgressModel ?: return
        val formattedTime = StringHelper.formatClock(playbackProgressModel.curTime)
        playTimingText?.text = formattedTime
    }

    /**
     * The picker starts at the saved sleepModeTimer. The chosen minutes are saved before the timer
     * starts, so the "after X minutes" label and option 4 use the new value from then on.
     */
    private fun showTimePicker() {
        val fragmentManager = parentFragmentManager
        val dialog =
            TimePickerDialogFragment()
                .setValue(
                    AppSettingsManager.instance.sleepModeTimer
                )
                .setUnit(
                    getString(R.string.time_display_minute_short_format)
                )
                .setOnValueSetListener { minutes ->
                    AppSettingsManager.instance.sleepModeTimer = minutes
                    startSleepTimer(
                        AppSettingsManager.instance.sleepModeTimer,
                        false
                    )
                }
        dialog.show(fragmentManager, "fragment_dlg")
    }

    /**
     * An inactive timer is moved to Counting before it starts, while a paused or counting one
     * keeps its state. Minutes become milliseconds, so 10 gives 600000.
     */
    private fun startSleepTimer(minutes: Int, autoReset: Boolean) {
        if (SleepTimer.state == SleepTimerState.Inactive) {
            SleepTimer.setState(SleepTimerState.Counting)
        }
        SleepTimer.startSleepTimer(
            SleepTimeType.FixedTime,
            (minutes * 60000).toLong(),
            autoReset
        )
    }

    /**
     * Opens the audio effects screen for the current station, identified by its uuid and the
     * Radios media type; without a station nothing happens.
     */
    private fun openAudioEffects() {
        val item = viewModel.radioInfo ?: return
        val intent = Intent(appContext, AudioEffectsActivity::class.java)
        intent.putExtra("audioEffectsUUID", item.uuid)
        intent.putExtra(
            "audioEffectsMediaType",
            AudioEffectsActivity.AudioEffectsMediaType.Radios.value
        )
        startActivity(intent)
    }

    private fun startCarMode() {
        val intent = Intent(appContext, CarModeActivity::class.java)
        startActivity(intent)
    }

    /**
     * Any cast session event casts the current item. Local playback that is playing or paused is
     * stopped with the Chromecast switch reason once the station has been handed to the cast
     * session; if handing it over throws, local playback keeps running.
     */
    private fun castCurrentRadio(event: CastSessionEvent?) {
        event ?: return

        // Both the current item and its uuid are needed; without either, nothing is cast.
        val item = MediaPlayerManager.getCurrentItem() ?: return
        val uuid = MediaPlayerManager.getCurrentUuid() ?: return
        // Read before the remote load, so the decision to stop reflects local playback as it was
        // before the hand-off.
        val wasLocalActive = MediaPlayerManager.isPlaying() || MediaPlayerManager.isPaused()
        try {
            // The cast station comes from the player's current uuid and the item's radioTagUUID,
            // not from viewModel.radioInfo.
            CastUtility.loadRemoteMedia(
                uuid,
                FeedType.Radio,
                1.0,
                0L,
                item.radioTagUUID
            )
            if (wasLocalActive) {
                MediaPlayerManager.stopWithReason(ChromecastSwitchType.CASTING2CHROMECAST)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pins a home-screen shortcut that starts StartupActivity with the play_radio action and the
     * station uuid in "RadioStationId". It needs API 26 and a launcher that accepts pin requests;
     * otherwise, or when the station is null, nothing happens.
     */
    private fun pinRadioShortcut(radioItem: RadioProgram?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        radioItem ?: return
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.action = "podcastrepublic.playback.action.play_radio"
            intent.putExtra("RadioStationId", radioItem.uuid)
            // SINGLE_TOP together with CLEAR_TOP brings an existing StartupActivity to the top of
            // the task rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // An empty or null title falls back to the generic radio_station label, which also
            // prefixes the long label and the disabled message.
            val title = if (radioItem.title.isNullOrEmpty()) {
                getString(R.string.radio_station)
            } else {
                radioItem.title.orEmpty()
            }
            // Prefer the loaded artwork, fall back to the default radio icon.
            val bitmap = ViewUtils.getBitmap(thumbnailImage)
                ?: ImageUtils.createBitmap(
                    R.drawable.radio_black_24dp,
                    -1,
                    ThemeColors.colorSecondary
                )
                ?: return
            // The id contains the uuid, so each station gets its own shortcut, and pinning the
            // same station again reuses that id.
            val shortcutInfo = ShortcutInfo.Builder(context, "single_radio_shortcut_" + radioItem.uuid)
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(title)
                .setLongLabel(context.getString(R.string.radio_station) + " - " + title)
                .setDisabledMessage(context.getString(R.string.radio_station) + " - " + title)
                .build()
            // With a null callback, no result is reported back when the user accepts the pin.
            shortcutManager.requestPinShortcut(shortcutInfo, null)
        }
    }

    /**
     * Used when the artwork yields no palette. The default gradient is stored as
     * baseViewModel.currentItem and set as the background, except in solid-background themes,
     * where bindRadioItem paints the root instead. The status bar is refreshed in both cases.
     */
    private fun applyDefaultPalette() {
        val mTheme = ShapeFactory.createDefaultGradient()
        baseViewModel.currentItem = mTheme
        if (!AppSettingsManager.instance.themeColor.isSolidBackground()) {
            rootView?.background = mTheme.gradientDrawable
        }
        updateStatusBarColor()
    }

    /**
     * Works like applyDefaultPalette, but builds the gradient from the dominant artwork color,
     * falling back to colorSecondary when the palette has none.
     */
    private fun applyPalette(palette: Palette) {
        val color = palette.getDominantColor(ThemeColors.colorSecondary)
        val mTheme = ShapeFactory.createGradient(color)
        baseViewModel.currentItem = mTheme
        if (!AppSettingsManager.instance.themeColor.isSolidBackground()) {
            rootView?.background = mTheme.gradientDrawable
        }
        updateStatusBarColor()
    }

    /**
     * Hands the title, sponsor and genre of the current station to ShareBuilder; a failure is
     * printed and nothing is shared.
     */
    private fun shareRadio() {
        val item = viewModel.radioInfo ?: return
        try {
            val shareBuilder = ShareBuilder(requireActivity())
            shareBuilder.setTitle(item.title)
                .setUrl(item.sponsor)
                .setDescription(item.genre)
                .build()
                .share()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openEditStation() {
        val rp = viewModel.radioInfo ?: return
        // The station is stored in MemoryCache under "EditRadioItem" before the edit activity
        // starts; the intent itself carries no extras.
        MemoryCache.put("EditRadioItem", rp)
        val intent = Intent(appContext, EditRadioStationInputActivity::class.java)
        startActivity(intent)
    }

    private fun showRadioInfo() {
        // Shows a dialog with the station title, its genre and a close button; without a station
        // nothing opens.
        val radioProgram = viewModel.radioInfo ?: return
        val context = requireActivity()
        ThemedDialogBuilder(context)
            .setTitle(radioProgram.title)
            .setMessage(radioProgram.genre)
            .setPositiveButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Skipped while the fragment is not active. Every optional text view is hidden when its value
     * is empty and shown otherwise, so a view hidden for one station comes back when the next
     * station has a value.
     */
    private fun bindRadioItem(radioItem: RadioProgram) {
        if (!isFragmentActive) return
        // Solid-background themes paint the root black at night and white otherwise; gradient
        // themes get their background from the artwork palette instead.
        if (AppSettingsManager.instance.themeColor.isSolidBackground()) {
            if (isNightMode()) {
                rootView?.setBackgroundColor(Color.BLACK)
            } else {
                rootView?.setBackgroundColor(Color.WHITE)
            }
        }

        // Load thumbnail.
        thumbnailImage?.let {
            loadThumbnail(it, radioItem)
        }

        // Load radio schedule items.
        val duration = getSortedRadioItems(radioItem)
        adapter?.updateItems(duration)


        TextViewUtil.setTextOrFallback(
            radioTitleText,
            radioItem.title,
            getString(R.string.unknown_station)
        )
        if (radioItem.artist.isNullOrEmpty()) {
            ViewUtils.setGone(radioSubtitleText)
        } else {
            ViewUtils.setVisible(radioSubtitleText)
            radioSubtitleText?.text = radioItem.artist
        }

        // A bitrate of "128" with formats "mp3" fills _1s_kbps_2s with "128" and "MP3". A bitrate
        // alone uses _s_kbps, formats alone are shown as stored without upper-casing, and with
        // neither the view is hidden.
        if (radioItem.bitrate.isNullOrEmpty()) {
            if (radioItem.formats.isNullOrEmpty()) {
                ViewUtils.setGone(bitrateText)
            } else {
                ViewUtils.setVisible(bitrateText)
                bitrateText?.text = radioItem.formats
            }
        } else {
            ViewUtils.setVisible(bitrateText)
            if (radioItem.formats.isNullOrEmpty())
                bitrateText?.text = getString(R.string._s_kbps, radioItem.bitrate)
            else
                bitrateText?.text = getString(
                    R.string._1s_kbps_2s,
                    radioItem.bitrate,
                    radioItem.formats?.uppercase(Locale.getDefault())
                )
        }

        if (radioItem.shortDesc.isNullOrEmpty()) {
            ViewUtils.setGone(genreText)
        } else {
            ViewUtils.setVisible(genreText)
            genreText?.text = radioItem.shortDesc
        }

        // Frequency and band are joined with a space, so "101.1" and "FM" give "101.1 FM". With no
        // frequency the band alone is used, and with neither the view is hidden.
        var freqBand: CharSequence? = radioItem.frequency
        if (freqBand.isNullOrEmpty()) {
            freqBand = radioItem.band
        } else if (!radioItem.band.isNullOrEmpty()) {
            freqBand = freqBand.toString() + " " + radioItem.band
        }
        if (freqBand.isNullOrEmpty()) {
            ViewUtils.setGone(freqBanText)
        } else {
            ViewUtils.setVisible(freqBanText)
            freqBanText?.text = freqBand
        }

        if (radioItem.location.isNullOrEmpty()) {
            ViewUtils.setGone(locationText)
        } else {
            ViewUtils.setVisible(locationText)
            locationText?.text = radioItem.location
        }

        // The button shows only for unsubscribed stations; subscribeToRadio does not touch it.
        if (radioItem.isSubscribed) {
            ViewUtils.setGone(subscribeButton)
        } else {
            ViewUtils.setVisible(subscribeButton)
        }
    }

    /**
     * Mode 1 hides the button. Otherwise the button is shown: 3 selects an animated indicator that
     * starts at once, and any other value a static one. The DeepWhite theme uses the light
     * drawables, and every other theme the dark ones.
     */
    private fun updateMediaRouteButton(showMediaRoute: Int) {
        if (showMediaRoute == 1) {
            ViewUtils.setGone(mediaRouteButton)
        } else {
            ViewUtils.setVisible(mediaRouteButton)
            val theme = AppSettingsManager.instance.themeColor
            if (showMediaRoute == 3) {
                if (ThemeConfig.DeepWhite === theme) {
                    val drawable =
                        getDrawableById(R.drawable.mr_button_connecting_light)
                            .let {
                                // The cast is needed to start the animation; if the resource is
                                // not an AnimationDrawable, this throws ClassCastException.
                                it as AnimationDrawable
                            }
                    mediaRouteButton.setRemoteIndicatorDrawable(drawable)
                    drawable.start()
                } else {
                    val drawable =
                        getDrawableById(R.drawable.mr_button_connecting_dark)
                            .let {
                                it as AnimationDrawable
                            }
                    mediaRouteButton.setRemoteIndicatorDrawable(drawable)
                    drawable.start()
                }
            } else {
                if (ThemeConfig.DeepWhite === theme) {
                    mediaRouteButton.setRemoteIndicatorDrawable(
                        getDrawableById(R.drawable.mr_button_light_static)
                    )
                } else {
                    mediaRouteButton.setRemoteIndicatorDrawable(
                        getDrawableById(R.drawable.mr_button_dark_static)
                    )
                }
            }
        }
    }

    /**
     * Copies scheduleItems into a new list, which stays empty when they are null, and calls
     * formatStartTime on every entry. It then sorts by startTimeText as plain strings, with a null
     * text counting as empty and so sorting first; "09:00", for example, comes before "10:30".
     */
    private fun getSortedRadioItems(item: RadioProgram): List<ScheduleEntry> {
        val duration: MutableList<ScheduleEntry> = LinkedList()
        val scheduleItems: Collection<ScheduleEntry>? = item.scheduleItems
        if (scheduleItems != null) duration.addAll(scheduleItems)
        duration.forEach {
            it.formatStartTime()
        }
        duration.sortWith(Comparator { o1, o2 ->
            (o1.startTimeText ?: "").compareTo(o2.startTimeText ?: "")
        })
        return duration
    }

    /**
     * Blends the dominant and light vibrant artwork colors half and half, replacing any missing
     * color, or a null palette, with colorSecondary; with no palette the result is colorSecondary
     * itself. The result is stored in viewModel.accentColor, which onViewCreated reuses for the
     * play button after the view is re-created.
     */
    private fun applyAccentColor(palette: Palette?) {
        val colorFromPalette = palette?.getDominantColor(
            ThemeColors.colorSecondary
        ) ?: ThemeColors.colorSecondary
        val fallbackColor = palette?.getLightVibrantColor(
            ThemeColors.colorSecondary
        ) ?: ThemeColors.colorSecondary

        val blendedColor = ColorUtils.blendARGB(colorFromPalette, fallbackColor, 0.5f)

        viewModel.accentColor = blendedColor
        this.playPauseProgressBar?.setFillColor(blendedColor)
    }

    /**
     * A collapsed or hidden panel makes the root invisible while keeping its layout space, and a
     * dragging or expanded one shows it. Any other state leaves visibility alone. The status bar
     * color is refreshed for every state, null included.
     */
    private fun handlePanelState(panelState: PanelState?) {
        when (panelState) {
            PanelState.COLLAPSED, PanelState.HIDDEN -> {
                ViewUtils.setInvisible(rootView)
            }
            PanelState.DRAGGING, PanelState.EXPANDED -> {
                ViewUtils.setVisible(rootView)
            }
            else -> {}
        }
        updateStatusBarColor()
    }

    /**
     * Only MediaTitleInfo values are used: their title becomes the current song, and their uuid
     * sets the station only when the view model has none yet.
     */
    private fun onMediaInfoChanged(chapter: Chapter?) {
        if (chapter is MediaTitleInfo) {
            if (viewModel.uuid.isNullOrEmpty()) {
                viewModel.setRadioUUID(chapter.uuid)
            }
            currentSongTitleText?.text = chapter.title
        }
    }

    /**
     * When the playing item's uuid differs from the view model's, the station uuid is switched,
     * and the song title and timing are reset to empty and "00:00". A null episode counts as a
     * null uuid, and a matching uuid changes nothing.
     */
    private fun onEpisodeChanged(episode: Episode?) {
        val vm = viewModel
        if (vm.uuid != episode?.uuid) {
            vm.setRadioUUID(episode?.uuid)
            currentSongTitleText?.text = null
            playTimingText?.text = "00:00"
        }
    }
}
