package app.livedata.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object MediatorUtils {

    /** Passes on a value only when it differs from the last one passed on. */
    fun <T> distinctUntilChanged(source: LiveData<T>): LiveData<T> {
        val result = MediatorLiveData<T>()
        var first = true
        result.addSource(source) { value ->
            if (first || value != result.value) {
                first = false
                result.value = value
            }
        }
        return result
    }

    fun <T> distinct(source: LiveData<T>): LiveData<T> = distinctUntilChanged(source)

    /** A mediator that passes on every value of the source. */
    fun <T> toMediator(source: LiveData<T>): MediatorLiveData<T> =
        MediatorLiveData<T>().apply { addSource(source) { value = it } }
}

fun <T> LiveData<T>.toMediatorLiveData(): MediatorLiveData<T> = MediatorUtils.toMediator(this)
