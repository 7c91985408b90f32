/*
 * Copies fields from a purchase JSON onto a PurchaseData; the opt getters give empty, 0 or false
 * for missing keys.
 */
package statsimpl

import org.json.JSONObject
import purchasedata.PurchaseData

/**
 * Fills a PurchaseData from a Play purchase's original JSON.
 */
class PurchaseBuilder(private val json: JSONObject) : (PurchaseData) -> Unit {
    override fun invoke(purchase: PurchaseData) {
        purchase.orderId = json.optString("orderId")
        purchase.packageName = json.optString("packageName")
        // When "productId" is absent, the first entry of "productIds" is used, else empty.
        purchase.productId = json.optString("productId")
            .ifEmpty { json.optJSONArray("productIds")?.optString(0).orEmpty() }
        purchase.purchaseTime = json.optLong("purchaseTime")
        purchase.purchaseToken = json.optString("purchaseToken")
        purchase.autoRenewing = json.optBoolean("autoRenewing")
    }
}
