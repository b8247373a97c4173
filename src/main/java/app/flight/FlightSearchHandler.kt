/*
 * Handles three kinds of callback for the flight screen, chosen by the caseIndex fixed at
 * construction: 0 takes a list of flight legs and hands it to the fragment's adapter, 1 shows a
 * string resource as a short toast, and any other index treats the value as a TripType. Picker
 * values start activities through the fragment's result launchers. The add-leg value appends to
 * the view model's searchEvents list. The search value validates the legs, builds a deeplink URL,
 * opens it, logs analytics and starts a session coroutine. The fragment, its viewModel and its
 * preferences are the state that the branches read or write.
 */
package app.flight

import android.content.Intent
import android.widget.Toast
import app.helpers.logExitClick
import app.helpers.openInChrome
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.ui.flight.calender.CalendarFlightActivity
import com.zennoto.rentalcars.ui.flight.destination.FlightLocActivity
import com.zennoto.rentalcars.ui.flight.passengers.PassengerActivity
import com.zennoto.rentalcars.user_session.body.StartSessionBody
import kotlinx.coroutines.launch

class FlightSearchHandler(
    private val fragment: FlightFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * Each branch casts value to the type its case expects, so a value of another type fails at
     * that cast.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val flights = value as List<FlightModel>
                val adapter = fragment.adapter
                // More than one leg switches the adapter to multi-city. The flag is set before
                // setFlights, so it is already updated when the new list is applied.
                adapter.multiCity = flights.size > 1
                adapter.setFlights(flights)
            }
            // value is a string resource id. The search step below builds a case-1 handler to show
            // its alerts this way.
            1 -> Toast.makeText(fragment.requireContext(), fragment.getString((value as Number).toInt()), Toast.LENGTH_SHORT).show()
            else -> {
                // A null value matches no entry and falls to the empty else branch. So does any
                // TripType not handled here, such as ONE_WAY, ROUND_TRIP or MULTI_CITY.
                when (value as TripType?) {
                    TripType.FIRST -> {
                        // appCloseLogged is set in every branch that opens another screen or the
                        // browser, but not when a leg is added in place.
                        fragment.appCloseLogged = true
                        val intent = Intent(fragment.requireActivity(), FlightLocActivity::class.java)
                        // Both ends of a leg open the same location activity. The "from" marker is
                        // FIRST here and SECOND below, and each result returns through its own
                        // launcher.
                        intent.putExtra("from", TripType.FIRST.name)
                        fragment.departureLauncher.launch(intent)
                    }
                    TripType.SECOND -> {
                        fragment.appCloseLogged = true
                        val intent2 = Intent(fragment.requireActivity(), FlightLocActivity::class.java)
                        intent2.putExtra("from", TripType.SECOND.name)
                        fragment.arrivalLauncher.launch(intent2)
                    }
                    TripType.DATES -> {
                        fragment.appCloseLogged = true
                        val intent3 = Intent(fragment.requireActivity(), CalendarFlightActivity::class.java)
                        // pick_mode is the name of the current trip type, e.g. "ROUND_TRIP" when
                        // the view model is in that mode.
                        intent3.putExtra("pick_mode", fragment.viewModel.getTripType().name)
                        fragment.dateLauncher.launch(intent3)
                    }
                    TripType.TRAVELLER -> {
                        fragment.appCloseLogged = true
                        val intent4 = Intent(fragment.requireActivity(), PassengerActivity::class.java)
                        fragment.travellersLauncher.launch(intent4)
                    }
                    TripType.ADD_CHECK -> {
                        val viewModel = fragment.viewModel
                        // The code edits a mutable copy and assigns it back below, so searchEvents
                        // receives a new list rather than an in-place change. A null value starts
                        // from an empty list.
                        val existing = viewModel.searchEvents.value?.let { list ->
                            list.toMutableList()
                        } ?: ArrayList()

                        // At most six legs: with six or more already present, this value does
                        // nothing.
                        if (existing.size >= 6) return

                        // The new leg continues from the last one. It departs from the previous
                        // arrival and has no arrival yet. Its start is one day after the previous
                        // start and its end one day after that, so a previous start of day D gives
                        // start D+1 and end D+2. With no previous leg or date, these fields are
                        // null.
                        val previous: FlightModel? = existing.lastOrNull()
                        val nextStart = previous?.date?.start?.plusDays(1)
                        existing.add(
                            FlightModel(
                                previous?.arrival,
                                null,
                                SelectedFlightDateModel(
                                    start = nextStart,
                                    end = nextStart?.plusDays(1)
                                )
                            )
                        )

                        viewModel.searchEvents.value = existing
                    }
                    TripType.FLIGHT_SEARCH -> {
                        fragment.appCloseLogged = true
                        val handler: Function1<Int, kotlin.Unit> = FlightSearchHandler(fragment, 1)
                        val vm = fragment.viewModel
                        val existing = vm.searchEvents.value?.let { list ->
                            list.toMutableList()
                        } ?: ArrayList()

                        val tripType = vm.getTripType()
                        val preferences = vm.preferences
                        // Only multi-city searches use the edited list of legs. Every other trip
                        // type discards it and searches the single leg stored in
                        // preferences.flightData.
                        if (tripType != TripType.MULTI_CITY) {
                            existing.clear()
                            existing.add(preferences.flightData)
                        }

                        // searchUrl stays null when there are no legs or when any leg fails
                        // validation. Only a non-null URL leads to the navigation and logging
                        // below.
                        val searchUrl: String? = if (existing.isEmpty()) {
                            handler(R.string.flight_alert)
                            null
                        } else {
                            var valid = true

                            // Every leg is checked and every problem found in it is reported, so
                            // one search can show several toasts.
                            for (flight in existing) {
                                if (flight.departure == null ||
                                    flight.arrival == null ||
                                    flight.date == null ||
                                    flight.departure?.apicode == flight.arrival?.apicode
                                ) {
                                    if (flight.departure == null) {
                                        handler(R.string.destination_alert_departure)
                                    }
                                    if (flight.arrival == null) {
                                        handler(R.string.destination_alert_arrival)
                                    }
                                    if (flight.departure?.apicode == flight.arrival?.apicode) {
                                        handler(R.string.same_destination_alert)
                                    }
                                    if (flight.date == null) {
                                        handler(R.string.date_alert)
                                    }
                                    valid = false
                                }
                            }

                            if (!valid) {
                                null
                            } else {
                                val travellerDetails = preferences.travellerDetails
                                val domain = preferences.region?.fullDomainName ?: "http://www.kayak.com/"
                                val baseUrl = (domain + "in").replace("http://", "https://")
                                val classId = travellerDetails.classType.classID
                                var segmentPath = ""

                                // Each leg adds one segment. One-way gives /DEP-ARR/start and
                                // round-trip adds /end. Multi-city gives /DEP-ARR/start-h for
                                // every leg, so legs AAA-BBB and BBB-CCC give
                                // /AAA-BBB/s1-h/BBB-CCC/s2-h.
                                for (flight in existing) {
                                    when (tripType) {
                                        TripType.ONE_WAY -> {
                                            segmentPath += "/" + flight.departure?.apicode + "-" + flight.arrival?.apicode + "/" + flight.date?.start
                                        }
                                        TripType.ROUND_TRIP -> {
                                            segmentPath += "/" + flight.departure?.apicode + "-" + flight.arrival?.apicode + "/" + flight.date?.start + "/" + flight.date?.end
                                        }
                                        TripType.MULTI_CITY -> {
                                            segmentPath += "/" + flight.departure?.apicode + "-" + flight.arrival?.apicode + "/" + flight.date?.start + "-h"
                                        }
                                        else -> {
                                            // Any other trip type leaves segmentPath empty, so
                                            // only the class and passenger parts follow /flights.
                                            segmentPath = ""
                                        }
                                    }
                                }

                                val adults = travellerDetails.adult
                                val children = travellerDetails.children
                                val infants = travellerDetails.infants
                                // For one one-way leg this yields
                                // &url=/flights/AAA-BBB/<start>/<classId> before passengers are
                                // added.
                                var queryPath = "&url=/flights" + segmentPath + "/" + classId

                                // Adults are added only when at least one is set, e.g. /2adults
                                // for two.
                                if (adults >= 1) {
                                    queryPath += "/" + adults + "adults"
                                }

                                // Children and infants share one /children part. Each child adds
                                // -11 and each infant adds -1L, so two children and one infant
                                // give /children-11-11-1L.
                                if (children > 0 || infants > 0) {
                                    var childAges = ""
                                    for (i in 0 until children) {
                                        childAges += "-11"
                                    }

                                    var infantAges = ""
                                    for (i in 0 until infants) {
                                        infantAges += "-1L"
                                    }

                                    queryPath += "/children" + childAges + infantAges
                                }

                                // A sessionUserId of -1 is replaced by a fixed fallback label. Any
                                // other id is sent as its decimal string.
                                val labelId = preferences.sessionUserId.let { userId ->
                                    if (userId == -1) "fallback_m4ac" else userId.toString()
                                }

                                // queryPath begins with &url=, so it becomes one more query
                                // parameter after enc_pid and carries the whole flights path.
                                baseUrl + "?a=YOUR_AFFILIATE_ID&encoder=27_1&enc_cid=" + labelId + "&enc_pid=deeplink" + queryPath
                            }
                        }

                        if (searchUrl != null) {
                            // The URL is opened first. The app event, the log line and the
                            // exit-click analytics then record the search, and the session start
                            // is sent last.
                            fragment.requireContext().openInChrome(searchUrl)
                            AppEventsLogger.newLogger(vm.application).logEvent("fb_mobile_search")
                            app.logging.AppLogger.log("Flight search URL: $searchUrl")

                            val analytics = fragment.analytics
                            fragment.logExitClick(
                                analytics,
                                bundleOf(
                                    Pair("type", "flight_button"),
                                    Pair("screen_name", "flight_screen")
                                )
                            )

                            val sessionViewModel = fragment.viewModel
                            val sessionUserId = fragment.preferences.sessionUserId
                            val notifLabel = fragment.preferences.notifLabel
                            // The session route is "push" or "local" only when notifLabel holds
                            // that exact value. Anything else falls back to preferences.organic.
                            val sessionSource = if (notifLabel == "push") {
                                "push"
                            } else if (notifLabel == "local") {
                                "local"
                            } else {
                                fragment.preferences.organic
                            }
                            val body = StartSessionBody(
                                user_id = sessionUserId,
                                type = "deeplink",
                                route = sessionSource,
                                vertical = "flight",
                                country_code = fragment.preferences
                                    .region
                                    ?.countryCode,
                                gclid = fragment.preferences.gclid,
                                attribution = fragment.preferences
                                    .attribution
                            )
                            // The session request runs on the view model's scope, and the handler
                            // returns without waiting for it.
                            sessionViewModel.scope.launch {
                                startSessionCoroutine(body, sessionViewModel)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
