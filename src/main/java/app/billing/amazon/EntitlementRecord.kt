package app.billing.amazon

/**
 * One stored Amazon in-app receipt, a row of the AmzIap_R1 table.
 */
class EntitlementRecord {
    @JvmField
    var receiptId: String? = null

    var userId: String? = null

    var sku: String? = null

    var purchaseDate: Long = 0

    var cancelDate: Long = 0
}
