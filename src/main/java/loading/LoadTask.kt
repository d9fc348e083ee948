/*
 * Defines how a load runs and is reported. A LoadTask opens its URI through a StatsDataSource and
 * keeps what its parser returns. Loader runs the task on the caller's thread and then calls either
 * the completed or the error method of the callback. LoadErrorAction tells the caller whether to
 * retry and after what delay.
 */
package loading

import android.net.Uri
import android.os.SystemClock
import datasource.DataSource
import datasource.DataSpec
import datasource.StatsDataSource
import events.LoadEventInfo
import java.io.IOException
import java.io.InputStream

interface Loadable {
    fun load()
}

interface LoadCallback {
    fun onLoadCompleted(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction
}

// Type 0 retries after retryDelayMs; dontRetryFatal's type 3 does not retry.
class LoadErrorAction(private val type: Int, val retryDelayMs: Long, resetErrorCount: Boolean) {
    fun isRetry() = type == 0
}

object LoadErrorActions {
    val dontRetryFatal = LoadErrorAction(3, -9223372036854775807L, false)
}

class LoadErrorPolicy {
    /**
     * Returns 3 whatever the data type.
     */
    fun minimumRetryCount(dataType: Int) = 3
}

class NonRetriableException : IOException()

// Opens the URI and keeps what the parser made of its bytes in [result].
class LoadTask(dataSource: DataSource, uri: Uri, val type: Int, private val parser: Parser) : Loadable {
    fun interface Parser {
        fun parse(input: InputStream): Any
    }

    /**
     * Taken when the task is built, so ids follow construction order.
     */
    val taskId = LoadEventInfo.idCounter.getAndIncrement()
    val dataSpec = DataSpec(uri)
    val statsSource = StatsDataSource(dataSource)
    var result: Any? = null

    override fun load() {
        // use closes the stream even when parse throws, and result then stays null.
        statsSource.open(dataSpec).use { result = parser.parse(it) }
    }
}

// Runs each load on the calling thread, tells the callback how it ended, and returns when it
// started. A failed load is not retried here.
class Loader {
    fun startLoading(loadable: Loadable, callback: LoadCallback, minRetryCount: Int): Long {
        val startMs = SystemClock.elapsedRealtime()
        val error = try {
            loadable.load()
            null
        } catch (e: IOException) {
            e
        }
        val endMs = SystemClock.elapsedRealtime()
        if (error == null) {
            // Example: a start of 4,700 and an end of 5,000 pass elapsedRealtime 5,000 and a
            // duration of 300.
            callback.onLoadCompleted(loadable, endMs, endMs - startMs)
        } else {
            // Always passes an error count of 1.
            callback.onLoadError(loadable, endMs, endMs - startMs, error, 1)
        }
        return startMs
    }
}
