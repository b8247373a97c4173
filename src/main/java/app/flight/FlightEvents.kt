package app.flight

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

// Firebase events of the flight form.
const val EVENT_TRIP_TYPE = "flight_trip_type"
const val EVENT_TRIP_CYCLE = "flight_round_trip"
const val EVENT_FLIGHT_FROM = "flight_from"
const val EVENT_FLIGHT_TO = "flight_to"
const val EVENT_FLIGHT_DATE = "flight_date"
const val EVENT_FLIGHT_TRAVELLERS = "flight_travellers"
const val EVENT_FLIGHT_SEARCH = "flight_search"

/** Logs event, with no parameters, to Firebase Analytics. */
fun Fragment.logFirebaseEvent(event: String) {
    FirebaseAnalytics.getInstance(requireContext()).logEvent(event, null)
}
