/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the SDK's stats events.
 * Each event is broadcast to this receiver inside the app, which writes it to the Android log (no
 * stats server of the SDK can be had).
 */
package com.calldorado.stats

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

class StatsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("CalldoradoStats", "${intent.getStringExtra(EXTRA_EVENT)} ${intent.getBundleExtra(EXTRA_PARAMS) ?: ""}")
    }

    companion object {
        private const val EXTRA_EVENT = "event"
        private const val EXTRA_PARAMS = "params"

        @JvmStatic
        fun broadcastStats(context: Context, event: String, params: Bundle?) {
            context.sendBroadcast(Intent(context, StatsReceiver::class.java)
                .putExtra(EXTRA_EVENT, event).putExtra(EXTRA_PARAMS, params))
        }

        @JvmStatic
        fun broadCastAfterCallClickEvent(context: Context, event: String) = broadcastStats(context, event, null)
    }
}
