package app.livedata.observer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData used as an event bus: every observer gets every posted value. Unlike
 * MutableLiveData.postValue, values posted in quick succession are not merged into the last one.
 * An event reaches the observers present when it is sent: a new observer is not handed the last
 * value (it stays readable as value).
 */
open class MultiObserverLiveData<T> : MutableLiveData<T>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    // Events sent so far, and each observer as registered (it passes on only later events).
    private var sent = 0
    private val registered = HashMap<Observer<in T>, Observer<T>>()

    private fun onlyLater(observer: Observer<in T>): Observer<T> = registered.getOrPut(observer) {
        val from = sent
        Observer<T> { if (sent > from) observer.onChanged(it) }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, onlyLater(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(onlyLater(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Called with the observer given, or (by LiveData itself, on a destroyed owner) with its wrapper.
        val wrapper = registered.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper)
        else {
            registered.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T?) {
        sent++
        super.setValue(value)
    }

    override fun postValue(value: T) {
        mainHandler.post { setValue(value) }
    }

    fun post(value: T) {
        postValue(value)
    }
}
