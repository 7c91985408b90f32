/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the privacy-rights screen
 * for the US state chosen in LegislationBottomSheet (extra "selectedState", the state's name).
 */
package com.calldorado.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calldorado.android.R

class StateLegislationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = intent.getStringExtra("selectedState") ?: ""
        setContentView(dataSellScreen(getString(R.string.cdo_state_title, state), getString(R.string.cdo_state_text)))
    }
}
