package app.billing.amazon

/**
 * The stored Amazon receipts (ReceiptDao, table AmzIap_R1) as AppDatabaseDaos lists them; no
 * caller reads them yet.
 */
object ReceiptStore
