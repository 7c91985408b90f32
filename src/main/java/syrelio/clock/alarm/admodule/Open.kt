/*
 * Shows an app-open ad through the shared manager on App, unless the manager is null or the user
 * is premium, in which case the listener runs at once. Each branch of the manager's result invokes
 * the listener. A false result while no ad is showing and with a current activity also triggers a
 * new load.
 */
package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.App

import android.content.Context

import coder.apps.space.library.base.CodeApp

fun viewAppOpen(
    context: Context,
    isWait: Boolean = false,
    isDialogShown: Boolean = false,
    listener: (() -> Unit)?
) {

    if (App.appOpenManager != null && !context.isPremium()) {

        App.appOpenManager?.showAdIfAvailable(
            isWait,
            isDialogShown,
            onResult = {
                if (it) {
                    listener?.invoke()
                } else if (!AppOpenManager.isShowingAd) {

                    // Without a current activity, no reload is attempted and the caller simply
                    // continues.
                    if (CodeApp.currentActivity != null) {
                        // Call the Load Open Method
                        AppOpenManager.isShowingAd = false
                        App.appOpenManager?.loadOpen()

                        listener?.invoke()
                    } else {
                        listener?.invoke()
                    }
                } else {

                    listener?.invoke()
                }

            }
        )
    } else {

        listener?.invoke()
    }
}
