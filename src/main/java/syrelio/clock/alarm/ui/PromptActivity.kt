package syrelio.clock.alarm.ui

import syrelio.clock.alarm.R

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

/**
 * The hint shown over the system overlay-permission page (theme PromptActivityTheme); "got it"
 * closes it and leaves the settings page in front.
 */
class PromptActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prompt)
        findViewById<View>(R.id.btn_got_it)?.setOnClickListener { finish() }
    }
}
