/*
 * Robolectric tests of the helper library the app uses. They cover TinyDB storage, when an
 * app-open ad may show, and the permission and network checks. Results are read through fresh
 * TinyDB instances or shadowed system services, so the tests check what actually persists and what
 * the platform reports.
 */
package coder.apps.space.library

import android.Manifest
import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coder.apps.space.library.base.CodeApp
import coder.apps.space.library.extension.hasPermissions
import coder.apps.space.library.extension.isNetworkAvailable
import coder.apps.space.library.helper.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import syrelio.clock.alarm.admodule.ConfigJson

@RunWith(AndroidJUnit4::class)
class LibraryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun tinyDbKeepsTheAdConfigAndCounts() {
        val db = TinyDB(app)
        // The key starts empty, so a successful read after the write proves the object was stored.
        assertNull(db.getObject("appJson", ConfigJson::class.java))
        val config = ConfigJson(appName = "Clock", native1 = "n1", policyLink = "https://example.org/p")
        db.putObject("appJson", config)
        // A new TinyDB instance reads the value back and it compares equal, so it lives in storage
        // and not only in the first instance.
        assertEquals(config, TinyDB(app).getObject("appJson", ConfigJson::class.java))
        db.putInt("appOpenCount", 2)
        assertEquals(2, TinyDB(app).getInt("appOpenCount", 0))
    }

    @Test
    fun noOpenAdOverAvoidedActivitiesOrWhileOneShows() {
        class Avoided : Activity()
        val codeApp = CodeApp()
        codeApp.setAvoidMultipleClass(mutableListOf(Avoided::class.java))
        // A class in the avoid list gets no open ad. Other activities get one unless the second
        // argument is true.
        assertFalse(codeApp.isShowOpenAdsOnStart(Avoided::class.java.name, false))
        assertTrue(codeApp.isShowOpenAdsOnStart("syrelio.clock.alarm.ui.MainActivity", false))
        assertFalse(codeApp.isShowOpenAdsOnStart("syrelio.clock.alarm.ui.MainActivity", true))
    }

    @Test
    fun hasPermissionsFollowsGrants() {
        val phone = Manifest.permission.READ_PHONE_STATE
        // Shadow grants and denials change what the check reports, without any dialog.
        shadowOf(app).denyPermissions(phone)
        assertFalse(app.hasPermissions(phone))
        shadowOf(app).grantPermissions(phone)
        assertTrue(app.hasPermissions(arrayOf(phone)))
        // An array passes only when every permission in it is granted.
        assertFalse(app.hasPermissions(arrayOf(phone, Manifest.permission.POST_NOTIFICATIONS)))
    }

    @Test
    fun networkFollowsTheActiveConnection() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        assertTrue(app.isNetworkAvailable())
        // The default Robolectric state counts as connected, and a null active network makes the
        // check report no connection.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(app.isNetworkAvailable())
    }
}
