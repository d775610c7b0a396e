package dralalio.launcher.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

class WeatherSettings(private val context: Context, private val prefs: SharedPreferences) {
    fun isEnabled() = prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false)

    /**
     * Asks the user for the coarse location; the activity gets the answer under requestCode.
     */
    fun pickLocation(requestCode: Int) {
        (context as Activity).requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
    }
}
