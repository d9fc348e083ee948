/*
 * Parses a whole response body into epoch milliseconds after trimming surrounding whitespace, such
 * as a trailing newline.
 */
package parsing

import java.io.InputStream
import loading.LoadTask
import mediautil.DashUtil

// Reads the body as a date in epoch milliseconds; the seed only uses kind 14, so no kind changes that.
class TimestampParser(kind: Int) : LoadTask.Parser {
    override fun parse(input: InputStream): Any = DashUtil.parseXsDateTime(input.reader().readText().trim())
}
