/*
 * Wraps a BillingClient for subscriptions. The init block connects once, and a successful setup
 * loads the products' details into a map and reports the user's verified subscriptions as
 * restored. subscribe reads that map for the product and its first offer, so it can only start a
 * purchase after the product query has come back OK. Play's answer to a purchase arrives through
 * the client's listener in onPurchasesUpdated, which acknowledges new verified purchases and
 * reports each purchase to the listeners. Only listeners added before a callback runs hear of it.
 */
package syrelio.clock.alarm.billing

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Play Billing for the app's subscriptions: connects, queries the products and the user's
 * purchases, buys, and reports to the listeners. Only purchases whose signature verifies against
 * the licence key (the Base64 RSA public key) are reported as restored or purchased. The in-app
 * product lists are taken but the app sells subscriptions only.
 */
class IapConnector(
    context: Context,
    nonConsumableKeys: List<String>,
    consumableKeys: List<String>,
    private val subscriptionKeys: List<String>,
    private val key: String?,
    private val enableDebugLogging: Boolean = false,
) {
    /**
     * Every report goes to each listener in the order they were added; nothing here removes them.
     */
    private val listeners = mutableListOf<SubscriptionServiceListener>()
    /**
     * Product details by product id, filled only by queryProducts; while it lacks a sku, subscribe
     * reports failure for it.
     */
    private val products = HashMap<String, ProductDetails>()
    /** The last connection result; OK once connected. */
    private var connectionCode = BillingResponseCode.SERVICE_DISCONNECTED

    /**
     * The application context is used, so the client holds no activity; purchase results from
     * every flow land in onPurchasesUpdated.
     */
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // Connects once; after a disconnect only connectionCode changes, and subscribe then
        // reports that code as its failure.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                log("setup finished: ${result.responseCode}")
                connectionCode = result.responseCode
                // Products and purchases are queried only after an OK setup; with any other code,
                // no prices reach the listeners.
                if (result.responseCode == BillingResponseCode.OK) {
                    queryProducts()
                    restore()
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionCode = BillingResponseCode.SERVICE_DISCONNECTED
            }
        })
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        listeners.add(listener)
    }

    private fun queryProducts() {
        // One query entry per subscription key, all typed SUBS.
        val params = QueryProductDetailsParams.newBuilder().setProductList(subscriptionKeys.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
        client.queryProductDetailsAsync(params) { result, list ->
            log("products: ${result.responseCode}, ${list.size}")
            // A failed query is only logged; the listeners hear nothing and the map keeps what it
            // had.
            if (result.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync
            // Entries are merged, so details from an earlier query stay until that product is
            // returned again.
            list.forEach { products[it.productId] = it }
            // The map holds every subscription key, with null for a product Play didn't return:
            // keys [a, b] with only a returned give {a=details, b=null}.
            val prices = subscriptionKeys.associateWith { sku ->
                products[sku]?.let { DataWrappers.ProductDetails(it.title, price(it)) }
            }
            listeners.forEach { it.onPricesUpdated(prices) }
        }
    }

    /** Asks Play for the user's subscriptions; each verified one is reported as restored. */
    fun restore() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // Purchases failing verification are dropped without a report; the state isn't checked
        // here, but the wrapped purchaseState lets the listener check it.
        client.queryPurchasesAsync(params) { result, purchases ->
            log("purchases: ${result.responseCode}, ${purchases.size}")
            if (result.responseCode != BillingResponseCode.OK) return@queryPurchasesAsync
            purchases.filter { isValid(it) }.forEach { purchase ->
                listeners.forEach { it.onSubscriptionRestored(wrap(purchase)) }
            }
        }
    }

    /** Starts Play's purchase flow for sku; failures reach the listeners as onPurchaseFailed. */
    fun subscribe(activity: Activity, sku: String) {
        val details = products[sku]
        // The first listed offer is the one bought, the same one whose price the listeners were
        // shown.
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (details == null || offerToken == null) {
            // Connected but missing details or an offer reads as ITEM_UNAVAILABLE; before setup
            // finishes, the code is the initial SERVICE_DISCONNECTED.
            val code = if (connectionCode == BillingResponseCode.OK) BillingResponseCode.ITEM_UNAVAILABLE else connectionCode
            listeners.forEach { it.onPurchaseFailed(null, code) }
            return
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build()
        )).build()
        // This result only says whether the flow opened; the purchase outcome comes later through
        // onPurchasesUpdated.
        val result = client.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            listeners.forEach { it.onPurchaseFailed(null, result.responseCode) }
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, such as the user cancelling, gives one failure report with no purchase
        // info.
        if (result.responseCode != BillingResponseCode.OK || purchases == null) {
            listeners.forEach { it.onPurchaseFailed(null, result.responseCode) }
            return
        }
        // Each purchase is judged on its own; a pending or unverified one is reported as failed
        // with the result's code, which is OK at this point.
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && isValid(purchase)) {
                // Only a new purchase is acknowledged; the answer is just logged, and the
                // listeners are told before it arrives.
                if (!purchase.isAcknowledged) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {
                        log("acknowledged: ${it.responseCode}")
                    }
                }
                listeners.forEach { it.onSubscriptionPurchased(wrap(purchase)) }
            } else {
                listeners.forEach { it.onPurchaseFailed(wrap(purchase), result.responseCode) }
            }
        }
    }

    /**
     * The shown price is the first pricing phase of the first offer.
     */
    private fun price(details: ProductDetails): String? =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    /**
     * The sku is the purchase's first product id, or an empty string if it lists none.
     */
    private fun wrap(purchase: Purchase) = DataWrappers.PurchaseInfo(
        purchase.products.firstOrNull() ?: "", purchase.isAutoRenewing, purchase.purchaseState, purchase.orderId
    )

    /** The purchase's signed JSON must verify (SHA1withRSA) against the licence key. */
    private fun isValid(purchase: Purchase): Boolean = try {
        // The key is decoded on every call; any exception, from a malformed key or signature or a
        // failed step, counts as not verified.
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(publicKey)
            // The signature is checked over the bytes of the purchase's original JSON.
            update(purchase.originalJson.toByteArray())
            verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        log("signature not verified: $e")
        false
    }

    private fun log(message: String) {
        // Messages are written only when debug logging was enabled at construction.
        if (enableDebugLogging) Log.d("IapConnector", message)
    }
}
