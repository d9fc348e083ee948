/*
 * Describes a single load event and records dispatched events in order as plain lists, which are
 * read back by position.
 */
package events

import datasource.DataSpec
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

data class LoadEventInfo(val taskId: Long, val dataSpec: DataSpec?, val elapsedRealtimeMs: Long, val loadDurationMs: Long) {
    /**
     * Fills the unknown id and time with -1 and the spec with null; as a data class, two such
     * infos with equal durations compare equal.
     */
    constructor(loadDurationMs: Long) : this(-1, null, -1, loadDurationMs)

    constructor(taskId: Long, dataSpec: DataSpec, elapsedRealtimeMs: Long) : this(taskId, dataSpec, elapsedRealtimeMs, 0)

    companion object {
        // Shared by all tasks; getAndIncrement gives each LoadTask a distinct id starting at 0.
        val idCounter = AtomicLong()
    }
}

class EventDispatcher {
    // Each event told, as its name followed by its event info, data type and any more arguments.
    val events = ArrayList<List<Any?>>()

    fun loadStarted(info: LoadEventInfo, dataType: Int, trackType: Int, trackFormat: Any?, selectionReason: Int, selectionData: Any?, mediaStartMs: Long, mediaEndMs: Long) {
        events += listOf("started", info, dataType)
    }

    fun loadCompleted(info: LoadEventInfo, dataType: Int) {
        events += listOf("completed", info, dataType)
    }

    fun loadCanceled(info: LoadEventInfo, dataType: Int) {
        events += listOf("canceled", info, dataType)
    }

    fun loadError(info: LoadEventInfo, dataType: Int, error: IOException, fatal: Boolean) {
        // Five entries, so the fatal flag sits at index 4.
        events += listOf("error", info, dataType, error, fatal)
    }
}
