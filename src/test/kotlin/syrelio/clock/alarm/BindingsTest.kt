package syrelio.clock.alarm

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import syrelio.clock.alarm.databinding.LayoutAftercallNativeBinding

@RunWith(AndroidJUnit4::class)
class BindingsTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun givenBindingsInflateTheirLayouts() {
        val afterCall = LayoutAftercallNativeBinding.inflate(inflater)
        assertEquals(R.id.button_clock, afterCall.buttonClock.id)
    }
}
