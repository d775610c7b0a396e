package dralalio.launcher.core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dralalio.launcher.weather.WeatherProvider
import dralalio.launcher.weather.WeatherSettings

/**
 * Holds the launcher's parts. Every setting lives in the app's default SharedPreferences, so the
 * settings screen's switches store under the keys that these parts read.
 */
class LauncherModel(override val context: Context) : Host {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    val appManager = AppManager(context, prefs)
    val clock = Clock(context, prefs)
    val date = DateText(prefs)
    val weatherProvider = WeatherProvider(WeatherSettings(context, prefs))
    val notificationDots = NotificationDots(prefs)
    val suggestionsController = SuggestionsController(prefs)
    val unitsPrefs: SharedPreferences = prefs
}
