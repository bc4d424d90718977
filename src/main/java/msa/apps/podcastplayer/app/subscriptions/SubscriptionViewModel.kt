/*
 * Keeps the chosen subscription type and tag filter in LiveData that screens observe.
 */
package msa.apps.podcastplayer.app.subscriptions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    val subscriptionTypeData = MutableLiveData<SubscriptionType>()
    val tagSelectionData = MutableLiveData<String>()
    /**
     * Null until setSubscriptionType is first called.
     */
    val subscriptionType: SubscriptionType?
        get() = subscriptionTypeData.value

    /**
     * Uses setValue, so it may be called only on the main thread.
     */
    fun setSubscriptionType(subscriptionTypeLiveData: SubscriptionType) {
        subscriptionTypeData.value = subscriptionTypeLiveData
    }

    var selectedTagIndex: Int = 0
        private set
    /**
     * The index is stored before the tag is posted, so observers read the matching
     * selectedTagIndex.
     */
    fun setTagSelection(tagSelection: String, index: Int) {
        selectedTagIndex = index
        tagSelectionData.value = tagSelection
    }
}
