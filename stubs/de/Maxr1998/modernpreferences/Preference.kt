// Stand-in for the preference library's Preference: one row of a settings screen.
package de.Maxr1998.modernpreferences

open class Preference(val key: String) {
    internal var title = 0
    internal var summary: Any? = null
    internal var icon = 0
    internal var badge = 0
    internal var visible = true
    internal var dependency: String? = null
    internal var onClick: OnPreferenceClickListener? = null
    internal var adapter: PreferenceAdapter? = null

    fun setTitle(title: Int) {
        this.title = title
    }

    fun setSummary(summary: Int) {
        this.summary = summary
    }

    fun setSummary(summary: CharSequence) {
        this.summary = summary
    }

    fun setIcon(icon: Int) {
        this.icon = icon
    }

    fun setBadge(badge: Int) {
        this.badge = badge
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /** The row is disabled while the two-state preference with this key is off. */
    fun setDependency(key: String) {
        dependency = key
    }

    fun setOnClick(listener: OnPreferenceClickListener) {
        onClick = listener
    }

    /** Shows the change in the row, if the row is shown. */
    fun notifyChanged() {
        adapter?.notifyChanged(key)
    }

    interface OnPreferenceClickListener {
        fun onPreferenceClick(preference: Preference, event: PreferenceAdapter.PreferenceEvent): Boolean
    }
}
