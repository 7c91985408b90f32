/*
 * Keeps one Play Billing client for the process and reports each purchase list it receives to the
 * stats SDK. refresh builds a client when none is held or a reconnect is asked for. A ready client
 * is queried at once; otherwise a connection is started and its setup callback queries on success.
 * Purchase updates from the client's listener and both query results pass through report. report
 * hands each purchase's original JSON to PelririxStats and stamps the billing store with the
 * current time and polling cleared. A failed setup stamps the store the same way without
 * reporting.
 */
package billingconnection

import android.content.Context
import billingcore.BillingConfig
import billingcore.BillingLogMessages
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.logging.logd

/**
 * Holds the Play Billing client and reports the purchases it finds to the stats SDK.
 */
object BillingClientHolder {
    @Volatile
    var client: BillingClient? = null
        private set

    /**
     * Queries the purchases, connecting first when needed. With reconnect, a new client replaces
     * the held one.
     */
    @Synchronized
    fun refresh(context: Context, reconnect: Boolean) {
        var current = client
        if (current == null || reconnect) {
            // The held client's connection is ended before the client is replaced.
            current?.endConnection()
            current = BillingClient.newBuilder(context.applicationContext)
                .setListener { result, purchases -> report(result.responseCode, purchases) }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            client = current
        }
        if (current.isReady) {
            queryPurchases(current)
            return
        }
        current.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                logd(message = BillingLogMessages.setupFinished(result.responseCode))
                if (result.responseCode == BillingResponseCode.OK) queryPurchases(current)
                else BillingConfig.store?.update(-1L, false)
            }

            // A disconnect is not acted on here; any reconnect waits for the next refresh call.
            override fun onBillingServiceDisconnected() = Unit
        })
    }

    private fun queryPurchases(client: BillingClient) {
        // Subscriptions and one-time products are queried separately, so report runs once per type
        // and the store is stamped twice per query.
        for (type in listOf(ProductType.SUBS, ProductType.INAPP)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            client.queryPurchasesAsync(params) { result, purchases -> report(result.responseCode, purchases) }
        }
    }

    private fun report(responseCode: Int, purchases: List<Purchase>?) {
        logd(message = BillingLogMessages.purchasesQueried(responseCode, purchases?.size ?: 0))
        purchases?.forEach { PelririxStats.reportPurchase(it.originalJson) }
        BillingConfig.store?.update(-1L, false)
    }
}
