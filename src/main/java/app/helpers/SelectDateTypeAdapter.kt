package app.helpers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import java.lang.reflect.Type

/**
 * Writes the hotel dates (hotel_date_model) in the shape ModelDeserializer(1) reads back:
 * {"start": "2025-03-05", "end": "2025-03-07"}, plain ISO days. A missing day is left out.
 */
class SelectDateTypeAdapter : JsonSerializer<SelectDateModel> {

    override fun serialize(src: SelectDateModel, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        src.start?.let { json.addProperty("start", it.toString()) }
        src.end?.let { json.addProperty("end", it.toString()) }
        return json
    }
}
