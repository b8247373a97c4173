package app.helpers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zennoto.rentalcars.dataprovider.FlightModel
import java.lang.reflect.Type

/**
 * Writes a FlightModel in the shape ModelDeserializer(0) reads: "departure" and "arrival" as
 * objects, the leg's dates as plain ISO days under "start" and "end". A missing part is left out.
 */
object ModelSerializer : JsonSerializer<FlightModel> {

    override fun serialize(src: FlightModel, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        src.departure?.let { json.add("departure", context.serialize(it)) }
        src.arrival?.let { json.add("arrival", context.serialize(it)) }
        src.date?.start?.let { json.addProperty("start", it.toString()) }
        src.date?.end?.let { json.addProperty("end", it.toString()) }
        return json
    }
}
