package app.helpers

/**
 * What the user asked for on the hotel form; HotelNavigationHandler opens the matching screen or
 * runs the search.
 */
enum class ScreenEvent {
    LOCATION,
    CALENDAR,
    GUESTS,
    SEARCH
}
