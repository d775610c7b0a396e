package dralalio.launcher.weather

/**
 * Provides the weather shown at a glance, as its settings allow.
 */
class WeatherProvider(val settings: WeatherSettings)
