/*
 * Shares a LiveData load state with subclasses: setLoadingState writes it at once, and
 * postLoadingState queues it from any thread. Both skip a value equal to the one currently stored.
 */
package msa.apps.podcastplayer.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ui.common.LoadState

/**
 * Base view model class.
 */
open class BaseViewModel protected constructor(application: Application) : AndroidViewModel(application) {

    val loadingState: MutableLiveData<LoadState> = MutableLiveData()
    fun setLoadingState(loadState: LoadState) {
        if (loadingState.value != loadState) loadingState.value = loadState
    }

    fun postLoadingState(loadState: LoadState) {
        // The check reads the stored value, which does not yet include values posted earlier but
        // still pending.
        if (loadingState.value != loadState) loadingState.postValue(loadState)
    }
}
