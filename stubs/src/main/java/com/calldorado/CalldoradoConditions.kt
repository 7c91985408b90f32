/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the user's acceptance of
 * the SDK's conditions and the after-call switch, called by the app's cdo functions. Both are kept
 * in the SDK's preferences (Calldorado.prefs).
 */
package com.calldorado

import android.content.Context

/** Records that the user accepted the EULA and privacy policy. */
fun Calldorado.acceptConditions(context: Context) {
    prefs(context).edit().putBoolean("conditions_accepted", true).apply()
}

/** Turns the after-call screen on or off. */
fun Calldorado.setAftercallEnabled(context: Context, enabled: Boolean) {
    prefs(context).edit().putBoolean("aftercall_enabled", enabled).apply()
}
