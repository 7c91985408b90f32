/*
 * Mutable purchase fields, defaulting to empty or zero, filled by PurchaseBuilder.
 */
package purchasedata

data class PurchaseData(
    var orderId: String = "",
    var packageName: String = "",
    var productId: String = "",
    var purchaseTime: Long = 0L,
    var purchaseToken: String = "",
    var autoRenewing: Boolean = false
)
