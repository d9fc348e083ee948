/*
 * Helpers for DASH code: null-safe equality, date-time parsing to epoch milliseconds, and warning
 * logs.
 */
package mediautil

import android.util.Log
import java.time.DateTimeException
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import media.MalformedContentException

object DashUtil {
    fun areEqual(a: Any?, b: Any?) = a == b

    // An ISO 8601 / xs:dateTime value in epoch milliseconds; a value without an offset is UTC.
    fun parseXsDateTime(value: String): Long = try {
        // Any parse error is a DateTimeException, so it is rethrown as MalformedContentException
        // with the text as its message.
        Instant.from(DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC).parse(value)).toEpochMilli()
    } catch (e: DateTimeException) {
        throw MalformedContentException(value)
    }
}

object DashLog {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
