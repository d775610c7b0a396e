/*
 * Builds a hidden "features" branch of the launcher's settings tree and handles taps on its rows.
 * buildScreen nests glance, weather, search and advanced groups inside that branch and sets this
 * object as the click listener on most rows. onPreferenceClick then switches on the tapped row's
 * key: it updates the clock or date, toggles notification dots, re-sorts apps, or passes the key
 * to the settings' preference store. The weather location and units rows are kept in fields so
 * that the two refresh methods can rewrite their summaries later. Those methods do nothing until
 * buildScreen has created the rows.
 */
package unnamed

import dralalio.launcher.R
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceAdapter
import de.Maxr1998.modernpreferences.PreferenceScreen
import dralalio.launcher.core.LauncherModel
import dralalio.launcher.settings.Settings
import dralalio.launcher.util.DisplayUtils
import dralalio.launcher.util.SesameUtils
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.util.UrlUtils
import dralalio.launcher.weather.WeatherUnits
import de.Maxr1998.modernpreferences.preferences.BCU5UMMvlG1iWsRThHWP
import de.Maxr1998.modernpreferences.preferences.bJVcEIMbbsTC
import de.Maxr1998.modernpreferences.preferences.ml0uJMqLvod8QAb7IvmHlP6mRD0PL

/**
 * Takes the Settings it belongs to and reads the launcher model from it once, when constructed.
 */
