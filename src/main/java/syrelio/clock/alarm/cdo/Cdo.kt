package syrelio.clock.alarm.cdo

import syrelio.clock.alarm.admodule.isPremium

import android.app.Activity
import android.content.Context

import com.calldorado.Calldorado
import com.calldorado.acceptConditions
import com.calldorado.setAftercallEnabled

/** Calldorado's after-call screen is off for premium users and on for everyone else. */
fun setCdoEnable(context: Context) {
    Calldorado.setAftercallEnabled(context, !context.isPremium())
}

/** Records the user's acceptance of the terms with Calldorado. */
fun Activity.eulaAccepted() {
    Calldorado.acceptConditions(this)
}
