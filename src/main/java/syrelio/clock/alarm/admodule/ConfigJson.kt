/*
 * Holds the remote ad configuration that Gson fills from snake_case JSON keys. Every field is a
 * nullable string that defaults to null, so a missing key stays null and callers supply their own
 * fallbacks.
 */
package syrelio.clock.alarm.admodule

import com.google.gson.annotations.SerializedName

/**
 * The same object is stored whole in TinyDB and read back as the cached copy.
 */
data class ConfigJson(
    @SerializedName("app_name")
    val appName: String? = null,
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("native_1")
    val native1: String? = null,
    @SerializedName("inter_1")
    val inter1: String? = null,
    @SerializedName("open_1")
    val open1: String? = null,
    @SerializedName("banner_1")
    val banner1: String? = null,
    @SerializedName("banner_non_cdo")
    val bannerNonCdo: String? = null,
    @SerializedName("native_non_cdo")
    val nativeNonCdo: String? = null,
    @SerializedName("open_non_cdo")
    val openNonCdo: String? = null,
    @SerializedName("policy_url")
    val policyLink: String? = null,
)
