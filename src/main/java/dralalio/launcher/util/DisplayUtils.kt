/*
 * Reads the display density, the dp-to-pixel factor: 36 dp at density 2.0 is 72 px.
 */
package dralalio.launcher.util

import android.content.Context

object DisplayUtils {
    fun getDensity(context: Context) = context.resources.displayMetrics.density
}
