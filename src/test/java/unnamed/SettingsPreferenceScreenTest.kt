/*
 * Runs SettingsPreferenceScreen inside the live settings activity. It covers which entry clicks
 * are passed on to the adapter, how the clock and date switches reach the model, and how smart
 * sort reorders apps by usage. It also covers which weather entries are built with weather on or
 * off, and which rows are left out for 24-hour time or an older SDK. Most tests store their
 * switches, then open the screen that holds a row.
 */
package unnamed

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.DataSetObserver
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.widget.ImageView
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceAdapter
import de.Maxr1998.modernpreferences.PreferenceScreen
import dralalio.launcher.settings.KEY
import dralalio.launcher.settings.click
import dralalio.launcher.settings.openScreenOf
import dralalio.launcher.settings.row
import dralalio.launcher.settings.screenOf
import dralalio.launcher.settings.start
import dralalio.launcher.settings.text
import dralalio.launcher.settings.view
import dralalio.launcher.util.SwitchCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SettingsPreferenceScreenTest {
    @Test
    fun entriesWithoutOwnStateAreForwardedToPreferences() {
        val activity = start("WEATHER_ENABLED" to true)
        val adapter = activity.settings.preferences
        // Counts the adapter's data-set changes, so each forwarded click shows up as one change.
        var changes = 0
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                changes++
            }
        })
        for (key in listOf("key_widgets", "key_add_shortcut", "key_hidden_apps", "key_temperature_units")) {
            activity.openScreenOf(key)
            // The count is reset after opening, since opening a screen also notifies.
            changes = 0
            // The handler is called directly, bypassing the adapter's own click handling, so the
            // one change must come from the handler.
            val handled = activity.settingsScreen.onPreferenceClick(adapter.getItem(activity.row(key)), PreferenceAdapter.PreferenceEvent(activity))
            assertFalse(handled)
            assertEquals(key, 1, changes)
        }
        // An unknown key throws SwitchCaseException rather than being passed on.
        assertThrows(SwitchCaseException::class.java) {
            activity.settingsScreen.onPreferenceClick(Preference("key_unknown"), PreferenceAdapter.PreferenceEvent(activity))
        }
    }

    @Test
    fun clockSwitchesUpdateClockAndDate() {
        val activity = start()
        val model = activity.settings.launcherModel
        activity.openScreenOf(KEY + "SHOW_CLOCK")
        // SHOW_AM_PM starts on, so this click turns it off. The regex accepts 9:41 or, on a
        // 24-hour device, 21:41, but no AM/PM suffix.
        activity.click(KEY + "SHOW_AM_PM")
        assertTrue(model.clock.text.matches(Regex("\\d{1,2}:\\d\\d")))
        assertTrue(model.date.text.isNotEmpty())
        // Turning SHOW_CLOCK off is expected to update the clock at once, leaving empty text.
        activity.click(KEY + "SHOW_CLOCK")
        assertEquals("", model.clock.text)
        activity.click(KEY + "SHOW_CALENDAR")
        assertEquals("", model.date.text)
    }

    @Test
    fun smartSortPutsMostUsedAppsFirst() {
        val context = RuntimeEnvironment.getApplication()
        val usage = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        // Usage order is the reverse of label order: Gamma 20 minutes, Beta 10, Alpha 0.
        for ((label, minutes) in listOf("Gamma" to 20L, "Alpha" to 0L, "Beta" to 10L)) {
            val app = ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply {
                    packageName = "test.$label"
                    name = "test.$label.Main"
                    applicationInfo = ApplicationInfo().apply { packageName = "test.$label" }
                }
            }
            // Each app is registered under the same MAIN/LAUNCHER intent that AppManager queries.
            shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app)
            // Minutes become milliseconds, the value sorted on; for Gamma that is 20 × 60000 =
            // 1,200,000.
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName("test.$label")
                .setFirstTimeStamp(1).setLastTimeStamp(2).setTotalTimeInForeground(minutes * 60000).build())
        }
        val activity = start()
        val appManager = activity.settings.launcherModel.appManager
        activity.openScreenOf("key_hidden_apps")
        activity.click("advanced")
        // SMART_SORT defaults on, so the first click turns it off: plain label order, with the
        // app's own Launcher settings entry last.
        activity.click(KEY + "SMART_SORT")
        assertEquals(listOf("Alpha", "Beta", "Gamma", "Launcher settings"), appManager.apps.map { it.loadLabel(context.packageManager).toString() })
        activity.click(KEY + "SMART_SORT")
        // Back on: Gamma at 1,200,000, Beta at 600,000, then Alpha and Launcher settings both at
        // 0, with their tie broken by label.
        assertEquals(listOf("Gamma", "Beta", "Alpha", "Launcher settings"), appManager.apps.map { it.loadLabel(context.packageManager).toString() })
    }

    @Test
    fun weatherOnBuildsItsSubScreen() {
        val activity = start("WEATHER_ENABLED" to true)
        // With weather on, the locked entry is not built on any screen.
        assertNull(activity.settings.preferences.screen.screenOf("key_weather_locked"))
        activity.openScreenOf("key_weather_location")
        assertEquals("Units\nMetric (°C)", activity.text("key_temperature_units"))
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY + "METRIC_UNITS", false).commit()
        // The switch is stored directly, so the summary is refreshed by hand to follow it.
        activity.settingsScreen.refreshTemperatureUnitsSummary()
        assertEquals("Units\nImperial (°F)", activity.text("key_temperature_units"))

        activity.click("key_weather_location")
        // 43 is the code that SettingsActivity answers in onRequestPermissionsResult.
        assertEquals(43, shadowOf(activity).lastRequestedPermission.requestCode)
        val image = activity.view("key_weather_powered_by") as ImageView
        // The powered-by image caps its height at 36 dp in pixels, for example 72 at density 2.0.
        assertEquals((36 * activity.resources.displayMetrics.density).toInt(), image.maxHeight)
        activity.click("key_weather_powered_by")
        assertEquals("https://darksky.net/poweredby/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun weatherOffBuildsTheLockedEntry() {
        val activity = start()
        // With weather off, the location row is absent from every screen.
        assertNull(activity.settings.preferences.screen.screenOf("key_weather_location"))
        // Both refreshes are expected not to throw while their rows are absent.
        activity.settingsScreen.refreshTemperatureUnitsSummary()
        activity.settingsScreen.refreshLocationSummary()
        activity.openScreenOf("key_weather_locked")
        assertEquals("Weather PRO", activity.text("key_weather_locked"))
        activity.click("key_weather_locked")
        assertEquals("Weather is locked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun amPmAndSesameFollowTheDevice() {
        val activity = start()
        assertNotNull(activity.settings.preferences.screen.screenOf(KEY + "SHOW_AM_PM"))
        assertNotNull(activity.settings.preferences.screen.screenOf(KEY + "SESAME_ENABLED"))
        // A 24-hour system setting makes DateFormat.is24HourFormat true, so the AM/PM switch is
        // expected to be left out.
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "24")
        val root = PreferenceScreen.Builder(activity)
        // N is below N_MR1, the level at which SesameUtils.isAvailable turns true, so the Sesame
        // row is expected to be left out.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N)
        try {
            activity.settingsScreen.buildScreen(root)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
        assertNotNull(root.build().screenOf(KEY + "SHOW_CLOCK"))
        assertNull(root.build().screenOf(KEY + "SHOW_AM_PM"))
        assertNull(root.build().screenOf(KEY + "SESAME_ENABLED"))
    }
}
