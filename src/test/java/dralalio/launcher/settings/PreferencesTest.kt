/*
 * Drives the settings list as a user would, through the shared click and view helpers. A switch
 * row flips and persists, a row whose dependency is switched off becomes disabled, and a group
 * opens in place while a sub-screen is pushed and popped.
 */
package dralalio.launcher.settings

import android.preference.PreferenceManager
import android.widget.CheckedTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preference library's stand-in, as SettingsPreferenceScreen builds its screen with it. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @Test
    fun clickingTheDotsRowFlipsAndStoresItsSwitch() {
        val activity = start()
        activity.openScreenOf(KEY + "NOTIFICATION_DOTS")
        assertTrue((activity.view(KEY + "NOTIFICATION_DOTS") as CheckedTextView).isChecked)
        activity.click(KEY + "NOTIFICATION_DOTS")
        assertFalse((activity.view(KEY + "NOTIFICATION_DOTS") as CheckedTextView).isChecked)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY + "NOTIFICATION_DOTS", true))
        // NotificationDots reads its key only when built, so this holds only if the click also
        // toggled the model.
        assertFalse(activity.settings.launcherModel.notificationDots.enabled)
    }

    @Test
    fun unitsRowIsDisabledWhileWeatherIsSwitchedOff() {
        val activity = start("WEATHER_ENABLED" to true)
        activity.openScreenOf("key_temperature_units")
        assertTrue(activity.view("key_temperature_units").isEnabled)
        activity.click(KEY + "WEATHER_ENABLED")
        // Both the adapter's enabled state and a freshly built view must show the units row as
        // off.
        assertFalse(activity.list.adapter.isEnabled(activity.row("key_temperature_units")))
        assertFalse(activity.view("key_temperature_units").isEnabled)
    }

    @Test
    fun groupShowsItsChildrenAndSubScreenOpensOnClick() {
        val activity = start()
        activity.openScreenOf("key_hidden_apps")
        activity.click("advanced")
        // Clicking advanced expands it in place, so its two children follow it at the end of the
        // list.
        assertEquals(listOf("key_hidden_apps", "advanced", KEY + "SHOW_MOST_USED_APPS", KEY + "SMART_SORT"), activity.keys().takeLast(4))
        // The row with an empty key is a sub-screen; clicking it replaces the list with its three
        // rows.
        activity.click("")
        assertEquals(listOf(KEY + "GOOGLE_BUTTON", KEY + "SESAME_ENABLED", KEY + "HOME_SEARCH"), activity.keys())
        assertTrue(activity.settings.preferences.goBack())
        // Back on the features screen, advanced is again the sixth row, at index 5.
        assertEquals("advanced", activity.keys()[5])
    }
}
