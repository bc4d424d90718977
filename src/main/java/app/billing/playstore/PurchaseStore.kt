package app.billing.playstore

import com.android.billingclient.api.SkuDetails

/**
 * The Play Store's product details last returned to BillingViewModel, by SKU; a purchase flow is
 * launched with them.
 */
object PurchaseStore {
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    @Synchronized
    fun putSkuDetails(list: Collection<SkuDetails>) {
        for (skuDetails in list) skuDetailsMap[skuDetails.sku] = skuDetails
    }

    @Synchronized
    fun getSkuDetails(sku: String): SkuDetails? = skuDetailsMap[sku]
}
