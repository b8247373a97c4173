package app.helpers

import app.logging.AppLogger

/**
 * The app-wide analytics logger (a singleton of the application's component, handed to
 * SearchViewModel, SearchFragment and the screens): records each named event in the app log under
 * the "Analytics" tag.
 */
class AnalyticsLogger {

    fun logEvent(name: String) {
        AppLogger.tag("Analytics").log(name)
    }
}
