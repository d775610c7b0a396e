// Stand-in for the preference library's PreferenceAdapter: shows the current screen's visible
// rows in a ListView and performs their clicks.
package de.Maxr1998.modernpreferences

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import de.Maxr1998.modernpreferences.preferences.BCU5UMMvlG1iWsRThHWP
import de.Maxr1998.modernpreferences.preferences.XwsInQvRqMyehZY8

/**
 * Keeps a stack of open screens and rebuilds its rows in notifyDataSetChanged, which open, goBack
 * and each click call; an expanded collapsible screen has its own rows listed right after it. open
 * must come first, since screen reads the stack's last entry and throws on an empty stack. A click
 * flips a two-state row in the default SharedPreferences before the row's listener runs.
 */
class PreferenceAdapter(context: Context) : BaseAdapter(), AdapterView.OnItemClickListener {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val screens = ArrayList<PreferenceScreen>()
    private var rows = emptyList<Preference>()

    val screen: PreferenceScreen
        get() = screens.last()

    fun open(screen: PreferenceScreen) {
        screens.add(screen)
        notifyDataSetChanged()
    }

    /** Goes back to the parent screen; false on the root screen. */
    fun goBack(): Boolean {
        if (screens.size < 2) return false
        screens.removeAt(screens.size - 1)
        notifyDataSetChanged()
        return true
    }

    fun notifyChanged(key: String) {
        if (rows.any { it.key == key }) notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        rows = rowsOf(screen)
        super.notifyDataSetChanged()
    }

    private fun rowsOf(screen: PreferenceScreen): List<Preference> = screen.preferences.filter { it.visible }.flatMap {
        if (it is PreferenceScreen && it.collapsible && it.expanded) listOf(it) + rowsOf(it) else listOf(it)
    }

    override fun getCount() = rows.size

    override fun getItem(position: Int) = rows[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun isEnabled(position: Int): Boolean {
        val dependency = rows.find { it.key == rows[position].dependency }
        return (dependency as? XwsInQvRqMyehZY8)?.isChecked(prefs) != false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val preference = rows[position]
        val context = parent.context
        preference.adapter = this
        if (preference is BCU5UMMvlG1iWsRThHWP) return ImageView(context).apply {
            setImageResource(preference.image)
            adjustViewBounds = true
            maxHeight = preference.maxHeight
        }
        return CheckedTextView(context).apply {
            val title = listOf(preference.title, preference.badge).filter { it != 0 }.joinToString(" ") { context.getString(it) }
            val summary = preference.summary.let { if (it is Int) context.getString(it) else it }
            text = if (summary == null) title else "$title\n$summary"
            setCompoundDrawablesWithIntrinsicBounds(preference.icon, 0, 0, 0)
            if (preference is XwsInQvRqMyehZY8) {
                isChecked = preference.isChecked(prefs)
                setCheckMarkDrawable(if (isChecked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
            }
            isEnabled = isEnabled(position)
        }
    }

    /** A sub-screen opens, a collapsible one or a group opens in place, a two-state flips. */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val preference = rows[position]
        when {
            preference is PreferenceScreen && preference.collapsible -> preference.expanded = !preference.expanded
            preference is PreferenceScreen -> screens.add(preference)
            preference is XwsInQvRqMyehZY8 -> preference.toggle(prefs)
        }
        preference.onClick?.onPreferenceClick(preference, PreferenceEvent(view.context))
        notifyDataSetChanged()
    }

    class PreferenceEvent(val context: Context)
}
