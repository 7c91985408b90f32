package billingcore

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billingconnection.BillingClientHolder

/**
 * Refreshes the billing state each time the app comes to the foreground.
 */
class BillingLifecycleObserver(context: Context) : DefaultLifecycleObserver {
    private val appContext = context.applicationContext

    override fun onStart(owner: LifecycleOwner) {
        BillingClientHolder.refresh(appContext, false)
    }
}
