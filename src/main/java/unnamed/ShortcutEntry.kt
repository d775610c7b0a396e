/*
 * Holds the data of one shortcut, all of it passed to the constructor apart from a few fixed or
 * defaulted members. The creation time is stamped when the object is built. `hidden` and
 * `selected` can only be set inside the class, and no code here changes them.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Drawable

class ShortcutEntry(
    override val packageName: String?,
    override val shortcutId: String,
    override val label: CharSequence?,
    override val description: CharSequence?,
    override val component: ComponentName,
    override val lastUsed: Long,
    override val summary: CharSequence?,
    private val icon: Drawable?,
    override val priority: Int,
    override val isEnabled: Boolean
) : ShortcutInfo {
    /**
     * This is the wall-clock time in milliseconds when the object was built. It is separate from
     * the `lastUsed` value passed in.
     */
    override val creationTime = System.currentTimeMillis()
    override var categories = setOf<String>()
    override var intents = arrayOf<Intent>()
    override val searchable = true
    // The requested size is ignored; the same drawable is always returned.
    override fun getIcon(size: Int) = icon
    override val visible = true
    override var hidden = false
        private set
    override var selected = false
        private set
}
