/*
 * Checks BillingViewModel under Robolectric with no store connection. Once the main looper runs,
 * it reports no ad-removal license and PurchaseStore holds no product details; purchase updates
 * fed straight to onPurchasesUpdated then grant the license only for a purchased state.
 */
package app.billing.playstore

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {
    /**
     * Builds a Purchase from the store's JSON with an empty signature; only purchaseState changes
     * between calls.
     */
    private fun purchase(state: Int) = Purchase(
        """{"productId":"no_ad_license","purchaseState":$state,"purchaseToken":"t","acknowledged":true}""", ""
    )

    /**
     * A result with response code OK, so each update below reports success.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @Test
    fun removeAdsStaysUnpaidWithoutAStoreAndAPendingPurchaseDoesNotCount() {
        val viewModel = BillingViewModel(RuntimeEnvironment.getApplication())
        // Lets the view model's start-up work on the main looper finish before the first check.
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.isNoAdLicensed)
        // Without a store, no product details are held for the ad-removal product.
        assertFalse(PurchaseStore.getSkuDetails("no_ad_license") != null)

        // The store's purchase JSON: purchaseState 4 is pending, 0 purchased.
        viewModel.onPurchasesUpdated(ok, mutableListOf(purchase(4)))
        assertFalse(viewModel.isNoAdLicensed)
        viewModel.onPurchasesUpdated(ok, mutableListOf(purchase(0)))
        assertTrue(viewModel.isNoAdLicensed)
    }
}
