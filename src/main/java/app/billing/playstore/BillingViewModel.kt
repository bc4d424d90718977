/*
 * Connects to Play Billing when the view model is made, and once setup succeeds asks for the
 * details of two in-app products and for the purchases already owned. Product details go to
 * PurchaseStore and skuDetailsLive. Owned purchases and later purchase updates both pass through
 * onPurchasesUpdated, which recomputes the remove-ads flag and posts it. The connection ends when
 * the view model is cleared.
 */
package app.billing.playstore

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Play Store in-app products (remove ads, buy me a coffee) through the Play Billing library.
 * Nothing counts as bought until the store reports the purchase; without a store connection the
 * products stay unbought and unoffered.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application),
    PurchasesUpdatedListener, BillingClientStateListener {

    /** Posts whether ads are removed, each time the purchases are known. */
    val liveData = MutableLiveData<Boolean>()

    /** The products the store offers. */
    val skuDetailsLive = MutableLiveData<Set<SkuDetails>>()

    /**
     * Starts false and changes only when the store returns an OK purchase list.
     */
    var isNoAdLicensed = false
        private set

    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup queries nothing, so no products are offered and the flag stays false.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf("no_ad_license", "buy_me_a_coffee"))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                PurchaseStore.putSkuDetails(list)
                skuDetailsLive.postValue(list.toSet())
            }
        }
        // This query's result reuses the purchase-update path, so owned products and new purchases
        // are judged the same way.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            onPurchasesUpdated(result, purchases)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Posts the last known value so observers still get an answer when the connection drops.
        liveData.postValue(isNoAdLicensed)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        // A pending purchase does not count. Only a PURCHASED one holding no_ad_license sets the
        // flag, so owning buy_me_a_coffee alone leaves it false.
        isNoAdLicensed = purchases.any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.contains("no_ad_license")
        }
        liveData.postValue(isNoAdLicensed)
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onCleared() {
        billingClient.endConnection()
        super.onCleared()
    }
}
