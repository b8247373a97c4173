/*
 * OkHttp callback that serves two lookup stages, chosen by mode. A non-zero mode parses the public
 * IP from the response and then enqueues a geo request for it, using a new mode-0 callback that
 * carries the same language, preference store and context. Mode 0 reads the country code and
 * passes it to AppUtilsKt.applyRegionFromJson. Failures in either stage are only logged, so the
 * chain stops there and the region is left unchanged. These methods run on OkHttp's background
 * threads, not the main thread.
 */
package app.helpers;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import app.prefs.PreferenceStore;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 reads the country code from a geo lookup; any other mode reads the public IP
 * and then starts the geo lookup for it.
 */
public final class LocationLookupCallback implements Callback {
    /**
     * 0 selects the geo stage; any other value selects the IP stage.
     */
    private final int mode;
    private final String deviceLang;
    private final PreferenceStore target;
    private final Context context;

    public LocationLookupCallback(String deviceLang, PreferenceStore target, Context context, int mode){
        this.mode = mode;
        this.deviceLang = deviceLang;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Neither stage retries or falls back to a default region on a network failure.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Log.e("Geo Lookup", "Failed to fetch location", e);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Log.e("IP Lookup", "Failed to fetch IP", e);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");

                // A response with no body ends the stage quietly, with nothing logged and no
                // region update.
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // string() reads the whole body. An IOException while reading it leaves
                        // this method and reaches OkHttp.
                        String jsonData = body.string();
                        JSONObject json = new JSONObject(jsonData);
                        // A missing countryCode key falls back to "us", so a reply without that
                        // field still applies the "us" region.
                        String country = json.optString("countryCode", "us");
                        Intrinsics.checkNotNull(country);
                        AppUtilsKt.applyRegionFromJson(country, deviceLang, target, context);

                        // The full JSON is logged only after the region has been applied.
                        Log.d("Geo Lookup", "Country: " + json);
                    } catch (JSONException e) {
                        // A body that is not valid JSON skips the region update.
                        Log.e("Geo Lookup", "Failed to parse location", e);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");

                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // getString throws JSONException when "ip" is absent; that is caught
                        // below, so no geo request is started.
                        String ip = new JSONObject(body.string()).getString("ip");
                        Log.d("IP Lookup", "Public IP: " + ip);
                        // The geo URL is the rentalcars.geo.url system property, or the built-in
                        // default when unset, with the IP string appended directly, so the base
                        // must end where the IP belongs.
                        Intrinsics.checkNotNull(ip);
                        // A new client is built per call. The geo stage reuses deviceLang, target and
                        // context, so its result reaches the region update.
                        new OkHttpClient()
                                .newCall(new Request.Builder().url(System.getProperty("rentalcars.geo.url", "http://ip-api.com/json/").concat(ip)).build())
                                .enqueue(new LocationLookupCallback(deviceLang, target, context, 0));
                    } catch (JSONException e) {
                        // A failed IP parse ends the chain before the geo stage.
                        Log.e("IP Lookup", "Failed to parse IP", e);
                    }
                }
                return;
            }
        }
    }
}
