// Stand-in for the preference library's collapsed group: its children show once its row is
// clicked.
package de.Maxr1998.modernpreferences.preferences

import de.Maxr1998.modernpreferences.PreferenceScreen

class bJVcEIMbbsTC(screen: PreferenceScreen.Builder, key: String) : PreferenceScreen(key) {
    private var adding = true

    init {
        collapsible = true
    }

    fun hbN4Ne61fVZcphUts(preference: de.Maxr1998.modernpreferences.Preference) {
        check(adding) { "The group $key was ended" }
        add(preference)
    }

    /** Ends the adding. */
    fun LIU7At3NgMaF2qZuDl() {
        adding = false
    }
}
