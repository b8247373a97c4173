package app.flight

/**
 * The flight form's trip modes and the actions its views send.
 *
 * FIRST and SECOND name the two ends of a leg (departure and arrival); their order matters, as
 * the location picker takes ordinal + 1 as 1 for a departure and 2 for an arrival, and they travel
 * to the picker by name in its "from" extra. ONE_WAY, ROUND_TRIP and MULTI_CITY are the trip modes
 * (the search link and the calendar's "pick_mode" read them). DATES, TRAVELLER, ADD_CHECK,
 * FLIGHT_SEARCH and CLEAR_FLIGHT are taps on the form: open the calendar, open the passengers
 * screen, add a leg, search, and drop a leg of a multi-city trip.
 */
enum class TripType {
    FIRST,
    SECOND,
    ONE_WAY,
    ROUND_TRIP,
    MULTI_CITY,
    DATES,
    TRAVELLER,
    ADD_CHECK,
    FLIGHT_SEARCH,
    CLEAR_FLIGHT
}
