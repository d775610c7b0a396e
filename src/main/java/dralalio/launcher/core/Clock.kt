/*
 * Formats the current time on demand: update() picks a pattern from the device's 24-hour setting
 * and SHOW_AM_PM, then blanks the result if SHOW_CLOCK is off; text stays empty until update()
 * runs.
 */
package dralalio.launcher.core

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat

/**
 * The home screen's clock: the time now, or nothing while it is switched off.
 */
class Clock(private val context: Context, private val prefs: SharedPreferences) {
    var text: CharSequence = ""
        private set

    fun is24HourFormat() = DateFormat.is24HourFormat(context)

    fun update() {
        // 24-hour wins, so 15:05 shows as "15:05" whatever SHOW_AM_PM says; otherwise it shows
        // "3:05 PM" or "3:05".
        val pattern = when {
            is24HourFormat() -> "HH:mm"
            prefs.getBoolean("dralalio.launcher.key.SHOW_AM_PM", true) -> "h:mm a"
            else -> "h:mm"
        }
        text = if (prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true)) DateFormat.format(pattern, System.currentTimeMillis()) else ""
    }
}
