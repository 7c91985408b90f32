package syrelio.clock.alarm.admodule

import android.content.Context

/**
 * The receiver is ignored, so every Context returns the same value.
 */
val Context.BASE_URL: String
    get() {
       return "https://app-config.example"
    }
