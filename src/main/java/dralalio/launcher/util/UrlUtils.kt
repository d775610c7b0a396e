package dralalio.launcher.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlUtils {
    /**
     * Opens url in the app that views it, started from activityContext.
     */
    fun openUrl(context: Context, url: String, activityContext: Context) {
        activityContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
