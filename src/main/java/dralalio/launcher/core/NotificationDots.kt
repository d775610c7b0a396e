package dralalio.launcher.core

import android.content.SharedPreferences

/**
 * Whether the app icons show notification dots.
 */
class NotificationDots(prefs: SharedPreferences) {
    var enabled = prefs.getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true)
        private set

    fun toggle() {
        enabled = !enabled
    }
}
