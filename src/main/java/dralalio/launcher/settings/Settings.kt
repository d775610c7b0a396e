/*
 * Ties the settings adapter to the launcher model and receives the two-state rows' check changes.
 * Each change asks the adapter to redraw only if that row is among the shown rows, and the method
 * always returns true.
 */
package dralalio.launcher.settings

import android.widget.Toast
import de.Maxr1998.modernpreferences.PreferenceAdapter
import de.Maxr1998.modernpreferences.preferences.XwsInQvRqMyehZY8
import dralalio.launcher.R
import dralalio.launcher.core.LauncherModel

/**
 * The settings: the adapter that shows them, and what their rows reach in the launcher.
 */
class Settings(val launcherModel: LauncherModel) : XwsInQvRqMyehZY8.W1rkpicbs5yw5CX {
    val preferences = PreferenceAdapter(launcherModel.context)
    /**
     * This is the same WeatherSettings object the provider holds, so both read one
     * SharedPreferences.
     */
    val weatherSettings = launcherModel.weatherProvider.settings

    fun lockWeather() {
        Toast.makeText(launcherModel.context, R.string.weather_locked, Toast.LENGTH_SHORT).show()
    }

    override fun onCheckedChange(preference: XwsInQvRqMyehZY8, checked: Boolean): Boolean {
        preferences.notifyChanged(preference.key)
        return true
    }
}
