/*
 * Holds main-activity state that survives recreation: panel and navigation flags, premium and
 * banner LiveData, a stack of screen types and a Parse live query subscription.
 * subscribeParseLiveQuery runs subscribeLiveQuery on an IO coroutine, which creates the client
 * once for a logged-in user, watches status objects from other devices and requests a sync on each
 * event. unsubscribeLiveQuery tears the client down on clear or socket error. LiveQueryCallbacks
 * holds the view model weakly and schedules a reconnect after a disconnect the user did not start.
 */
package msa.apps.podcastplayer.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util4.log.Logger
import app.download.tasks.Episode
import app.ui.common.ScreenType
import app.util3.AdsHelper
import app.util3.PaletteTheme
import com.parse.ParseQuery
import com.parse.livequery.LiveQueryException
import com.parse.livequery.ParseLiveQueryClient
import com.parse.livequery.ParseLiveQueryClientCallbacks
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {

    private var liveQueryClient: ParseLiveQueryClient? = null
    private var callbacks: ParseLiveQueryClientCallbacks? = null
    private var statusQuery: ParseQuery<StatusParseObject>? = null
    /**
     * hasCurrentEpisode reads this value directly, so it reports false while the value is still
     * null.
     */
    val currentEpisode: LiveData<Episode?> = AppDatabaseDaos
        .playerStateDbHelper
        .getNowPlayingDisplayLiveData()
    var panelState: SlidingUpPanelLayout.PanelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    var isNavVisible = true
    val premiumStatus = MutableLiveData<Boolean>()
    val bannerVisible = MutableLiveData<Boolean>()

    /**
     * Holds each screen type at most once, with the most recently pushed one on top.
     */
    private val viewTypeStack: LifoStack<ScreenType> = LifoStack()

    var isPlayerVisible = false
    var isSyncing = false
    var isPlaying = false
    var isPremium = false
        private set
    var isPendingRefresh = false
    var currentItem: PaletteTheme? = null
    var queuedItem: PaletteTheme? = null
    val slidingEnabled = MutableLiveData<Boolean>()

    // State of the main activity that outlives its recreation.
    val liveSettingToggle = MutableLiveData<Boolean>()
    var isStartupJobsScheduled = false
    var isFirstRun = false
        private set
    var isRightHandLayout = false
        private set
    var isRemoteControllerConnected = false
    var isCastDisconnectPending = false

    fun setupTabletLayout(rightHandLayout: Boolean) {
        isRightHandLayout = rightHandLayout
    }

    fun setFirstRunEver(firstRunEver: Boolean) {
        isFirstRun = firstRunEver
    }

    /**
     * Sets premiumStatus and bannerVisible at construction, so observers get a value on their
     * first subscription.
     */
    init {
        bannerVisible.value = true
        refreshPremium()
    }

    fun pushViewType(viewType: ScreenType) {
        viewTypeStack.push(viewType)
    }

    fun setBannerVisible(isVisible: Boolean) {
        bannerVisible.value = isVisible
    }

    fun clearViewTypeStack() = viewTypeStack.clear()

    fun isViewTypeStackEmpty(): Boolean = viewTypeStack.isEmpty()

    fun peekViewType(): ScreenType? = when (viewTypeStack.isEmpty()) {
        true -> null
        false -> viewTypeStack.peek()
    }

    fun popViewType(): ScreenType? = when (viewTypeStack.isEmpty()) {
        true -> null
        false -> viewTypeStack.pop()
    }

    fun hasCurrentEpisode(): Boolean {
        return currentEpisode.value?.uuid != null
    }

    /**
     * Overrides push, pop and peek to treat the tail as the top. For example, pushing A, B, then A
     * again leaves [B, A], and peek returns A.
     */
    private class LifoStack<E> : LinkedList<E>() {
        // Moves an item that is already present to the top instead of adding it twice.
        override fun push(item: E) {
            if (contains(item)) remove(item)
            add(item)
        }

        /**
         * Returns null on an empty stack instead of throwing as LinkedList.pop does.
         */
        override fun pop(): E? = synchronized(this) {
            when (isEmpty()) {
                true -> null
                false -> removeLast()
            }
        }

        @Synchronized
        override fun peek(): E? = when (isEmpty()) {
            true -> null
            false -> last
        }
    }

    private fun subscribeLiveQuery() {
        // Without a logged-in session nothing is subscribed and no sync is requested.
        if (!ParseSessionManager.isLoggedIn()) return

        // The client is built only once; later calls while it exists go straight to the sync
        // request.
        if (liveQueryClient == null) {
            liveQueryClient = ParseLiveQueryClient.Factory.getClient()
            liveQueryClient?.apply {
                // The query filters out this device on the server, and the handler checks deviceId
                // again, so only events from other devices trigger a sync.
                statusQuery = ParseQuery.getQuery(StatusParseObject::class.java).whereNotEqualTo("deviceId", SyncQueues.deviceId)
                val subscriptionHandling = subscribe(statusQuery)
                subscriptionHandling?.handleEvents { _, event, statusParseObject ->
                    Logger.log("live query event $event")
                    when (SyncQueues.deviceId == statusParseObject.deviceId) {
                        true -> Logger.log("Got update from our own device. Pass it.")
                        false -> ParseSyncService.requestSync()
                    }
                }
                // Kept in a field so unsubscribeLiveQuery can unregister the same instance.
                callbacks = LiveQueryCallbacks(this@MainActivityViewModel)
                registerListener(callbacks)
            }
        }
        // Requested on every call after the login check, whether or not the client already
        // existed.
        ParseSyncService.requestSync()
    }

    /**
     * Teardown errors are printed and swallowed, and the fields are reset either way, so the next
     * subscribe builds a new client.
     */
    fun unsubscribeLiveQuery() {
        try {
            liveQueryClient?.apply {
                unsubscribe(statusQuery)
                unregisterListener(callbacks)
                disconnect()
                Logger.log("live query disconnected")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        liveQueryClient = null
        statusQuery = null
        callbacks = null
    }

    fun refreshPremium(): Boolean {
        // isPremium can change only here, and premiumStatus.setValue requires the main thread.
        isPremium = AdsHelper.isTestEnvironment()
        premiumStatus.value = isPremium
        return isPremium
    }

    public override fun onCleared() {
        unsubscribeLiveQuery()
        super.onCleared()
    }

    private class LiveQueryCallbacks(viewModel: MainActivityViewModel) : ParseLiveQueryClientCallbacks {

        /**
         * A weak reference, so the client's listener does not keep a cleared view model alive.
         */
        private val viewModelRef = WeakReference(viewModel)

        override fun onLiveQueryClientConnected(client: ParseLiveQueryClient) {
            Logger.log("Live query connected")
        }

        // Reconnects a minute after a disconnect that the user did not start.
        override fun onLiveQueryClientDisconnected(client: ParseLiveQueryClient, userInitiated: Boolean) {
            // The return exits the whole method, so a collected view model or a user-started
            // disconnect schedules nothing.
            viewModelRef.get().let { viewModel ->
                if (viewModel == null || userInitiated) return
                // Every disconnect starts a new Timer that fires once after 60000 ms; it reads the
                // client again then, so nothing happens if unsubscribeLiveQuery has since cleared
                // it.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        viewModelRef.get()?.liveQueryClient?.reconnect()
                    }
                }, 1000 * 60.toLong())
            }
        }

        override fun onLiveQueryError(client: ParseLiveQueryClient, reason: LiveQueryException) {
            Logger.warn(reason, "Live query error")
        }

        override fun onSocketError(client: ParseLiveQueryClient, reason: Throwable) {
            // A socket error ends the subscription entirely, and no reconnect is scheduled from
            // here.
            Logger.warn(reason, "Stop the live query on socket error.")
            viewModelRef.get()?.unsubscribeLiveQuery()
        }
    }

    // Connects the live query off the main thread.
    fun subscribeParseLiveQuery() {
        // Returns at once when a client already exists; exceptions inside the coroutine are
        // printed and dropped.
        if (liveQueryClient != null) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                subscribeLiveQuery()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
