/*
 * Runs TypedDelegate as the manifest load callback of a DashMediaSource under Robolectric, which
 * controls the main looper and the clock. Each manifest load reads a temporary file, but the
 * parser ignores the bytes and returns next, so each test picks the manifest directly. The checks
 * cover retry and fatal decisions, whether a new manifest is accepted or reloaded, URI updates,
 * UTC timing resolution and cancel events.
 */
package app.connections

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import datasource.DashTimeoutException
import datasource.DataSource
import datasource.SourceFatalException
import dash.DashMediaSource
import errors.ParserException
import events.LoadEventInfo
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.time.Duration
import loading.LoadErrorActions
import loading.LoadTask
import loading.NonRetriableException
import manifest.DashManifest
import manifest.Period
import manifest.UtcTimingElement
import media.MalformedContentException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TypedDelegateDashTest {
    /**
     * Empty until a test writes a timing value into it; its file URI serves as both the manifest
     * and the timing address.
     */
    private val file = File.createTempFile("dash", ".txt").apply { deleteOnExit() }
    private var next: DashManifest? = null
    /**
     * The source's own parser also returns next, so reloads posted by the delegate see whatever
     * next holds when they run.
     */
    private val source = DashMediaSource(Uri.parse(file.toURI().toString()), DataSource()) { next!! }
    private val delegate = TypedDelegate(0, source)
    private val events get() = source.eventDispatcher.events

    private fun manifest(vararg startsMs: Long, publishMs: Long = 0, timing: UtcTimingElement? = null, location: Uri? = null, dynamic: Boolean = true) =
        DashManifest(startsMs.map { Period(it) }, dynamic, publishMs, location, timing)

    // Loads the manifest at the source's URI, parsed as [m], and hands it to the delegate.
    private fun complete(m: DashManifest, changedUri: Uri? = null): LoadTask {
        next = m
        val task = LoadTask(source.dataSource, source.manifestUri, 4) { next!! }
        // Loads for real, so statsSource records the opened URI before the delegate reads it.
        task.load()
        // Setting the URI after the load but before the callback acts as a change made during the
        // load.
        if (changedUri != null) source.manifestUri = changedUri
        // A load end of 5000 and a duration of 300 put the start at 4700.
        delegate.onLoadCompleted(task, 5000, 300)
        return task
    }

    @Test
    fun onLoadErrorRetriesAnIoError() {
        val task = LoadTask(source.dataSource, source.manifestUri, 4) { 0 }
        val error = IOException()
        // errorCount is 3; the delays in these tests fit (errorCount − 1) × 1000 ms, capped at
        // 5000.
        val action = delegate.onLoadError(task, 5000, 300, error, 3)
        assertTrue(action.isRetry())
        assertEquals(2000L, action.retryDelayMs)
        // LoadEventInfo(300) has no id, spec or end time, only the duration, and the error is not
        // fatal.
        assertEquals(listOf("error", LoadEventInfo(300), 4, error, false), events.single())
    }

    @Test
    fun onLoadErrorGivesUpOnFatalErrorsAndReason2008AndCapsTheDelay() {
        val task = LoadTask(source.dataSource, source.manifestUri, 4) { 0 }
        // The last error is fatal through a cause chain two levels deep.
        val fatal = listOf(MalformedContentException("bad"), FileNotFoundException(), SourceFatalException(), NonRetriableException(), IOException(IOException(DashTimeoutException(2008))))
        for (error in fatal) {
            val action = delegate.onLoadError(task, 0, 0, error, 1)
            assertSame(LoadErrorActions.dontRetryFatal, action)
            assertFalse(action.isRetry())
            // Index 4 of an error event is its fatal flag.
            assertEquals(true, events.last()[4])
        }
        // Reason 2007 is not fatal, and errorCount 1 gives a delay of 0.
        assertEquals(0L, delegate.onLoadError(task, 0, 0, DashTimeoutException(2007), 1).retryDelayMs)
        // errorCount 9 would give 8000 ms, but the delay is capped at 5000.
        assertEquals(5000L, delegate.onLoadError(task, 0, 0, IOException(), 9).retryDelayMs)
    }

    @Test
    fun onLoadCompletedSwapsInTheManifestAndReadsADirectTiming() {
        source.manifest = manifest(0, 10, 20)
        val location = Uri.parse("http://localhost/next.mpd")
        val m = manifest(10, 20, 30, timing = UtcTimingElement("urn:mpeg:dash:utc:direct:2014", "2024-01-01T02:00:01+02:00"), location = location)
        complete(m)
        assertSame(m, source.manifest)
        // The new first period starts at 10, which was the old index 1, so period ids shift by 1.
        assertEquals(1, source.firstPeriodId)
        assertEquals(4700L, source.loadStartTimestampMs)
        assertEquals(5000L, source.loadEndTimestampMs)
        assertEquals(location, source.manifestUri)
        // The direct value's +02:00 offset is removed, and the load end of 5000 is subtracted from
        // that instant.
        assertEquals(1704067201000L - 5000, source.elapsedRealtimeOffsetMs)
        assertSame(m, source.processedManifest)
        assertEquals("completed", events.single()[0])
    }

    @Test
    fun onLoadCompletedRetriesOutOfSyncAndStaleManifestsThenFails() {
        val old = manifest(0, 10)
        source.manifest = old
        // One period against the old two is out of sync, so it is rejected and a reload is
        // scheduled.
        complete(manifest(0))
        // In microseconds this is 2000 ms, equal to the next manifest's publish time, so that
        // manifest counts as stale.
        source.expiredPublishTimeUs = 2_000_000
        complete(manifest(0, 10, publishMs = 2000))
        assertSame(old, source.manifest)
        assertEquals(2, source.reloadAttempts)
        // The reloads posted after 0 and 1000 ms load the manifest again.
        val fresh = manifest(0, 10, publishMs = 3000)
        next = fresh
        val looper = shadowOf(Looper.getMainLooper())
        // At 999 ms only the reload posted at 0 has run; it accepts fresh and resets the attempt
        // count.
        looper.idleFor(Duration.ofMillis(999))
        assertSame(fresh, source.manifest)
        assertEquals(0, source.reloadAttempts)
        // Rejected loads still dispatch a completed event: two rejections plus this load.
        assertEquals(3, events.count { it[0] == "completed" })
        looper.idleFor(Duration.ofMillis(1))
        // The reload posted for 1000 ms runs now and loads fresh again.
        assertEquals(4, events.count { it[0] == "completed" })
        source.reloadAttempts = 3
        // With attempts already at 3, a stale manifest fails with ParserException instead of
        // scheduling another reload.
        complete(manifest(0, 10, publishMs = 1000))
        assertSame(fresh, source.manifest)
        assertTrue(source.fatalError is ParserException)
    }

    @Test
    fun onLoadCompletedKeepsAUriThatChangedDuringTheLoad() {
        val task = complete(manifest(0, dynamic = false))
        // The same instance: with no location, the URI becomes the one the load actually opened.
        assertSame(task.statsSource.lastOpenedUri, source.manifestUri)
        val changed = Uri.parse("http://localhost/other.mpd")
        complete(manifest(0, dynamic = false), changed)
        // A URI changed during the load is kept.
        assertSame(changed, source.manifestUri)
    }

    @Test
    fun onLoadCompletedLoadsAnHttpIsoTimingAndRejectsAnUnknownScheme() {
        // The timing parser trims the trailing newline.
        file.writeText("2024-01-01T00:00:01Z\n")
        val m = manifest(0, timing = UtcTimingElement("urn:mpeg:dash:utc:http-iso:2014", source.manifestUri.toString()))
        complete(m)
        // Robolectric's clock does not move during the load, so the test's elapsedRealtime equals
        // the load end.
        assertEquals(1704067201000L - SystemClock.elapsedRealtime(), source.elapsedRealtimeOffsetMs)
        assertSame(m, source.processedManifest)
        // The value equals TIME_UNSET, so the offset is unresolved again for the next load.
        source.elapsedRealtimeOffsetMs = -9223372036854775807L
        complete(manifest(0, timing = UtcTimingElement("urn:example:utc", "")))
        // An unknown scheme ends as a fatal error with this message.
        assertEquals("Unsupported UTC timing scheme", source.fatalError?.message)
    }

    @Test
    fun onLoadCanceledTellsTheDispatcher() {
        val task = LoadTask(source.dataSource, source.manifestUri, 4) { 0 }
        delegate.onLoadCanceled(task, 5000, 300, false)
        // Cancel events carry the task's id and spec with the given times and type 4.
        assertEquals(listOf("canceled", LoadEventInfo(task.taskId, task.dataSpec, 5000, 300), 4), events.single())
    }
}
