/*
 * Fetches an ad configuration over Retrofit, caches it in TinyDB and copies its ad unit ids into
 * top-level variables. init enqueues the request. A successful body goes through setAppJson, which
 * stores it and then calls initAds. An HTTP error, empty body or network failure instead reapplies
 * the last stored config from appJson. initAds sets the ids and registers the app id, and small
 * helpers also persist an open count, an ad level and a premium flag.
 */
package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.cdo.setCdoEnable
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import coder.apps.space.library.helper.TinyDB
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The counter and the level are read and written through TinyDB under fixed keys, and they default
 * to 0 when nothing is stored yet.
 */
fun Context.getAppOpenCount(): Int {
    return TinyDB(this).getInt("appOpenCount", 0)
}

fun Context.setAppOpenCount(value: Int) {
    TinyDB(this).putInt("appOpenCount", value)
}

fun Context.getCurrentAdLevel(): Int {
    return TinyDB(this).getInt("currentAdLevel", 0)
}

fun Context.setCurrentAdLevel(value: Int) {
    TinyDB(this).putInt("currentAdLevel", value)
}

/**
 * Each id stays empty until initAds copies it from a config, and a null config field also becomes
 * an empty string.
 */
var NATIVE_ID: String = ""

var NATIVE_NON_CDO_ID: String = ""

var INTER_ID: String = ""

var OPEN_ID: String = ""

var OPEN_NON_CDO_ID: String = ""

var BANNER_ID: String = ""

var BANNER_NON_CDO_ID: String = ""

fun getAdsKey(): String {
    return "11_AlarmClock/ad_manager.json"
}

fun Activity.init(callback:()->Unit) {
    // Any null in this safe-call chain makes configCall null, and the request block is skipped.
    val configCall = ApiClient(this).getClient()?.create(ApiService::class.java)?.getConfig(getAdsKey())
    // callback runs only from the handlers below, so it is not invoked when no call could be
    // built.
    if (configCall != null) {
        configCall.enqueue(object : Callback<ConfigJson> {
            override fun onResponse(
                call: Call<ConfigJson>,
                response: Response<ConfigJson>
            ) {
                if (response.isSuccessful) {
                    // A successful response with no body is routed to onFailure, so it also falls
                    // back to the stored config.
                    val json: ConfigJson = response.body() ?: return onFailure(call, IllegalStateException("empty body"))
                    this@init.setAppJson(json)
                    callback()
                } else {
                    // Fall back to the last stored config
                    this@init.appJson()?.let { this@init.initAds(it) }
                    callback()
                }
            }

            override fun onFailure(call: Call<ConfigJson>, t: Throwable) {
                // With no stored config, nothing is applied and the ids keep their current values,
                // but callback still runs.
                this@init.appJson()?.let { this@init.initAds(it) }
                callback()
            }
        })
    }
}

fun Activity.setAppJson(appJson: ConfigJson) {
    TinyDB(this).putObject("appJson", appJson)
    this.initAds(appJson)
}

fun Context.appJson(): ConfigJson? {
    return TinyDB(this).getObject("appJson", ConfigJson::class.java)
}

fun Context.getPolicyLink(): String {
    return appJson()?.policyLink ?: "https://privacy-policy.example/privacy-policy.html"
}

fun Activity.initAds(appJson: ConfigJson) {
    NATIVE_ID = appJson.native1 ?: ""
    NATIVE_NON_CDO_ID = appJson.nativeNonCdo ?: ""
    INTER_ID = appJson.inter1 ?: ""
    OPEN_ID = appJson.open1 ?: ""
    OPEN_NON_CDO_ID = appJson.openNonCdo ?: ""
    BANNER_ID = appJson.banner1 ?: ""
    BANNER_NON_CDO_ID = appJson.bannerNonCdo ?: ""

    // A missing appId is replaced by a fixed fallback id before registration.
    registerAppId(appJson.appId ?: "ca-app-pub-0000000000000000~0000000000")
}

fun Activity.registerAppId(appId: String) {
    // A missing package entry or a null metaData bundle is caught and ignored, and the bundle is
    // left unchanged.
    try {
        val info =this.packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
        val bundle = info.metaData
        bundle.putString("com.google.android.gms.ads.APPLICATION_ID", appId)
    } catch (nn: PackageManager.NameNotFoundException) {

    } catch (e: NullPointerException) {

    }
}

fun Context.isPremium(): Boolean {
    return TinyDB(this).getBoolean("isPremium", false)
}

fun Context.setPremium(value: Boolean) {
    TinyDB(this).putBoolean("isPremium", value)
    // This runs after the flag is stored, so anything it reads from TinyDB already sees the new
    // value.
    setCdoEnable(this)
}
