package dralalio.launcher.util

/**
 * Thrown for a value that a when has no branch for.
 */
class SwitchCaseException(value: Any?) : IllegalStateException("No branch for $value")
