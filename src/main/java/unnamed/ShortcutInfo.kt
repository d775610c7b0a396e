/*
 * Declares the values the launcher reads from an app shortcut to list, search and show it. It
 * holds no state, so each implementation supplies them, including the icon at a size the caller
 * asks for.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * An app shortcut as the launcher lists and searches it.
 */
interface ShortcutInfo {
    val packageName: String?
    val shortcutId: String
    val label: CharSequence?
    val description: CharSequence?
    val component: ComponentName
    val lastUsed: Long
    val summary: CharSequence?
    val priority: Int
    val isEnabled: Boolean
    val creationTime: Long
    val categories: Set<String>
    val intents: Array<Intent>
    val searchable: Boolean
    fun getIcon(size: Int): Drawable?
    val visible: Boolean
    val hidden: Boolean
    val selected: Boolean
}
