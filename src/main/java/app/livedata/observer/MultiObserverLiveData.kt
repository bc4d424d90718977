package app.livedata.observer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData used as an event bus: every observer gets every posted value. Unlike
 * MutableLiveData.postValue, values posted in quick succession are not merged into the last one.
 */
open class MultiObserverLiveData<T> : MutableLiveData<T>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun postValue(value: T) {
        mainHandler.post { setValue(value) }
    }

    fun post(value: T) {
        postValue(value)
    }
}
