/*
 * Gson deserializer whose constructor kind picks the result type: 0 builds a FlightModel, 1 a
 * SelectDateModel, and any other value a SelectedDateTimeModel. Kind 0 is lenient: missing fields
 * become nulls, and any error returns a model filled with nulls. The other two throw on null JSON
 * or on dates that fail to parse. Dates use the ISO local formats yyyy-MM-dd and
 * yyyy-MM-ddTHH:mm[:ss].
 */
package app.helpers;

import com.zennoto.rentalcars.dataprovider.FlightLocModel;
import com.zennoto.rentalcars.dataprovider.FlightModel;
import com.zennoto.rentalcars.dataprovider.SelectDateModel;
import com.zennoto.rentalcars.dataprovider.SelectedDateTimeModel;
import com.zennoto.rentalcars.dataprovider.SelectedFlightDateModel;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.logging.AppLogger;

public final class ModelDeserializer implements JsonDeserializer {

    /**
     * Set once per instance and the only thing that chooses the branch; typeOfT is never read.
     */
    private final int  kind;

    public ModelDeserializer(int kind){
        this.kind = kind;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        switch (kind) {
            case 0:
                // --- FlightModel ---
                try {
                    JsonObject obj = null;
                    if (json != null) {
                        // getAsJsonObject throws on a non-object element; the outer catch turns
                        // that into an all-null FlightModel.
                        obj = json.getAsJsonObject();
                    }

                    FlightLocModel departure = null;
                    // The nested locations go through the Gson context, so any adapter registered
                    // for FlightLocModel applies; a null context leaves both as null.
                    if (context != null) {
                        departure = context.deserialize(obj != null ? obj.get("departure") : null, FlightLocModel.class);
                    }
                    FlightLocModel arrival = null;
                    if (context != null) {
                        arrival = context.deserialize(obj != null ? obj.get("arrival") : null, FlightLocModel.class);
                    }

                    String startStr = null;
                    if (obj != null && obj.get("start") != null) {
                        startStr = obj.get("start").getAsString();
                    }
                    String endStr = null;
                    if (obj != null && obj.get("end") != null) {
                        endStr = obj.get("end").getAsString();
                    }

                    DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
                    SelectedFlightDateModel selectedFlightDate = null;
                    try {
                        // A missing or empty string gives a null date instead of an error, so a
                        // one-way flight can have start set and end null.
                        LocalDate startDate = startStr != null && !startStr.isEmpty() ? LocalDate.parse(startStr, formatter) : null;
                        LocalDate endDate = endStr != null && !endStr.isEmpty() ? LocalDate.parse(endStr, formatter) : null;
                        selectedFlightDate = new SelectedFlightDateModel(startDate, endDate);
                    } catch (Exception e2) {
                        AppLogger.tag("MFlow").d("Error in FlightModelDeserializer ", e2);
                        selectedFlightDate = new SelectedFlightDateModel(null, null);
                    }
                    return new FlightModel(departure, arrival, selectedFlightDate);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    AppLogger.tag("MFlow").d("Error in FlightModelDeserializer ", e3);
                    return new FlightModel(null, null, null);
                }
            case 1:
                // --- SelectDateModel ---
                JsonObject obj1 = null;
                if (json != null) {
                    obj1 = json.getAsJsonObject();
                }

                // Only null JSON is rejected here, with JsonParseException.
                if (obj1 == null){
                    throw new JsonParseException("Invalid JSON");
                }
                // Both keys are required. Values must be yyyy-MM-dd, or LocalDate.parse throws
                // DateTimeParseException, which propagates to the Gson caller.
                String sStart = obj1.get("start").getAsString();
                String sEnd = obj1.get("end").getAsString();
                DateTimeFormatter f1 = DateTimeFormatter.ISO_LOCAL_DATE;
                LocalDate sDate = LocalDate.parse(sStart, f1);
                LocalDate eDate = LocalDate.parse(sEnd, f1);
                return new SelectDateModel(sDate, eDate);
            default:
                // --- SelectedDateTime ---
                JsonObject obj2 = null;
                if (json != null) {
                    obj2 = json.getAsJsonObject();
                }

                if (obj2 == null){
                    throw new JsonParseException("Invalid JSON");
                }
                String ps = obj2.get("pickUp").getAsString();
                String ds = obj2.get("dropOff").getAsString();
                // The ISO local date-time format accepts no offset or zone, so a value like
                // yyyy-MM-ddT10:00Z fails to parse and the exception propagates.
                DateTimeFormatter f2 = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
                LocalDateTime pd = LocalDateTime.parse(ps, f2);
                LocalDateTime dd = LocalDateTime.parse(ds, f2);
                Intrinsics.checkNotNull(pd);
                Intrinsics.checkNotNull(dd);
                return new SelectedDateTimeModel(pd, dd);
        }
    }
}
