/*
 * Shared settings test helpers: start seeds switches and launches SettingsActivity, and the
 * SettingsActivity extensions find rows by key in its ListView to read or click them. Switches are
 * stored before setup() because onCreate builds the model and screens from them.
 */
package dralalio.launcher.settings

import android.preference.PreferenceManager
import android.widget.CheckedTextView
import android.widget.ListView
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceScreen
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

const val KEY = "dralalio.launcher.key."

/** Starts the settings as the launcher does, with these switches stored first. */
fun start(vararg switches: Pair<String, Boolean>): SettingsActivity {
    val editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
    for ((key, on) in switches) editor.putBoolean(KEY + key, on)
    // commit writes synchronously, so the values are in place when the activity starts.
    editor.commit()
    return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
}

/** The screen, below this one, that holds the preference with this key. */
fun PreferenceScreen.screenOf(key: String): PreferenceScreen? =
    if (preferences.any { it.key == key }) this else preferences.filterIsInstance<PreferenceScreen>().firstNotNullOfOrNull { it.screenOf(key) }

/**
 * The !! throws when no screen holds the key; a group is opened as a screen of its own.
 */
fun SettingsActivity.openScreenOf(key: String) = settings.preferences.open(settings.preferences.screen.screenOf(key)!!)

val SettingsActivity.list: ListView get() = findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView

fun SettingsActivity.keys() = (0 until list.count).map { (list.adapter.getItem(it) as Preference).key }

/**
 * Gives -1 when the key is not among the shown rows, a value that view and click cannot use.
 */
fun SettingsActivity.row(key: String) = keys().indexOf(key)

fun SettingsActivity.view(key: String) = list.adapter.getView(row(key), null, list)

fun SettingsActivity.text(key: String) = (view(key) as CheckedTextView).text.toString()

fun SettingsActivity.click(key: String) = list.performItemClick(view(key), row(key), 0)
