package msa.apps.podcastplayer.app.views.nowplaying.pod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import c.v.a.b_2

class NowPlayingViewModel : ViewModel() {
    private var sourceId: String? = null
    val titleLiveData = MutableLiveData<b_2>()

    fun updateTitle(event: b_2?, sourceId: String?) {
        // A repeated sourceId, including null after null, is ignored even when the event differs.
        if (this.sourceId == sourceId) {
            return
        }
        this.sourceId = sourceId
        titleLiveData.value = event
    }
}
