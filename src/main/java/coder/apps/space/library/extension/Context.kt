/*
 * Context helpers for permission and network checks, opening links and posting delayed work on the
 * main thread.
 */
package coder.apps.space.library.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * True only when every listed permission is granted; an empty array gives true.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context.hasPermissions(permission: String): Boolean = hasPermissions(arrayOf(permission))

fun Context.hasOverlayPermission(): Boolean = Settings.canDrawOverlays(this)

/**
 * activeNetworkInfo is deprecated; a missing service or no active network yields false.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

/** Opens [url] in a browser; does nothing when none is installed. */
fun Context.launchUrl(url: String) {
    try {
        // NEW_TASK lets the link open from a non-activity context such as the application.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: ActivityNotFoundException) {
    }
}

/** Runs [block] on the main thread after [millis] ms. */
fun delayed(millis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, millis)
}
