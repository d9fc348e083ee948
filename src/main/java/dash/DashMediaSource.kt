/*
 * Keeps the state that the manifest and UTC timing load callbacks read and update for a DASH
 * source. refreshRunnable reloads the manifest through Loader, which loads on the calling thread
 * and then reports to a TypedDelegate built over this source. DashLoadCallback turns a parsed
 * server time into the realtime offset and records timing failures in fatalError.
 */
package dash

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.connections.TypedDelegate
import datasource.DataSource
import events.EventDispatcher
import events.LoadEventInfo
import java.io.IOException
import loading.LoadCallback
import loading.LoadErrorAction
import loading.LoadErrorActions
import loading.LoadErrorPolicy
import loading.LoadTask
import loading.Loadable
import loading.Loader
import manifest.DashManifest
import parsing.TimestampParser

const val TIME_UNSET = -9223372036854775807L

// The state the manifest load callbacks read and write. No MPD parser is part of this library, so
// the caller gives [manifestParser].
class DashMediaSource(var manifestUri: Uri, val dataSource: DataSource, private val manifestParser: LoadTask.Parser) {
    val eventDispatcher = EventDispatcher()
    val loader = Loader()
    val errorPolicy = LoadErrorPolicy()
    /**
     * Reloads posted here run on the main looper, one at a time.
     */
    val handler = Handler(Looper.getMainLooper())
    val manifestUriLock = Any()
    var manifest: DashManifest? = null
    var processedManifest: DashManifest? = null
    var dynamicManifest = true
    /**
     * In microseconds, unlike the millisecond publish times in DashManifest.
     */
    var expiredPublishTimeUs = TIME_UNSET
    /**
     * Wall-clock milliseconds minus elapsedRealtime, so adding it to an elapsedRealtime reading
     * gives the server's time.
     */
    var elapsedRealtimeOffsetMs = TIME_UNSET
    var loadStartTimestampMs = 0L
    var loadEndTimestampMs = 0L
    var firstPeriodId = 0
    var reloadAttempts = 0
    var fatalError: IOException? = null

    // Loads the manifest again; the delegate's kind does not matter to its load callbacks.
    val refreshRunnable = Runnable {
        // The URI is copied under the lock before the load begins, so a change made during the
        // load does not alter this load.
        val uri = synchronized(manifestUriLock) { manifestUri }
        // Loader returns only after the callback has run, since the load happens on this thread.
        loader.startLoading(LoadTask(dataSource, uri, 4, manifestParser), TypedDelegate(0, this), 1)
    }

    // Only records which manifest was processed; no timeline is built from it here.
    fun processManifest(scheduleRefresh: Boolean) {
        processedManifest = manifest
    }

    fun onTimeResolutionError(e: IOException) {
        // Only stores the error; nothing is thrown or retried here.
        fatalError = e
    }

    // No NTP server can be reached, so this machine's clock stands in for the server time.
    fun resolveTimeOffsetWithNtp() {
        // Example: a wall clock of 10,000 ms with elapsedRealtime at 3,000 ms gives an offset of
        // 7,000.
        elapsedRealtimeOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        processManifest(true)
    }

    fun onManifestLoadCanceled(task: LoadTask, elapsedRealtime: Long, loadDurationMs: Long) {
        // The event carries the task's id and spec with the given times, and the task's type as
        // its data type.
        eventDispatcher.loadCanceled(LoadEventInfo(task.taskId, task.dataSpec, elapsedRealtime, loadDurationMs), task.type)
    }
}

// Handles a UTC timing load: the server time it parsed, minus the moment the load ended, is the
// clock offset.
class DashLoadCallback(private val source: DashMediaSource) : LoadCallback {
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long) {
        // Example: a parsed 1,000,000 ms with the load ending at elapsed 5,000 ms gives 995,000.
        // The casts expect a LoadTask whose result is a Long, as XsDateParser makes.
        source.elapsedRealtimeOffsetMs = (loadable as LoadTask).result as Long - elapsedRealtime
        source.processManifest(true)
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, released: Boolean) {
        source.onManifestLoadCanceled(loadable as LoadTask, elapsedRealtime, loadDurationMs)
    }

    override fun onLoadError(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction {
        source.onTimeResolutionError(error)
        // A timing failure is never retried.
        return LoadErrorActions.dontRetryFatal
    }
}

// Reads the body as an xs:dateTime, the same way the timestamp parser does.
class XsDateParser : LoadTask.Parser by TimestampParser(14)
