/*
 * Makes a dialog window undimmed with transparent system bars and, on API 26 and up, dark bar
 * icons.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

suspend fun Window.applyTransparentDialogWindowStyle() {
    setDimAmount(0f)
    // This flag lets the window paint its own system bar backgrounds, so the transparent colors
    // set below take effect.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = Color.Transparent.toArgb()
    navigationBarColor = Color.Transparent.toArgb()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val windowController = WindowInsetsControllerCompat(this, decorView)
        windowController.isAppearanceLightStatusBars = true
        windowController.isAppearanceLightNavigationBars = true
    }
}
