/*
 * Shows the short error toast from any Context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

fun Context.showErrorToast() {
    Toast.makeText(this, R.string.error_toast, Toast.LENGTH_SHORT).show()
}
