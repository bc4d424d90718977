/*
 * Publishes a Palette through LiveData only when sourceId differs from the last one stored; a
 * repeated id, or null on the first call, posts nothing.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.palette.graphics.Palette

class NowPlayingViewModel : ViewModel() {
    private var sourceId: String? = null
    val titleLiveData = MutableLiveData<Palette>()

    fun updateTitle(event: Palette?, sourceId: String?) {
        if (this.sourceId == sourceId) {
            return
        }
        this.sourceId = sourceId
        titleLiveData.value = event
    }
}
