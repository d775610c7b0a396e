package dralalio.launcher.util

import android.os.Build

object SesameUtils {
    /**
     * Sesame works through app shortcuts, which came with Android 7.1 (API 25).
     */
    fun isAvailable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}
