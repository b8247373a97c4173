package app.helpers

import app.logging.Logger2

/**
 * The app-wide analytics logger (a singleton of the application's component, handed to
 * SearchViewModel, SearchFragment and the screens): records each named event in the app log under
 * the "Analytics" tag.
 */
class AnalyticsLogger {

    fun logEvent(name: String) {
        Logger2.tag("Analytics").log(name)
    }
}
