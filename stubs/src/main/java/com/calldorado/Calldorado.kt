/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the calls the app makes.
 * start records that the SDK runs and starts CallerIdActivity when a phone call ends; the data-sell
 * flags and the custom colours are stored in the SDK's preferences and read back; the US
 * legislation dialog is the app's LegislationBottomSheet.
 */
package com.calldorado

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.util.LegislationUtil
import java.util.Locale

object Calldorado {
    enum class ColorElement { NavigationColor, TabIconButtonTextColor, SelectedTabIconColor, MainTextColor, DarkAccentColor }

    /** The application that start ran for (one a process; each Robolectric test has its own). */
    private var startedFor: Context? = null

    internal fun prefs(context: Context) = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE)

    @JvmStatic
    fun start(context: Context) {
        if (startedFor === context.applicationContext) return
        startedFor = context.applicationContext
        prefs(context).edit().putLong("started_at", System.currentTimeMillis()).apply()
        ContextCompat.registerReceiver(context.applicationContext, CallEndReceiver(),
            IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
    }

    @JvmStatic
    fun setAdsDoNotSellMyData(context: Context, doNotSell: Boolean) {
        prefs(context).edit().putBoolean("do_not_sell", doNotSell).apply()
    }

    /** The user's own answer; no answer means not accepted. */
    @JvmStatic
    fun isDataSellAccepted(context: Context): Boolean = prefs(context).getBoolean("data_sell_accepted", false)

    /** Records the user's answer (SettingsActivity), and with it the do-not-sell flag. */
    internal fun setDataSellAccepted(context: Context, accepted: Boolean) {
        prefs(context).edit().putBoolean("data_sell_accepted", accepted).putBoolean("do_not_sell", !accepted).apply()
    }

    @JvmStatic
    fun setCustomColors(context: Context, colors: Map<ColorElement, Int>) {
        val editor = prefs(context).edit()
        colors.forEach { (element, color) -> editor.putInt("color_" + element.name, color) }
        editor.apply()
    }

    internal fun customColor(context: Context, element: ColorElement, default: Int): Int =
        prefs(context).getInt("color_" + element.name, default)

    /** The US state privacy settings are offered to every user; the sheet tells who it applies to. */
    @JvmStatic
    fun shouldShowUSALegislationDialog(context: Context): Boolean = true

    /**
     * Shows the app's LegislationBottomSheet for this device's user (USA when the SIM, network or
     * locale country is the US). It lives in the app's sources, so it is found by name. The
     * callback gets isDataSellAccepted once the sheet is gone.
     */
    @JvmStatic
    fun showUSALegislationDialog(context: Context, fragmentManager: FragmentManager, callback: (Boolean) -> Unit) {
        val user = if (countryOf(context).equals("US", true)) LegislationUtil.USALegislationUser.USA
        else LegislationUtil.USALegislationUser.NON_USA
        val sheet = Class.forName("com.calldorado.ui.settings.fragments.LegislationBottomSheet")
            .getConstructor(LegislationUtil.USALegislationUser::class.java)
            .newInstance(user) as DialogFragment
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !== sheet) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                callback(isDataSellAccepted(context))
            }
        }, false)
        sheet.show(fragmentManager, "LegislationBottomSheet")
    }

    private fun countryOf(context: Context): String {
        val tm = context.getSystemService(TelephonyManager::class.java)
        return listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    /** Starts the after-call screen, unless switched off, when a call (ringing or off-hook) goes back to idle. */
    private class CallEndReceiver : BroadcastReceiver() {
        private var inCall = false

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK -> inCall = true
                TelephonyManager.EXTRA_STATE_IDLE -> if (inCall) {
                    inCall = false
                    // setAftercallEnabled(false) (premium users) keeps the screen off
                    if (prefs(context).getBoolean("aftercall_enabled", true)) context.startActivity(Intent(context, CallerIdActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}
