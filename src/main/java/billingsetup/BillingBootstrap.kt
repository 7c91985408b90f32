package billingsetup

import android.content.Context
import billingconnection.BillingClientHolder
import billingcore.BillingLogMessages
import com.pelririx.android.stats.logging.logd

object BillingBootstrap {
    /** Connects to Play Billing unless a client is already held. */
    fun start(appContext: Context) {
        logd(message = BillingLogMessages.bootstrapStarted)
        if (BillingClientHolder.client == null) BillingClientHolder.refresh(appContext, false)
    }
}
