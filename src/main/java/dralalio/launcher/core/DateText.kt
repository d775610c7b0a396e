package dralalio.launcher.core

import android.content.SharedPreferences
import android.text.format.DateFormat

/**
 * The home screen's date: today, or nothing while it is switched off.
 */
class DateText(private val prefs: SharedPreferences) {
    var text: CharSequence = ""
        private set

    fun update() {
        text = if (prefs.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true)) DateFormat.format("EEE, MMM d", System.currentTimeMillis()) else ""
    }
}
