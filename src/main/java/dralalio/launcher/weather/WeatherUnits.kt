/*
 * Answers two weather questions from stored state: whether units are metric, which defaults to yes
 * when never stored, and which location summary to show, chosen only from whether coarse location
 * is granted.
 */
package dralalio.launcher.weather

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import dralalio.launcher.R
import dralalio.launcher.core.LauncherModel

object WeatherUnits {
    fun isMetric(unitsPrefs: SharedPreferences) = unitsPrefs.getBoolean("dralalio.launcher.key.METRIC_UNITS", true)

    fun getLocationSummary(launcherModel: LauncherModel): String {
        val context = launcherModel.context
        val granted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return context.getString(if (granted) R.string.weather_location_current else R.string.weather_location_not_set)
    }
}
