/*
 * Declares reading and writing of the app's persisted state: region, session ids, travel search
 * choices (flight, hotel dates, destination, guests, pick-up and drop-off locations), ad and
 * notification data, and attribution values. Most values come in get and save pairs. Some are only
 * read here and some only written, so callers of this interface cannot round-trip those.
 */
package app.prefs;

import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.DestinationModel;
import com.zennoto.rentalcars.dataprovider.FlightLocModel;
import com.zennoto.rentalcars.dataprovider.FlightModel;
import com.zennoto.rentalcars.dataprovider.GuestModel;
import com.zennoto.rentalcars.dataprovider.LocationListModel;
import com.zennoto.rentalcars.dataprovider.NotifCall;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import com.zennoto.rentalcars.dataprovider.SelectDateModel;
import com.zennoto.rentalcars.dataprovider.SelectedDateModel;
import com.zennoto.rentalcars.dataprovider.SidModel;
import com.zennoto.rentalcars.dataprovider.Traveller;
import com.zennoto.rentalcars.user_session.responses.Attribution;

import org.json.JSONObject;

import java.util.List;

/**
 * The app's stored settings and last choices (SharedPreferences file M4_CarRental); PreferencesStore
 * is the one implementation. Declared in Java so that Kotlin callers can read the getters as
 * properties (preferences.region, preferences.flightData ...).
 */
public interface PreferenceStore {

    void saveRegion(RegionModel region);

    RegionModel getRegion();

    /**
     * Read-only here, because no save method for attribution is declared.
     */
    Attribution getAttribution();

    SidModel getSessionId();

    void saveSessionId(SidModel sessionId);

    /**
     * The ads session id is a separate value from the one in getSessionId and saveSessionId, with
     * its own pair.
     */
    SidModel getSessionIdAds();

    void saveSessionIdAds(SidModel sessionId);

    /**
     * Write-only here, because no getter for the open count is declared.
     */
    void editCurrentAppOpenCount(int count);

    /**
     * The result is a primitive int, so a missing user id cannot be returned as null.
     */
    int getSessionUserId();

    Traveller getTravellerDetails();

    List<DestinationModel> getHotelHistory();

    List<FlightLocModel> getFlightHistory();

    String getGclid();

    void saveGclid(String gclid);

    SelectDateModel getHotelDateModel();

    DestinationModel getHotelDestination();

    GuestModel getHotelGuests();

    SelectedDateModel getDateModel();

    FlightModel getFlightData();

    void saveFlightData(FlightModel flightModel);

    NotifCall getCallAdsNotif();

    void saveCallAdsNotif(NotifCall call);

    NotifCall getCallLocalNotif();

    void saveCallLocalNotif(NotifCall call);

    /**
     * No getter for the cluster value is declared, so it cannot be read back through this
     * interface.
     */
    void saveClusterValue(String clusterValue);

    void saveAdsList(List<AdsData> list);

    List<AdsData> getAdsList();

    String getNotifLabel();

    void saveNotifLabel(String label);

    String getOrganic();

    void saveOrganic(String organic);

    LocationListModel getPickUpLocation();

    void savePickUpLocation(LocationListModel location);

    LocationListModel getDropOffLocation();

    void saveDropOffLocation(LocationListModel location);

    String getPreferredLanguage();

    void saveReferrerUrl(String url);

    /**
     * Returns an org.json object rather than one of the model types the other getters use.
     */
    JSONObject getAgencyLogo();
}
