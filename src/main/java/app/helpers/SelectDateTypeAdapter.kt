package app.helpers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import java.time.LocalDate

/**
 * Writes the hotel dates (hotel_date_model) in the shape ModelDeserializer(1) reads back:
 * {"start": "2025-03-05", "end": "2025-03-07"}, plain ISO days. A missing day is written as null.
 */
class SelectDateTypeAdapter : TypeAdapter<SelectDateModel>() {

    override fun write(out: JsonWriter, value: SelectDateModel?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("start").value(value.start?.toString())
        out.name("end").value(value.end?.toString())
        out.endObject()
    }

    override fun read(reader: JsonReader): SelectDateModel {
        var start: LocalDate? = null
        var end: LocalDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "start" -> start = LocalDate.parse(reader.nextString())
                "end" -> end = LocalDate.parse(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return SelectDateModel(start, end)
    }
}
