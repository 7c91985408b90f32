/*
 * Shows a subscription screen using view binding. initView marks the default plan and creates the
 * billing connector, whose listener fills in prices and handles purchase results. initListeners
 * wires plan selection, buy, restore and close. A purchase or restore calls setPremium with the
 * purchase's auto-renewing flag, and opens MainActivity only when that flag is true. Close always
 * opens MainActivity.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.admodule.setPremium
import syrelio.clock.alarm.billing.DataWrappers
import syrelio.clock.alarm.billing.IapConnector
import syrelio.clock.alarm.billing.SubscriptionServiceListener
import syrelio.clock.alarm.databinding.ActivityPremiumBinding

import android.widget.Toast

import coder.apps.space.library.base.BaseActivity
import coder.apps.space.library.extension.go

/**
 * The subscription screen: the weekly, monthly and yearly plans with their prices from billing,
 * buy, restore and close. A verified purchase or restore makes the user premium and opens the main
 * screen; close opens it as it is.
 */
class PremiumActivity : BaseActivity<ActivityPremiumBinding>(ActivityPremiumBinding::inflate) {

    /**
     * Assigned in initView; the buy and restore clicks need that to have run first.
     */
    private lateinit var iapConnector: IapConnector
    /**
     * The yearly plan is chosen until the user picks another.
     */
    private var selectedSku = SKU_YEARLY

    override fun ActivityPremiumBinding.initView() {
        // Checks the default card before billing starts, so a plan shows as selected at once.
        selectPlan(selectedSku)
        // Only subscription keys are registered; both product lists are empty.
        iapConnector = IapConnector(
            context = this@PremiumActivity,
            nonConsumableKeys = ArrayList(),
            consumableKeys = ArrayList(),
            subscriptionKeys = listOf(SKU_WEEKLY, SKU_MONTHLY, SKU_YEARLY),
            key = "YOUR_PLAY_BILLING_LICENSE_KEY",
            enableDebugLogging = true
        )
        iapConnector.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, DataWrappers.ProductDetails?>) {
                // A missing product or price leaves that text as the layout set it.
                iapKeyPrices[SKU_WEEKLY]?.priceText?.let { textWeeklyPrice.text = it }
                iapKeyPrices[SKU_MONTHLY]?.priceText?.let { textMonthlyPrice.text = it }
                iapKeyPrices[SKU_YEARLY]?.priceText?.let { textYearlyPrice.text = it }
            }

            // A restore is handled the same way as a new purchase.
            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                onPremium(purchaseInfo)
            }

            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                onPremium(purchaseInfo)
            }

            override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {
                // The code may be null, in which case the toast shows "null".
                Toast.makeText(this@PremiumActivity, "Purchase failed ($billingResponseCode)", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun ActivityPremiumBinding.initExtra() {
    }

    override fun ActivityPremiumBinding.initListeners() {
        cardWeekly.setOnClickListener { selectPlan(SKU_WEEKLY) }
        cardMonthly.setOnClickListener { selectPlan(SKU_MONTHLY) }
        cardYearly.setOnClickListener { selectPlan(SKU_YEARLY) }
        // Buys whatever plan is selected at the moment of the click.
        buttonBuy.setOnClickListener { iapConnector.subscribe(this@PremiumActivity, selectedSku) }
        buttonRestore.setOnClickListener { iapConnector.restore() }
        buttonClose.setOnClickListener { go(MainActivity::class.java, null, true) }
    }

    private fun ActivityPremiumBinding.selectPlan(sku: String) {
        // Exactly one card ends up checked: the one matching sku.
        selectedSku = sku
        cardWeekly.isChecked = sku == SKU_WEEKLY
        cardMonthly.isChecked = sku == SKU_MONTHLY
        cardYearly.isChecked = sku == SKU_YEARLY
    }

    private fun onPremium(purchaseInfo: DataWrappers.PurchaseInfo) {
        // Premium is set from isAutoRenewing. When it is false, the screen stays open.
        setPremium(purchaseInfo.isAutoRenewing)
        if (purchaseInfo.isAutoRenewing) go(MainActivity::class.java, null, true)
    }

    companion object {
        /**
         * The same strings key the price map read in onPricesUpdated.
         */
        const val SKU_WEEKLY = "subscription_weekly"
        const val SKU_MONTHLY = "subscription_monthly"
        const val SKU_YEARLY = "subscription_yearly"
    }
}
