/*
 * One process-wide object holds every observable stream, so producers and UI observers reach the
 * same instances. Each field is created lazily on first access and then kept for the life of the
 * process. MutableLiveData fields carry a latest value. The MultiObserverLiveData fields are named
 * as queues or events.
 */
package app.playback.model

import androidx.lifecycle.MutableLiveData
import app.chapter.Chapter
import app.livedata.observer.MultiObserverLiveData
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.type.PlayerState

/**
 * Keeps live data for player activity UI events.
 *
 */
object PlaybackLiveData {
    val instance: PlaybackLiveData
        @JvmName("instanceValue") get() = this

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still create just one
     * instance.
     */
    val progressLiveData: MutableLiveData<PlaybackProgressModel> by lazy { MutableLiveData<PlaybackProgressModel>() }
    val playStateLiveData: MutableLiveData<PlayStateModel> by lazy { MutableLiveData<PlayStateModel>() }
    val durationLiveData: MutableLiveData<DurationPair> by lazy { MutableLiveData<DurationPair>() }
    val eventQueue: MultiObserverLiveData<PlaybackEvent> by lazy { MultiObserverLiveData<PlaybackEvent>() }
    val playItemQueue: MultiObserverLiveData<PlayerState> by lazy { MultiObserverLiveData<PlayerState>() }

    val intEvents : MultiObserverLiveData<Int> by lazy { MultiObserverLiveData<Int>() }

    val castStateEvents: MultiObserverLiveData<CastSessionEvent> by lazy { MultiObserverLiveData<CastSessionEvent>() }

    val positionLiveData: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }

    val episodeLiveData: MutableLiveData<Chapter> by lazy { MutableLiveData<Chapter>() }

    val booleanLiveData: MutableLiveData<Boolean> by lazy{ MutableLiveData<Boolean>() }
}
