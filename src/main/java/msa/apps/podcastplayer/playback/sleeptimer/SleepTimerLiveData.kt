/*
 * Holds four lazily created observable channels that SleepTimer publishes to: countdown ticks and
 * stops, start updates, its enabled flag, and state changes.
 */
package msa.apps.podcastplayer.playback.sleeptimer

import app.livedata.observer.MultiObserverLiveData

object SleepTimerLiveData {
    val eventLiveData by lazy {
        MultiObserverLiveData<SleepTimerCountDownEvent>()
    }

    val updateLiveData by lazy {
        MultiObserverLiveData<SleepTimerUpdateEvent>()
    }

    /**
     * SleepTimer only ever sets this to false, from stop(true) on an automatically started timer.
     */
    val enabledLiveData by lazy {
        MultiObserverLiveData<Boolean>()
    }

    val stateLiveData by lazy {
        MultiObserverLiveData<SleepTimerState>()
    }
}
