package app.billing.amazon

/**
 * DAO over the AmzIap_R1 table; AmzIapReceiptDao implements it.
 */
interface ReceiptDao {
    fun insertReceipt(entitlementRecord: EntitlementRecord): Long

    fun updateTimestamp(receiptId: String?, cancelDate: Long)

    fun findReceipt(receiptId: String?): EntitlementRecord?

    fun findReceiptForUser(userId: String?, sku: String?): EntitlementRecord?
}
