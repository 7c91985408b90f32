/*
 * Draws a laid-out view into an ARGB bitmap and writes it as a full-quality PNG under the
 * shots.dir property's directory, or target/screenshots, which is created on first use.
 */
package syrelio.clock.alarm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

object Shots {
    val dir = File(System.getProperty("shots.dir") ?: "target/screenshots").apply { mkdirs() }
    fun save(view: View, name: String): File {
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val f = File(dir, "$name.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }
}
