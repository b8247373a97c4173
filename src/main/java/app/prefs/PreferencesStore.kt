/*
 * Persists app state in one SharedPreferences instance, mostly as JSON text under fixed string
 * keys that the getters turn back into model objects. Most getters treat a missing or empty entry
 * as absent and return null, an empty list or a default model. Some defaults depend on the region
 * stored by saveRegion: a country code matching "us" gives a default hotel destination and flight
 * route, and the first supported language sets the preferred language. Hotel and flight dates go
 * through custom Gson adapters and are checked on every read, so past or reversed ranges come back
 * as future defaults.
 */
package app.prefs

import android.content.SharedPreferences
import app.flights.FlightDefaults
import app.helpers.ModelDeserializer
import app.helpers.ModelSerializer
import app.helpers.OffsetDateTimeTypeAdapter
import app.hotels.coroutines.HotelDefaults
import app.logging.AppLogger
import app.text.StringUtils
import app.util.putString
import com.zennoto.rentalcars.dataprovider.AdsData
import com.zennoto.rentalcars.dataprovider.DestinationModel
import com.zennoto.rentalcars.dataprovider.FlightLocModel
import com.zennoto.rentalcars.dataprovider.FlightModel
import com.zennoto.rentalcars.dataprovider.GuestModel
import com.zennoto.rentalcars.dataprovider.LocationListModel
import com.zennoto.rentalcars.dataprovider.NotifCall
import com.zennoto.rentalcars.dataprovider.RegionModel
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import com.zennoto.rentalcars.dataprovider.SelectedDateModel
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel
import com.zennoto.rentalcars.dataprovider.SidModel
import com.zennoto.rentalcars.dataprovider.Traveller
import com.zennoto.rentalcars.preference.AdsListType
import com.zennoto.rentalcars.preference.FlightRecentSearchesType
import com.zennoto.rentalcars.preference.HotelRecentSearchesType
import com.zennoto.rentalcars.user_session.responses.Attribution
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.OffsetDateTime
import org.json.JSONObject

/**
 * This is the PreferencesStore class, implementing PreferenceStore interface
 */
class PreferencesStore(@JvmField val prefs: SharedPreferences) : PreferenceStore {

