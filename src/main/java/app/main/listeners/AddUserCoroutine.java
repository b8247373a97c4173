/*
 * Coroutine body that handles the reply to an add-user request. Only when the response is an
 * AddUserResponse does it save the user id and the Gson-serialized attribution to preferences,
 * gather the OneSignal user id and the advertising id, and build a JSON object of app, region and
 * id details. It then sets the view model's state to true. A null response or one of another type
 * returns Unit and leaves both the preferences and the state untouched. create copies the three
 * captured fields into a new instance bound to a new continuation, and invoke runs that copy's
 * invokeSuspend.
 */
package app.main.listeners;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import util.MessageFormatter;
import kotlin.jvm.functions.Function2;
import app.logging.AppLogger;
import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;

import com.zennoto.rentalcars.dataprovider.DeviceIdData;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import com.zennoto.rentalcars.ui.main.MainViewModel;
import com.zennoto.rentalcars.user_session.responses.AddUserResponse;
import com.zennoto.rentalcars.user_session.responses.Attribution;
import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class AddUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values captured from the caller and carried unchanged into every copy made by create.
     */
    public final Object response;
    public final MainViewModel model;
    public final DeviceIdData deviceData;

    /**
     * Arity 2 matches the two arguments of Function2.invoke, the scope and the continuation.
     */
    public AddUserCoroutine(Object response, MainViewModel model, DeviceIdData deviceIdData, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.model = model;
        this.deviceData = deviceIdData;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AddUserCoroutine(this.response, this.model, this.deviceData, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddUserCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, so the body only runs on a successful
        // resume.
        kotlin.ResultKt.throwOnFailure(result);
        Object responseValue = this.response;
        String adidAlt = "";

        if (responseValue != null && responseValue instanceof AddUserResponse) {
            AppLogger.tagged("ADD_USER").info(MessageFormatter.concat("Success Response= ", responseValue));
            MainViewModel mainViewModel = this.model;
            PreferenceStore storeInstance = mainViewModel.preferences;
            AddUserResponse addUserResponse = (AddUserResponse) responseValue;
            Integer user_id = addUserResponse.getUser_id();
            ((PreferencesStore) storeInstance).prefs.edit().putInt("SESSION_USER_ID", user_id != null ? user_id.intValue() : -1).apply();
            Attribution attribution = addUserResponse.getAttribution();
            String adjustId = null;
            // A null attribution becomes the empty string, not "null", so attribution_data always
            // holds a string.
            String attributionString = attribution != null ? (new Gson()).toJson(attribution) : null;
            if (attributionString == null) {
                attributionString = "";
            }
            ((PreferencesStore) storeInstance).prefs.edit().putString("attribution_data", attributionString).apply();

            OSDeviceState deviceState = OneSignal.getDeviceState();
            // A null device state or user id also ends up as "".
            String oneSignalUserId = deviceState != null ? deviceState.getUserId() : null;
            if (oneSignalUserId == null) {
                oneSignalUserId = "";
            }
            // The device id counts as an advertising id only when its type is exactly "gps_adid".
            // Any other type leaves advertId null.
            String advertId = kotlin.jvm.internal.Intrinsics.areEqual(this.deviceData.getDeviceIdType(), "gps_adid") ? this.deviceData.getDeviceId() : null;
            storeInstance = mainViewModel.preferences;
            AppLogger.log("ADJUST adid = " + null);
            AppLogger.log("ADJUST oneSignalUserID = " + oneSignalUserId);
            AppLogger.log("ADJUST gaid = " + advertId);
            // Any exception here, including a JSONException from put, is printed and swallowed, so
            // the state update below still runs.
            try {
                RegionModel region = ((PreferencesStore) storeInstance).getRegion();
                // instance_id falls back to "" when it is unset.
                String string = ((PreferencesStore) storeInstance).prefs.getString("instance_id", "");
                if (string != null) {
                    adidAlt = string;
                }
                // Without a saved region, no JSON is built.
                if (region != null) {
                    JSONObject json = new JSONObject();
                    json.put("AppLanguage", ((PreferencesStore) storeInstance).getPreferredLanguage());
                    json.put("AppCurrency", region.getCurrencyCode());
                    String countryValue = region.getCountryCode();
                    // Missing country code and name default to "us" and "United States".
                    json.put("AppCountryCode", countryValue != null ? countryValue : "us");
                    countryValue = region.getCountryName();
                    json.put("AppCountryName", countryValue != null ? countryValue : "United States");
                    json.put("Build", "ANDROID");
                    json.put("Build Version", "4.5.4");
                    json.put("instance_id", adidAlt);
                    // The same session user id is written under both "Uid" and "uid".
                    json.put("Uid", ((PreferencesStore) storeInstance).getSessionUserId());
                    json.put("uid", ((PreferencesStore) storeInstance).getSessionUserId());
                    json.put("gps_adid", advertId);
                    json.put("adjustid", adjustId);
                    json.put("Onesignalid", oneSignalUserId);
                    json.put("adid", adjustId);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // This is reached whether or not the try block succeeded.
            mainViewModel.state.setValue(Boolean.TRUE);
        }
        // The body never returns the COROUTINE_SUSPENDED marker, so the coroutine completes in a
        // single step.
        return Unit.INSTANCE;
    }
}
