package app.helpers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.OffsetDateTime

/**
 * Writes a notification's trigger time (NotificationData.triggerTime, kept inside the stored
 * NotifCall records) as ISO text such as "2025-03-05T18:40:00+01:00" and reads it back. Gson's
 * default field mapping cannot reach into java.time classes.
 */
class OffsetDateTimeTypeAdapter : TypeAdapter<OffsetDateTime>() {

    override fun write(out: JsonWriter, value: OffsetDateTime?) {
        out.value(value?.toString())
    }

    override fun read(reader: JsonReader): OffsetDateTime? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return OffsetDateTime.parse(reader.nextString())
    }
}
