package com.pelririx.android.stats.billing

/**
 * Billing data handed to dispatchBillingEvent; sent as its string form.
 */
interface BillingProvider
