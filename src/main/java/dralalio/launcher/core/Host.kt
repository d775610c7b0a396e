package dralalio.launcher.core

import android.content.Context

/**
 * What hosts the launcher's parts: the context that they work in.
 */
interface Host {
    val context: Context
}
