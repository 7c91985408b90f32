/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the SDK's own texts, read
 * from the stand-in's string resources (English only).
 */
package com.calldorado.translations

import android.content.Context
import com.calldorado.android.R

class TranslationStrings private constructor(context: Context) {
    /** "###" marks the privacy link (see LinkifyModel). */
    val noLegislationText: String = context.getString(R.string.cdo_no_legislation_text)
    val noLegislationButtonText: String = context.getString(R.string.cdo_no_legislation_button)
    val stateListButtonText: String = context.getString(R.string.cdo_state_list_button)

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): TranslationStrings = TranslationStrings(requireNotNull(context))
    }
}
