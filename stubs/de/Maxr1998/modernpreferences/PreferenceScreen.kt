// Stand-in for the preference library's PreferenceScreen: a preference that holds others.
package de.Maxr1998.modernpreferences

import android.content.Context

open class PreferenceScreen(key: String) : Preference(key) {
    val preferences = ArrayList<Preference>()

    /** A collapsible screen opens in place: its rows show below its own once it is clicked. */
    internal var collapsible = false
    internal var expanded = false

    fun setCollapsible(collapsible: Boolean) {
        this.collapsible = collapsible
    }

    fun add(preference: Preference) {
        preferences.add(preference)
    }

    class Builder private constructor(key: String) : PreferenceScreen(key) {
        /** The root screen. */
        constructor(context: Context) : this("")

        constructor(parent: Builder, key: String) : this(key)

        fun build(): PreferenceScreen = this
    }
}
