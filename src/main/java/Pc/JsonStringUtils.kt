/*
 * Appends a string as a quoted, escaped JSON literal through JsonPrimitive's string form.
 */
package Pc

import kotlinx.serialization.json.JsonPrimitive

object JsonStringUtils {
    fun printQuoted(builder: StringBuilder, value: String) {
        builder.append(JsonPrimitive(value).toString())
    }
}
