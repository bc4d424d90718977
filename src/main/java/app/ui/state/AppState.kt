/*
 * Gives the app one process-wide set of LiveData channels: a component posts into a property and
 * every component observing that same property receives the value. Kotlin's default lazy mode is
 * synchronized, so concurrent first accesses still build one instance per property. The
 * MutableLiveData properties keep their latest value and deliver it to observers that register
 * later, and are set with setValue on the main thread or postValue elsewhere.
 */
package app.ui.state

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.livedata.observer.MultiObserverLiveData
import app.livedata.observer.SingleEventLiveData
import app.ui.common.ConnectionState
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.ui.common.ThemeNightMode
import app.ui.common.event.SnackBarMessageEvent
import android.content.Intent
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.feeds.FeedUpdateStatus
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

// App-wide observable state holders, each created on first access.
object AppState {

    val loadingState: MultiObserverLiveData<Boolean> by lazy {
        MultiObserverLiveData<Boolean>()
    }

    /**
     * The Intent type argument is nullable, so observers must accept null values as well as
     * intents.
     */
    val downloadEvents: MultiObserverLiveData<Intent?> by lazy {
        MultiObserverLiveData<Intent?>()
    }

    /**
     * Values delivered here are DownloadPrefAction instances.
     */
    val playerEvents: MultiObserverLiveData<DownloadPrefAction> by lazy {
        MultiObserverLiveData<DownloadPrefAction>()
    }

    val syncChannel: SingleEventLiveData<SnackBarMessageEvent> by lazy {
        SingleEventLiveData<SnackBarMessageEvent>()
    }

    val settingEvents: MultiObserverLiveData<ConnectionState> by lazy {
        MultiObserverLiveData<ConnectionState>()
    }

    val sleepTimer: MultiObserverLiveData<Boolean> by lazy {
        MultiObserverLiveData<Boolean>()
    }

    val playbackSpeed: MultiObserverLiveData<Float> by lazy {
        MultiObserverLiveData<Float>()
    }

    val refreshing: MultiObserverLiveData<Boolean> by lazy {
        MultiObserverLiveData<Boolean>()
    }

    val searchQuery: MultiObserverLiveData<String> by lazy {
        MultiObserverLiveData<String>()
    }

    /**
     * Keeps the last LoginState, so a screen that starts observing after login finishes still
     * receives the current state at once.
     */
    val parseResults: MutableLiveData<ParseSessionManager.LoginState> by lazy {
        MutableLiveData<ParseSessionManager.LoginState>()
    }

    val downloadDirEvent: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val panelState: MutableLiveData<SlidingUpPanelLayout.PanelState> by lazy {
        MutableLiveData<SlidingUpPanelLayout.PanelState>()
    }

    /**
     * Holds the View only weakly, so this process-lifetime object does not keep a detached View
     * and its Context from being collected; observers must expect get() to return null.
     */
    val viewReference: MutableLiveData<WeakReference<View>> by lazy {
        MutableLiveData<WeakReference<View>>()
    }

    val playbackState: MutableLiveData<ScreenType> by lazy {
        MutableLiveData<ScreenType>()
    }

    /**
     * Has no value until first set, so getValue returns null before then even though the type
     * argument is a non-null Long.
     */
    val position: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    val unreadCount: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val queueState: MutableLiveData<ScreenType> by lazy {
        MutableLiveData<ScreenType>()
    }

    val volumeLevel: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val trackState: MutableLiveData<LoadState> by lazy {
        MutableLiveData<LoadState>()
    }

    val feedEvents: MultiObserverLiveData<ThemeNightMode> by lazy {
        MultiObserverLiveData<ThemeNightMode>()
    }

    val episodeSelection: MultiObserverLiveData<FeedUpdateStatus> by lazy {
        // The type argument is inferred from the declared FeedUpdateStatus property type.
        MultiObserverLiveData()
    }
}
