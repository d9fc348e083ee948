package json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

typealias JsonObject = kotlinx.serialization.json.JsonObject

class JsonFormat(private val json: Json) {
    fun <T> decode(deserializer: DeserializationStrategy<T>, string: String): T = json.decodeFromString(deserializer, string)

    companion object {
        val standard = JsonFormat(Json)
    }
}

// Throws when the element is not a primitive.
val JsonElement.primitive: JsonPrimitive get() = jsonPrimitive

val JsonPrimitive.contentOrNull: String? get() = if (this is JsonNull) null else content