class SettingsPreferenceScreen(
    private val settings: Settings
) : Preference.OnPreferenceClickListener {

    /**
     * Set only when buildScreen takes the weather-enabled branch. While it is null,
     * refreshTemperatureUnitsSummary does nothing.
     */
    private var temperatureUnitsPref: Preference? = null
    /**
     * Set only when buildScreen takes the weather-enabled branch. While it is null,
     * refreshLocationSummary does nothing.
     */
    private var locationPref: Preference? = null

    /**
     * Read once from settings at construction. Every method below uses this copy of the reference.
     */
    private val launcherModel: LauncherModel = settings.launcherModel

    /**
     * Picks the metric string when WeatherUnits.isMetric is true for the model's unit prefs, and
     * the imperial string otherwise. notifyChanged is then called on the row so it takes up the
     * new summary.
     */
    fun refreshTemperatureUnitsSummary() {
        temperatureUnitsPref?.let { temperatureUnitsPref ->
            temperatureUnitsPref.setSummary(if (WeatherUnits.isMetric(launcherModel.unitsPrefs)) R.string.weather_unit_metric else R.string.weather_unit_imperial)
            temperatureUnitsPref.notifyChanged()
        }
    }

    /**
     * Every handled key returns false. A key with no branch throws SwitchCaseException, so each
     * row given this listener through setOnClick needs a matching branch here. All thirteen rows
     * that buildScreen gives this listener have one.
     */
    override fun onPreferenceClick(preference: Preference, event: PreferenceAdapter.PreferenceEvent): Boolean {
        return when (preference.key) {
            "key_temperature_units" -> {
                // The units, widgets, hidden apps and add shortcut rows do nothing here beyond
                // passing their key to settings.preferences.notifyChanged.
                settings.preferences.notifyChanged(preference.key)
                false
            }
            "key_weather_location" -> {
                // Choosing the location is left to weatherSettings. This branch does not refresh
                // the location row's summary itself.
                settings.weatherSettings.pickLocation(43)
                false
            }
            "key_weather_locked" -> {
                settings.lockWeather()
                false
            }
            "key_weather_powered_by" -> {
                // Opens a fixed web address. It passes both the model's context and the click
                // event's context.
                UrlUtils.openUrl(settings.launcherModel.context, "https://darksky.net/poweredby/", event.context)
                false
            }
            "key_widgets" -> {
                settings.preferences.notifyChanged(preference.key)
                false
            }
            "key_hidden_apps" -> {
                settings.preferences.notifyChanged(preference.key)
                false
            }
            "dralalio.launcher.key.SHOW_CALENDAR" -> {
                // The calendar toggle only refreshes the date.
                launcherModel.date.update()
                false
            }
            "dralalio.launcher.key.SHOW_CLOCK" -> {
                // The clock toggle refreshes both the clock and the date.
                launcherModel.clock.update()
                launcherModel.date.update()
                false
            }
            "dralalio.launcher.key.SHOW_AM_PM" -> {
                // The AM/PM toggle, like the clock toggle, refreshes both the clock and the date.
                launcherModel.clock.update()
                launcherModel.date.update()
                false
            }
            "dralalio.launcher.key.NOTIFICATION_DOTS" -> {
                launcherModel.notificationDots.toggle()
                false
            }
            "dralalio.launcher.key.SMART_SORT" -> {
                // Smart sort changes app order, so the app list is sorted again right away.
                launcherModel.appManager.sortApps()
                false
            }
            "dralalio.launcher.key.SHOW_MOST_USED_APPS" -> {
                // Opens an editor on the suggestions controller's settings and applies it without
                // making any edits first.
                launcherModel.suggestionsController.settings.edit().apply()
                false
            }
            "key_add_shortcut" -> {
                settings.preferences.notifyChanged(preference.key)
                false
            }

            else -> throw SwitchCaseException(preference.key)
        }
    }

    /**
     * The summary text comes from WeatherUnits.getLocationSummary, which is given the whole model
     * rather than only the unit prefs.
     */
    fun refreshLocationSummary() {
        locationPref?.let { locationPref ->
            locationPref.setSummary(WeatherUnits.getLocationSummary(launcherModel))
            locationPref.notifyChanged()
        }
    }

    /**
     * Builds the whole branch inside one builder block, so the location and units fields are
     * assigned before the two summary refreshes below. The branch is appended to the given screen
     * only at the end.
     */
    fun buildScreen(screen: PreferenceScreen.Builder) {
        val featuresCategory = PreferenceScreen.Builder(screen, "").apply {
            setTitle(R.string.pref_category_features)
            setSummary(R.string.pref_category_features_summary)
            setIcon(R.drawable.ic_round_star_border_24px)
            // The features category is created with visibility off.
            setVisible(false)

            add(
                Preference("key_widgets").apply {
                    // The title is chosen once, at build time, from isReplaceEnabled. It does not
                    // follow later changes to the config.
                    setTitle(if (launcherModel.appManager.config.isReplaceEnabled) R.string.pref_favorites_widget_replace else R.string.pref_favorites_widget)
                    setSummary(R.string.pref_favorites_widget_summary)
                    setIcon(R.drawable.ic_outline_widgets_24px)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            add(
                Preference("key_add_shortcut").apply {
                    setTitle(R.string.pref_add_shortcut)
                    setIcon(R.drawable.ic_baseline_link_24px)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            // A nested, collapsible sub-screen that is also created hidden. It is attached to the
            // features builder only after its own block has finished.
            val glancePreferences = PreferenceScreen.Builder(this, "").apply {
                setTitle(R.string.pref_category_at_a_glance)
                setSummary(R.string.pref_category_at_a_glance_summary)
                setIcon(R.drawable.ic_outline_clock_24dp)
                setVisible(false)
                setCollapsible(true)

                add(
                    ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SHOW_CLOCK").apply {
                        setTitle(R.string.pref_show_clock)
                        h8ScCSCk2ncNfS0kZrts(true)
                        setOnClick(this@SettingsPreferenceScreen)
                    }
                )

                // The AM/PM row exists only when the clock is not in 24-hour format. This is
                // checked once per build, so a later format change does not add or remove the row.
                if (!launcherModel.clock.is24HourFormat()) {
                    add(
                        ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SHOW_AM_PM").apply {
                            setTitle(R.string.pref_show_am_pm)
                            h8ScCSCk2ncNfS0kZrts(true)
                            setOnClick(this@SettingsPreferenceScreen)
                        }
                    )
                }

                add(
                    ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SHOW_CALENDAR").apply {
                        setTitle(R.string.pref_show_date)
                        h8ScCSCk2ncNfS0kZrts(true)
                        setOnClick(this@SettingsPreferenceScreen)
                    }
                )

                // With weather enabled, this builds a full sub-screen whose location and units
                // rows fill the two fields. Otherwise a single locked row is added, and tapping it
                // calls settings.lockWeather.
                if (launcherModel.weatherProvider.settings.isEnabled()) {
                    val weatherPreferences = PreferenceScreen.Builder(this, "").apply {
                        setTitle(R.string.pref_weather)
                        setIcon(R.drawable.ic_outline_filter_drama_24px)
                        setCollapsible(true)
                        setBadge(R.string.pro_badge)

                        add(
                            ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.WEATHER_ENABLED").apply {
                                setTitle(R.string.pref_weather)
                                hbN4Ne61fVZcphUts(this@SettingsPreferenceScreen.settings)
                            }
                        )

                        // The location row is both added to the sub-screen and kept in
                        // locationPref, so its summary can be refreshed later.
                        Preference("key_weather_location").apply {
                            setTitle(R.string.pref_weather_location)
                            setOnClick(this@SettingsPreferenceScreen)
                        }.also {
                            add(it)
                            locationPref = it
                        }

                        Preference("key_temperature_units").apply {
                            setTitle(R.string.pref_weather_units)
                            setOnClick(this@SettingsPreferenceScreen)
                            // The units row is tied to the WEATHER_ENABLED switch added just above
                            // it in this sub-screen.
                            setDependency("dralalio.launcher.key.WEATHER_ENABLED")
                        }.also {
                            add(it)
                            temperatureUnitsPref = it
                        }

                        add(
                            BCU5UMMvlG1iWsRThHWP("key_weather_powered_by").apply {
                                h8ScCSCk2ncNfS0kZrts(R.mipmap.powered_by_dark_sky)
                                // 36dp converted to pixels
                                vxwKCJwFcsrb9eQKDKaqBz934iMRQ((36 * DisplayUtils.getDensity(this@SettingsPreferenceScreen.settings.launcherModel.context)).toInt())
                                setOnClick(this@SettingsPreferenceScreen)
                            }
                        )
                    }
                    add(weatherPreferences.build())
                } else {
                    // On this branch locationPref and temperatureUnitsPref are not assigned.
                    val weatherLocked = Preference("key_weather_locked")
                    weatherLocked.setTitle(R.string.pref_weather)
                    weatherLocked.setIcon(R.drawable.ic_outline_filter_drama_24px)
                    weatherLocked.setBadge(R.string.pro_badge)
                    setCollapsible(true)
                    weatherLocked.setOnClick(this@SettingsPreferenceScreen)
                    add(weatherLocked)
                }

                // The battery row is added whether or not weather is enabled.
                add(
                    ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SHOW_BATTERY").apply {
                        setTitle(R.string.pref_show_battery)
                        setBadge(R.string.pro_badge)
                        hbN4Ne61fVZcphUts(this@SettingsPreferenceScreen.settings)
                    }
                )
            }

            // Adds the glance group after the widget and shortcut rows and before the notification
            // dots row.
            add(glancePreferences.build())

            add(
                ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.NOTIFICATION_DOTS").apply {
                    h8ScCSCk2ncNfS0kZrts(true)
                    setTitle(R.string.pref_notifications)
                    setIcon(R.drawable.ic_outline_message_24px)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            // This search group, unlike the glance group, is neither hidden nor collapsible.
            val searchPreferences = PreferenceScreen.Builder(this, "").apply {
                setTitle(R.string.pref_category_search)
                setIcon(R.drawable.ic_outline_search_24dp)

                add(
                    ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.GOOGLE_BUTTON").apply {
                        setTitle(R.string.pref_google_button)
                        setSummary(R.string.pref_google_button_summary)
                        setIcon(R.drawable.ic_google)
                        hbN4Ne61fVZcphUts(this@SettingsPreferenceScreen.settings)
                    }
                )

                // This row is added only when SesameUtils.isAvailable() is true at build time.
                if (SesameUtils.isAvailable()) {
                    add(
                        ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SESAME_ENABLED").apply {
                            setTitle(R.string.pref_sesame_integration)
                            setSummary(R.string.pref_sesame_integration_summary)
                            setIcon(R.drawable.ic_outline_sesame_24dp)
                            hbN4Ne61fVZcphUts(this@SettingsPreferenceScreen.settings)
                        }
                    )
                }

                add(
                    ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.HOME_SEARCH").apply {
                        setTitle(R.string.pref_home_search)
                    }
                )
            }

            add(searchPreferences.build())

            add(
                Preference("key_hidden_apps").apply {
                    setTitle(R.string.category_blacklist)
                    setIcon(R.drawable.ic_outline_eye_crossed_24dp)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            // The advanced group is added to the features builder before it has any children. Its
            // rows are then attached through its own method, not through the builder's add.
            val advancedPreferenceGroup = bJVcEIMbbsTC(this, "advanced")
            add(advancedPreferenceGroup)

            advancedPreferenceGroup.hbN4Ne61fVZcphUts(
                ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SHOW_MOST_USED_APPS").apply {
                    h8ScCSCk2ncNfS0kZrts(true)
                    setTitle(R.string.pref_show_most_used)
                    setSummary(R.string.app_options_suggestions_add_summary)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            advancedPreferenceGroup.hbN4Ne61fVZcphUts(
                ml0uJMqLvod8QAb7IvmHlP6mRD0PL("dralalio.launcher.key.SMART_SORT").apply {
                    h8ScCSCk2ncNfS0kZrts(true)
                    setTitle(R.string.pref_smart_sort)
                    setSummary(R.string.pref_smart_sort_summary)
                    setOnClick(this@SettingsPreferenceScreen)
                }
            )

            // Called on the advanced group after both of its rows have been attached.
            advancedPreferenceGroup.LIU7At3NgMaF2qZuDl()
        }

        // Runs after the builder block, so the fields hold this build's rows when weather is
        // enabled. When weather is disabled, neither field is set by this build.
        refreshTemperatureUnitsSummary()
        refreshLocationSummary()

        // The features branch is built and handed to the caller's screen last, after the summaries
        // are set.
        screen.add(featuresCategory.build())
    }
}
