/*
 * Two process-wide LiveData channels shared by the now-playing tabs: one for the sliding panel's
 * state, and a bus on which each tab posts its scrolling view when resumed.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.livedata.observer.MultiObserverLiveData
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

object PanelEvents {
    val panelStateLiveData: MutableLiveData<SlidingUpPanelLayout.PanelState> = MutableLiveData()
    val panelEventBus: MultiObserverLiveData<PanelEvent> = MultiObserverLiveData()

    class PanelEvent(slidingUpTab: PodPlayerTab, view: View?) {
        // The reference is weak, so view reads null once the posted view has been collected.
        private val viewRef = WeakReference<View>(view)
        val view: View? get() = viewRef.get()
        val tab = slidingUpTab
    }
}
