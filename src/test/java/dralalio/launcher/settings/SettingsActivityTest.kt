/*
 * Checks the screen stack and the permission callback. The root starts empty and its single
 * sub-screen lists the features. Back pops that screen before the activity finishes, and an answer
 * under 43 updates the location row's summary.
 */
package dralalio.launcher.settings

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import de.Maxr1998.modernpreferences.PreferenceScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun showsTheRootScreenAndOpensFeaturesUntilBack() {
        val activity = start()
        val adapter = activity.settings.preferences
        // The features category is built hidden, so the root screen shows no row.
        assertEquals(0, activity.list.count)
        // single() also fails if the root ever holds more or fewer than one entry.
        adapter.open(adapter.screen.preferences.single() as PreferenceScreen)
        assertEquals(listOf("key_widgets", "key_add_shortcut", KEY + "NOTIFICATION_DOTS", "", "key_hidden_apps", "advanced"), activity.keys())
        // A row reads as its title, a newline, then its summary.
        assertEquals("Favorites widget\nChoose the widget shown with your favorites", activity.text("key_widgets"))
        activity.onBackPressed()
        assertEquals(0, activity.list.count)
        assertFalse(activity.isFinishing)
        // The first back only popped to the root; this one has nothing left to pop, so
        // Activity.onBackPressed finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun locationAnswerUpdatesTheLocationRow() {
        val activity = start("WEATHER_ENABLED" to true)
        activity.openScreenOf("key_weather_location")
        assertEquals("Location\nNot set", activity.text("key_weather_location"))
        // The permission is granted in the shadow first, because WeatherUnits picks the summary
        // from checkSelfPermission rather than from grantResults.
        shadowOf(activity.application).grantPermissions(ACCESS_COARSE_LOCATION)
        activity.onRequestPermissionsResult(43, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        assertEquals("Location\nCurrent location", activity.text("key_weather_location"))
    }
}
