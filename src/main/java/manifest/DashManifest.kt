/*
 * A parsed manifest: periods with start times, a publish time, a dynamic flag, and an optional
 * location and UTC timing.
 */
package manifest

import android.net.Uri

class Period(val startMs: Long)

class UtcTimingElement(val schemeIdUri: String, val value: String)

class DashManifest(val periods: List<Period>, val dynamic: Boolean, val publishTimeMs: Long, val location: Uri?, val utcTiming: UtcTimingElement?) {
    fun getPeriod(index: Int) = periods[index]
}
