package syrelio.clock.alarm.presentation.screens.clock.components

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

suspend fun Window.applyTransparentDialogWindowStyle() {
    val window = this
    window.setDimAmount(0f);
    // Colors set on the status and navigation bars take effect only with this flag.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.Transparent.toArgb()
    window.navigationBarColor = Color.Transparent.toArgb()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val windowController = WindowInsetsControllerCompat(window, window.decorView)
        // Light appearance draws dark bar icons over the transparent bars.
        windowController.isAppearanceLightStatusBars = true
        windowController.isAppearanceLightNavigationBars = true
    }
}
