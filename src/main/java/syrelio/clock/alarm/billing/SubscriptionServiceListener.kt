/*
 * Receives IapConnector's reports: prices after each OK product query, verified subscriptions
 * restored or bought, and failures with Play's code.
 */
package syrelio.clock.alarm.billing

/** What IapConnector reports about the subscriptions. */
interface SubscriptionServiceListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, DataWrappers.ProductDetails?>)

    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo)

    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo)

    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?)
}
