/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the SDK's settings
 * screen, a plain screen with the one setting that the app reads back (Calldorado.isDataSellAccepted).
 */
package com.calldorado.ui.settings

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calldorado.Calldorado
import com.calldorado.android.R

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(dataSellScreen(getString(R.string.cdo_settings_title), null))
    }
}

/** A title, an optional text and the data-sell check box, stored as the user's answer. */
internal fun Activity.dataSellScreen(title: String, text: String?) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    val pad = (16 * resources.displayMetrics.density).toInt()
    setPadding(pad, pad, pad, pad)
    addView(TextView(context).apply {
        this.text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
    })
    if (text != null) addView(TextView(context).apply { this.text = text })
    addView(CheckBox(context).apply {
        setText(R.string.cdo_data_sell)
        isChecked = Calldorado.isDataSellAccepted(context)
        setOnCheckedChangeListener { _, checked -> Calldorado.setDataSellAccepted(context, checked) }
    })
}
