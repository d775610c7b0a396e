// Stand-in for the preference library's two-state preference, kept in the app's default
// SharedPreferences under its key.
package de.Maxr1998.modernpreferences.preferences

import android.content.SharedPreferences
import de.Maxr1998.modernpreferences.Preference

abstract class XwsInQvRqMyehZY8(key: String) : Preference(key) {
    internal var default = false
    internal var listener: W1rkpicbs5yw5CX? = null

    fun isChecked(prefs: SharedPreferences) = prefs.getBoolean(key, default)

    /** Flips the state, unless the listener refuses the change. */
    internal fun toggle(prefs: SharedPreferences) {
        val checked = !isChecked(prefs)
        if (listener?.onCheckedChange(this, checked) != false) prefs.edit().putBoolean(key, checked).apply()
    }

    interface W1rkpicbs5yw5CX {
        fun onCheckedChange(preference: XwsInQvRqMyehZY8, checked: Boolean): Boolean
    }
}
