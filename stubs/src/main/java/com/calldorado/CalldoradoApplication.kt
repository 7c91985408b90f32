/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the SDK's colour and
 * config getters. The colours are the ones given to Calldorado.setCustomColors; the configs are
 * the SDK's defaults (no config server of the SDK can be had).
 */
package com.calldorado

import android.content.Context
import android.graphics.Color

class CalldoradoApplication private constructor(private val context: Context) {

    fun getColorCustomization() = ColorCustomization()

    fun getConfigs() = Configs()

    inner class ColorCustomization {
        fun getButtonColor(context: Context): Int =
            Calldorado.customColor(context, Calldorado.ColorElement.NavigationColor, Color.parseColor("#1A73E8"))

        fun getTextColor(): Int = Calldorado.customColor(context, Calldorado.ColorElement.MainTextColor, Color.BLACK)

        /** No colour element sets it: the text sits on white. */
        fun getTextBackgroundColor(): Int = Color.WHITE
    }

    class Configs {
        fun getPrivacyConfig() = PrivacyConfig()

        fun getAftercallConfig() = AftercallConfig()
    }

    class PrivacyConfig {
        /** None is configured: callers use their own fallback. */
        fun getUsResidentPrivacyUrl(): String? = null
    }

    class AftercallConfig {
        fun getGameZopUrl(): String = "https://www.gamezop.com/"
    }

    companion object {
        /** Holds no state of its own (all is in the SDK's preferences), so each call makes one. */
        @JvmStatic
        fun getInstance(context: Context) = CalldoradoApplication(context.applicationContext)
    }
}
