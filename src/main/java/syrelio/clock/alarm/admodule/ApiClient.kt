package syrelio.clock.alarm.admodule

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The receiver is ignored, so every Context returns the same value. Retrofit needs the trailing
 * '/' on a base URL.
 */
val Context.BASE_URL: String
    get() {
       return "https://app-config.example/"
    }

/**
 * Retrofit for the ad-config fetch. The system property "config.base.url" (e.g. a local config
 * server) replaces BASE_URL when it is set.
 */
class ApiClient(private val context: Context) {
    fun getClient(): Retrofit? {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("config.base.url") ?: context.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
