package app.playback.model

import androidx.lifecycle.c0
import app.chapter.Chapter
import app.livedata.observer.MultiObserverLiveData
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.type.PlayerState

/**
 * Keeps live data for player activity UI events.
 *
 */
object PlaybackLiveData {
    /**
     * Each stream is created on first access and then shared process-wide, so all producers and
     * observers use the same instance.
     */
    val progressLiveData: c0<PlaybackProgressModel> by lazy { c0<PlaybackProgressModel>() }
    val playStateLiveData: c0<PlayStateModel> by lazy { c0<PlayStateModel>() }
    val durationLiveData: c0<DurationPair> by lazy { c0<DurationPair>() }
    /**
     * Receivers tell these events apart by their EventType, not by payload.
     */
    val eventQueue: MultiObserverLiveData<PlaybackEvent> by lazy { MultiObserverLiveData<PlaybackEvent>() }
    val playItemQueue: MultiObserverLiveData<PlayerState> by lazy { MultiObserverLiveData<PlayerState>() }

    val intEvents : MultiObserverLiveData<Int> by lazy { MultiObserverLiveData<Int>() }

    val castStateEvents: MultiObserverLiveData<CastSessionEvent> by lazy { MultiObserverLiveData<CastSessionEvent>() }

    val positionLiveData: c0<Long> by lazy { c0<Long>() }

    val episodeLiveData: c0<Chapter> by lazy { c0<Chapter>() }

    val booleanLiveData: c0<Boolean> by lazy{ c0<Boolean>() }
}
