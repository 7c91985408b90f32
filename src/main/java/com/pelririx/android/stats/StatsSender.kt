package com.pelririx.android.stats

import android.content.Context
import com.pelririx.android.stats.ads.AdImpressionProvider
import com.pelririx.android.stats.billing.BillingProvider
import com.pelririx.android.stats.events.StatsEvent
import com.pelririx.android.stats.logging.logd
import purchasedata.PurchaseData
import statsimpl.SentLog

// These hand each event to the stats backend. That server can't be reached from here, so each
// one is written to the SDK's log and goes no further.

fun sendEvent(context: Context, event: StatsEvent, shouldDispatchImmediately: Boolean?) =
    logd(message = SentLog(if (shouldDispatchImmediately != false) "event" else "queued event", event))

fun sendAdImpression(adImpressionProvider: AdImpressionProvider) =
    logd(message = SentLog("ad impression", adImpressionProvider))

fun sendPurchase(purchase: PurchaseData) = logd(message = SentLog("purchase", purchase))

fun sendBilling(billingProvider: BillingProvider) = logd(message = SentLog("billing", billingProvider))

fun sendAdViewed(event: StatsEvent) = logd(message = SentLog("ad viewed", event))

fun sendAdClicked(event: StatsEvent) = logd(message = SentLog("ad clicked", event))

fun sendCustomRevenue(event: StatsEvent, eventName: String) =
    logd(message = SentLog("custom revenue $eventName", event))

fun sendCustomRevenueWithValue(event: StatsEvent, eventName: String, value: Double, currency: String) =
    logd(message = SentLog("custom revenue $eventName $value $currency", event))
