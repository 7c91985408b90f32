/*
 * Resolves one resource of each kind through the app's R class in the Robolectric application
 * context: a string, a plural in two quantities, a string array, colours, a font, a drawable, a
 * vector loaded as a Compose ImageVector, and a Lottie animation parsed synchronously.
 */
package syrelio.clock.alarm

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieCompositionFactory
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The hand-kept R ids reach the built resources: texts, plurals, colours, fonts and art resolve. */
    @Test
    fun appResourcesResolveThroughTheHandKeptR() {
        val res = context.resources
        assertEquals("Reset", context.getString(R.string.reset))
        // Quantity 1 takes the English "one" form and 5 takes the "other" form, so both branches
        // of the plural are checked.
        assertEquals("1 minute", res.getQuantityString(R.plurals.minutes, 1, 1))
        assertEquals("5 minutes", res.getQuantityString(R.plurals.minutes, 5, 5))
        assertEquals("Sun", res.getStringArray(R.array.available_days)[0])
        // the app's and the coder library's R name the same colour
        assertEquals(context.getColor(R.color.colorAccent), context.getColor(coder.apps.space.library.R.color.colorAccent))
        // The two colours must differ, which shows these ids do not resolve to one shared value.
        assertNotEquals(context.getColor(R.color.colorAccent), context.getColor(R.color.colorAccentButtonText))
        assertNotNull(ResourcesCompat.getFont(context, R.font.bold))
        assertNotNull(context.getDrawable(R.drawable.ic_search_blue))
        assertNotNull(ImageVector.vectorResource(null, res, R.drawable.ic_icon_snooze))
        // fromRawResSync returns a result whose value is null when parsing fails, so this checks
        // that the raw file really decodes.
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.ic_splash_animation).value)
    }
}
