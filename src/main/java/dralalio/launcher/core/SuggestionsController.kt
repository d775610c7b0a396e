package dralalio.launcher.core

import android.content.SharedPreferences

/**
 * Suggests apps; settings holds what its suggestions read (SHOW_MOST_USED_APPS).
 */
class SuggestionsController(val settings: SharedPreferences)
