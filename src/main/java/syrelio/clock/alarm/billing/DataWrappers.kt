package syrelio.clock.alarm.billing

/** Plain copies of the Play Billing objects that the listeners get. */
class DataWrappers {
    data class ProductDetails(
        val title: String?,
        val priceText: String?,
    )

    data class PurchaseInfo(
        val sku: String,
        val isAutoRenewing: Boolean,
        val purchaseState: Int,
        val orderId: String?,
    )
}
