package app.billing.amazon

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Amazon Appstore in-app products of the Amazon build. The Amazon IAP service is not served, so
 * this store has no user and no purchases: nothing is licensed and buying does nothing.
 */
class StoreViewModel(application: Application) : AndroidViewModel(application) {

    /** Posts whether ads are removed. */
    val liveData = MutableLiveData(false)

    private val productSkus = MutableLiveData<Set<String>>(emptySet())

    val isLicensed: Boolean
        get() = productSkus.value?.contains("no_ad_license") == true

    fun getProductSkus(): LiveData<Set<String>> = productSkus

    fun getUserData() {
        liveData.value = isLicensed
    }

    fun addListener() {
        liveData.value = isLicensed
    }

    fun purchaseSku(sku: String) {
        // No store to buy from: the product stays unbought.
    }
}
