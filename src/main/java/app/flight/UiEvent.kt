package app.flight

/**
 * One-off events of the flight form's trip-type choice, sent through FlightViewModel.tripTypeEvents.
 */
sealed class UiEvent

/** The trip was switched to a round trip (out and back). */
object TwoWayTrip : UiEvent()
