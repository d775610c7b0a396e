package dralalio.launcher.core

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo

/**
 * The apps that the launcher lists: the launcher activities that PackageManager reports.
 */
class AppManager(private val context: Context, private val prefs: SharedPreferences) {
    val config = Config(prefs)

    var apps: List<ResolveInfo> = emptyList()
        private set

    /**
     * Sorts by label, or, while smart sort is on, most used first by time in the foreground, the
     * label breaking ties.
     */
    fun sortApps() {
        val packageManager = context.packageManager
        val launchable = packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        val byLabel = compareBy<ResolveInfo> { it.loadLabel(packageManager).toString() }
        apps = if (prefs.getBoolean("dralalio.launcher.key.SMART_SORT", true)) {
            val usage = (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).queryAndAggregateUsageStats(0, System.currentTimeMillis())
            launchable.sortedWith(compareByDescending<ResolveInfo> { usage[it.activityInfo.packageName]?.totalTimeInForeground ?: 0L }.then(byLabel))
        } else {
            launchable.sortedWith(byLabel)
        }
    }

    class Config(private val prefs: SharedPreferences) {
        val isReplaceEnabled: Boolean
            get() = prefs.getBoolean("dralalio.launcher.key.REPLACE_ENABLED", false)
    }
}
