/*
 * Builds a new LauncherModel and Settings in every onCreate and lets SettingsPreferenceScreen fill
 * the root screen. The root is opened in the adapter and shown in a bare ListView that also
 * handles the row clicks. Back pops sub-screens first and leaves the activity only at the root.
 */
package dralalio.launcher.settings

import android.app.Activity
import android.os.Bundle
import android.widget.ListView
import de.Maxr1998.modernpreferences.PreferenceScreen
import dralalio.launcher.core.LauncherModel
import unnamed.SettingsPreferenceScreen

/**
 * Starts the launcher's parts and shows the settings screen.
 */
class SettingsActivity : Activity() {
    lateinit var settings: Settings
    lateinit var settingsScreen: SettingsPreferenceScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings = Settings(LauncherModel(this))
        settingsScreen = SettingsPreferenceScreen(settings)
        val root = PreferenceScreen.Builder(this)
        settingsScreen.buildScreen(root)
        settings.preferences.open(root.build())
        setContentView(ListView(this).apply {
            adapter = settings.preferences
            onItemClickListener = settings.preferences
        })
    }

    override fun onBackPressed() {
        if (!settings.preferences.goBack()) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only code 43, the one the location row requests with, refreshes the summary;
        // grantResults are not read here.
        if (requestCode == 43) settingsScreen.refreshLocationSummary()
    }
}