    /** Reads and writes the NotifCall records, whose notification data holds an OffsetDateTime. */
    private val notifGson = GsonBuilder()
        .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeTypeAdapter())
        .create()

    /**
     * The region JSON stored here feeds getRegion, and through it getHotelDestination,
     * getFlightData and getPreferredLanguage.
     */
    override fun saveRegion(it: RegionModel) {
        val region = Gson().toJson(it)
        prefs.putString("region_obj", region)
    }

    override fun getRegion(): RegionModel? {
        // A missing key falls back to the empty string, so a never-saved entry and a blank entry
        // both return null without reaching Gson.
        val region = prefs.getString("region_obj", "") ?: ""
        return if (region == "") null else Gson().fromJson(region, RegionModel::class.java)
    }

    override fun getAttribution(): Attribution? {
        val attribution = prefs.getString("attribution_data", "") ?: ""
        return if (attribution == "") null else Gson().fromJson(attribution, Attribution::class.java)
    }

    override fun getSessionId(): SidModel? {
        val sessionId: String = prefs.getString("session_id", "") ?: ""
        return if (sessionId == "") null
        else Gson().fromJson(sessionId, SidModel::class.java)
    }


    /**
     * Same scheme as getSessionId, but under its own key, so the ads session and the main session
     * are stored separately.
     */
    override fun getSessionIdAds(): SidModel? {
        val sessionId: String = prefs.getString("session_id_ads", "") ?: ""
        return if (sessionId == "") null
        else Gson().fromJson(sessionId, SidModel::class.java)
    }

    override fun editCurrentAppOpenCount(count: Int) {
        AppLogger.tag("AppOpenCount").debug("Review Request Count SAVING== $count")
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process sees the new count immediately.
        prefs.edit().putInt("req_at_count", count).apply()
    }

    override fun getSessionUserId(): Int {
        // Returns -1 when no user id has been stored.
        return prefs.getInt("SESSION_USER_ID", -1)
    }

    override fun getTravellerDetails(): Traveller {
        val traveller = prefs.getString("traveller_details", "") ?: ""
        // An unsaved traveller yields a fresh Traveller rather than null, and the !! means callers
        // never receive null from the parse path.
        return if (traveller == "") Traveller()
        else Gson().fromJson(traveller, Traveller::class.java)!!
    }

    override fun getHotelHistory(): List<DestinationModel>? {
        // A missing key leaves json null, and Gson returns null for null input; any parse failure
        // is caught, so both cases end in null.
        val json: String? = prefs.getString("hotel_history", null)
        return try {
            val GSON = Gson()
            // HotelRecentSearchesType supplies the generic list type, because a plain class
            // literal cannot carry the element type through erasure.
            val type = HotelRecentSearchesType().type
            GSON.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }



    override fun getFlightHistory(): List<FlightLocModel>? {
        // Same pattern as getHotelHistory, with the flight history key and element type.
        val json: String? = prefs.getString("flight_history", null)
        return try {
            val GSON = Gson()
            val type = FlightRecentSearchesType().type
            GSON.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }


    override fun getGclid(): String? {
        return prefs.getString("gclid", null)
    }



    override fun getHotelDateModel(): SelectDateModel {
        val dateJson = prefs.getString("hotel_date_model", null)

        // Only a missing key leads to the default; any stored text, even an empty string, is
        // handed to the deserializer.
        if (dateJson == null) {
            // Default date-only range: tomorrow + the day after
            val defaultStart = LocalDate.now().plusDays(1)
            val defaultEnd = defaultStart.plusDays(1)
            return safeDateRange(defaultStart, defaultEnd)
        }
        else {
            // A new Gson with ModelDeserializer(1) for SelectDateModel is built on each call.
            val gson = GsonBuilder()
                .registerTypeAdapter(SelectDateModel::class.java, ModelDeserializer(1))
                .create()
            val dateModel = gson.fromJson(dateJson, SelectDateModel::class.java)

            // Extract and validate date-only range
            val sanitizedStart = dateModel.start
            val sanitizedEnd = dateModel.end
            // Stored dates also pass through safeDateRange, so a saved range that has since moved
            // into the past is replaced.
            return safeDateRange(sanitizedStart, sanitizedEnd)
        }
    }

    /**
     * Ensures the date range is valid and in the future.
     * Uses LocalDate for date-only comparison.
     */
    private fun safeDateRange(start: LocalDate?, end: LocalDate?): SelectDateModel {
        // Example with today as day D: start D-2 and end D-1 become D+1 to D+2; start D+3 and end
        // D+1 become D+3 to D+4; start D+3 and end D+5 are kept. A null start skips both checks,
        // so the pair is returned as given, null end included.
        val today = LocalDate.now()
        return when {
            // The past-start check runs first, so a past start with a reversed end gets the
            // tomorrow default rather than start plus one day.
            start != null && start.isBefore(today) -> {
                val defaultStart = today.plusDays(1)
                SelectDateModel(defaultStart, defaultStart.plusDays(1))
            }
            end != null && start != null && end.isBefore(start) -> {
                SelectDateModel(start, start?.plusDays(1)) // Reset end if invalid
            }
            else -> {
                SelectDateModel(start, end)
            }
        }
    }


    override fun getHotelDestination(): DestinationModel? {
        var destination = prefs.getString("hotel_destination", "") ?: ""
        // With nothing stored, a default destination is returned only when the saved region's
        // country code matches "us". Any other code, a null code or no region gives null.
        return if (destination == "") {
            val region = getRegion()
            val countryCode = region?.countryCode
            if (countryCode != null) {
                // Use StringUtils.equalsIgnoreCase for comparison
                if (StringUtils.equalsIgnoreCase(countryCode, "us", true)) {
                    HotelDefaults.defaultDestination
                } else {
                    null
                }
            }
            else {
                null
            }
        } else {
            Gson().fromJson(destination, DestinationModel::class.java)
        }
    }

    override fun getHotelGuests(): GuestModel {
        val guests = prefs.getString("hotel_guests", null)
        // A missing key makes Gson return null and the !! throws. The catch turns that, like
        // malformed JSON, into a default GuestModel.
        return try {
            Gson().fromJson(guests, GuestModel::class.java)!!
        } catch (e: Exception) {
            GuestModel()
        }
    }

    override fun getDateModel(): SelectedDateModel? {
        val date = prefs.getString("date_model", "") ?: ""
        return if (date == "") null
        else Gson().fromJson(date, SelectedDateModel::class.java)
    }

    override fun getFlightData(): FlightModel {
        val flightData = prefs.getString("flight_data", null)

        // Unlike the hotel date model, an empty stored string also counts as missing here.
        if (flightData.isNullOrEmpty()) {
            val defaultOrigin: FlightLocModel? = null
            val defaultDestination: FlightLocModel? = null
            // The default trip starts one month from today and ends seven days after that.
            val defaultStart = LocalDate.now().plusMonths(1)
            val defaultDates = SelectedFlightDateModel(defaultStart, defaultStart.plusDays(7))
            var flightModel = FlightModel(defaultOrigin, defaultDestination, defaultDates)
            val region = getRegion()
            if (region != null) {
                // Use StringUtils.equalsIgnoreCase for comparison
                val countryCode = region.countryCode
                if (countryCode != null) {
                    if (StringUtils.equalsIgnoreCase(countryCode, "us", true)) {
                        // This positional copy replaces only the origin and destination and keeps
                        // the default dates.
                        flightModel = flightModel.copy(
                            FlightDefaults.defaultOrigin,
                            FlightDefaults.defaultDestination
                        )
                    }
                }
            }
            return flightModel
        } else {
            val gson = GsonBuilder()
                .registerTypeAdapter(FlightModel::class.java, ModelDeserializer(0))
                .create()

            // The !! throws if the stored text deserializes to null.
            val flightModel = gson.fromJson(flightData, FlightModel::class.java)!!
            val startDate = flightModel.date?.start
            val endDate = flightModel.date?.end

            // Same rule as safeDateRange, except both dates are reset together: a past start, or
            // an end before the start, gives the one-month-out, seven-day default. The origin and
            // destination are kept.
            return if ((startDate != null && startDate.isBefore(LocalDate.now())) ||
                (endDate != null && startDate != null && endDate.isBefore(startDate))
            ) {
                val defaultStart = LocalDate.now().plusMonths(1)
                val defaultDates = SelectedFlightDateModel(defaultStart, defaultStart.plusDays(7))

                flightModel.copy(date = defaultDates)
            } else {
                flightModel
            }
        }
    }

    override fun getCallAdsNotif(): NotifCall? {
        val callNotif = prefs.getString("call_ads_notif", "") ?: ""
        return if (callNotif == "") null
        else notifGson.fromJson(callNotif, NotifCall::class.java)
    }

    override fun saveCallAdsNotif(call: NotifCall?) {
        // Gson writes a null call as the text null, and getCallAdsNotif parses that back to null.
        val str = notifGson.toJson(call)
        prefs.putString("call_ads_notif", str)
    }

    override fun getCallLocalNotif(): NotifCall? {
        val callNotif = prefs.getString("call_local_notif", "") ?: ""
        return if (callNotif == "") null
        else notifGson.fromJson(callNotif, NotifCall::class.java)
    }

    override fun saveCallLocalNotif(call: NotifCall?) {
        val str = notifGson.toJson(call)
        prefs.putString("call_local_notif", str)
    }

    override fun saveClusterValue(clusterValue: String) {
        // The value is logged before it is written.
        AppLogger.log("settingcluster = $clusterValue")
        prefs.putString("cluster_val", clusterValue)
    }


    override fun saveAdsList(list: List<AdsData>) {
        // Written as a typed array; getAdsList reads the same JSON back as a list through
        // AdsListType.
        val ads = Gson().toJson(list.toTypedArray(), Array<AdsData>::class.java)
        prefs.putString("ads_list", ads)
    }

    override fun getAdsList(): List<AdsData> {
        val ads = prefs.getString("ads_list", "") ?: ""
        // When no ads are stored this returns an empty list, never null.
        return if (ads == "") emptyList()
        else {
            val gson = Gson()
            val type = AdsListType().type
            gson.fromJson<List<AdsData>>(ads, type)!!
        }
    }

    override fun getNotifLabel(): String {
        // Defaults to "normal" when nothing is stored; the elvis covers a null result from
        // getString.
        return prefs.getString("notif_label", "normal") ?: "normal"
    }

    override fun saveNotifLabel(label: String?) {
        prefs.putString("notif_label", label)
    }

    override fun getOrganic(): String {
        // Returns the empty string when no value has been stored.
        return prefs.getString("organic", "") ?: ""
    }

    override fun getDropOffLocation(): LocationListModel? {
        // saveDropOffLocation stores the empty string for null, and this getter maps that back to
        // null.
        val dropOff: String = prefs.getString("drop_off_loc", "") ?: ""
        return if (dropOff == "") null
        else Gson().fromJson(dropOff, LocationListModel::class.java)
    }

    override fun getPickUpLocation(): LocationListModel? {
        val pickUp = prefs.getString("pick_up_loc", "") ?: ""
        return if (pickUp == "") null
        else Gson().fromJson(pickUp, LocationListModel::class.java)
    }

    override fun saveOrganic(organic: String?) {
        prefs.putString("organic", organic)
    }

    override fun getPreferredLanguage(): String {

        // Falls back to "en" when there is no region, no language list or an empty list. Otherwise
        // the first listed language is used.
        return getRegion()?.supportedLanguages?.firstOrNull() ?: "en"
    }

    override fun saveDropOffLocation(location: LocationListModel?) {
        // Null is stored as the empty string rather than Gson's null text, which matches the empty
        // check in getDropOffLocation.
        val str = if (location != null) Gson().toJson(location) else ""
        prefs.putString("drop_off_loc", str)
    }

    override fun savePickUpLocation(location: LocationListModel?) {
        val str = if (location != null) Gson().toJson(location) else ""
        prefs.putString("pick_up_loc", str)
    }



    override fun saveFlightData(flightModel: FlightModel) {
        // Serialized with ModelSerializer registered for FlightModel; getFlightData reads this key
        // with ModelDeserializer(0).
        val str = GsonBuilder().registerTypeAdapter(FlightModel::class.java, ModelSerializer)
            .create().toJson(flightModel)
        prefs.putString("flight_data", str)
    }

    override fun saveGclid(gclid: String?) {
        prefs.putString("gclid", gclid)
    }

    override fun saveReferrerUrl(url: String?) {
        prefs.putString("referrer_url", url)
    }

    override fun getAgencyLogo(): JSONObject? {
        val agencyLogo = prefs.getString("agencylogo_obj", "") ?: ""

        return if (agencyLogo == "") null
        else {
            AppLogger.log("getAgencyLogo = $agencyLogo")
            // The stored text is parsed with org.json rather than Gson, and malformed text makes
            // the JSONObject constructor throw JSONException.
            JSONObject(agencyLogo)
        }
    }


    override fun saveSessionId(sessionId: SidModel?) {
        // A null session is written as the JSON text null, which getSessionId parses back to null.
        val str = Gson().toJson(sessionId)
        prefs.putString("session_id", str)
    }

    override fun saveSessionIdAds(sessionId: SidModel?) {
        val str = Gson().toJson(sessionId)
        prefs.putString("session_id_ads", str)
    }

}
