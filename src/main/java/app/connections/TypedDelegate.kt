/*
 * Serves many unrelated callback and factory interfaces through one object, where the kind number
 * picks what the shared target field holds and therefore which methods can be called. Each method
 * casts target to the type it expects, so calling a method meant for another kind throws
 * ClassCastException. The work covers several areas: DASH manifest loading and error policy, a
 * multi-value ScatterMap keyed to scopes, audio attribute building, window-inset handling, menu
 * and task forwarding, and small buffer, edit-text and preference helpers. The secondary
 * constructors fix the kind and build the matching target. Callers must construct with the right
 * kind before using the methods that depend on it.
 */
package app.connections

import actionbar.ToolbarActionHost
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.media.AudioAttributes
import android.net.Uri
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21
import async.TaskContinuation
import audio.AudioAttributesBuilder
import collection.ScatterMap
import collection.ScatterSet
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.j_2
import com.bumptech.glide.load.data.m
import com.google.android.gms.tasks.Task
import com.stripe.android.view.StripeEditText
import counters.Counter
import dash.DashLoadCallback
import dash.DashMediaSource
import dash.TIME_UNSET
import dash.XsDateParser
import datasource.DashTimeoutException
import datasource.SourceFatalException
import errors.ParserException
import events.LoadEventInfo
import factory.InstanceFactory
import geometry.Offset
import geometry.Size
import input.BackspaceHandler
import io.flutter.plugin.editing.a_2
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.EnumSet
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import layout.ChildLayoutParams
import loading.LoadCallback
import loading.LoadErrorAction
import loading.LoadErrorActions
import loading.LoadTask
import loading.Loadable
import loading.NonRetriableException
import manifest.DashManifest
import media.MalformedContentException
import mediautil.DashLog
import mediautil.DashUtil
import menu.MenuBuilder
import menu.MenuCallback
import model.AssetFetcherFactory
import model.AssetLoader
import model.LoaderFactory
import model.LoaderRegistry
import model.ModelLoader
import model.UriFetcherFactory
import model.UriLoader
import parsing.TimestampParser
import pool.PoolableItem
import provider.StateProvider
import reflection.InvalidTypeException
import state.StatePair
import support.DefaultInstances
import tasks.TaskCompletionListener
import units.Sizes
import viewcompat.InsetsCompat
import viewcompat.InsetsImpl
import viewcompat.InsetsListener

// Delegate whose behaviour and target object depend on [kind].
class TypedDelegate(
    val kind: Int,
    backUpTarget: Any?
) : InstanceFactory, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, InsetsListener,
    a_2, LoadCallback, TaskCompletionListener, StateProvider, AudioAttributesBuilder, MenuCallback, BackspaceHandler {

    /**
     * The flag is ignored and target starts as null, so only methods that never read target are
     * usable from this constructor.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    // Creates the default target for the given kind
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // Kinds 3, 7, 13, 21 and 29 get their own objects and kind 14 gets null; any other
            // kind, for example 0, gets an empty ScatterMap, which is what put, remove and
            // removeScope expect.
            3 -> AudioAttributes.Builder()
            7 -> Counter(6)
            13 -> ArrayDeque<Any?>(0)

            14 -> null
            21 -> DefaultInstances.create()
            29 -> SparseArray<Any?>()
            else -> ScatterMap()
        }
    )

    /**
     * Kind 8 wraps the array big-endian and sets the limit, so readShortAt bounds-checks against
     * the limit rather than the array length.
     */
    public constructor(bytes: ByteArray, limit: Int) : this(8, (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer)

    /**
     * Kind 18 keeps private shared preferences, which readNativeOverride reads.
     */
    public constructor(application: Application) : this(18, application.getSharedPreferences("FINANCIAL_CONNECTIONS_DEBUG", Context.MODE_PRIVATE))

    /**
     * Kind 23 keeps the edit text that trimLastChar edits.
     */
    public constructor(backUpTarget: StripeEditText) : this(23, backUpTarget)

    /**
     * This is the only state the methods share. It is mutable, so replacing it changes what every
     * later cast sees.
     */
    var target: Any? = backUpTarget

    /**
     * Forwards to the host's window callback with feature 108: if the overflow menu is already
     * showing, the panel is reported closed; otherwise it is reported opened only when
     * onPreparePanel returns true.
     */
    override fun onPanelOpened(menu: MenuBuilder) {
        val host = target as ToolbarActionHost
        val menuShowing = host.decorToolbar.toolbar.isOverflowMenuShowing()
        val callback = host.windowCallback
        if (menuShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Hands the finished task to the continuation held in target; nothing is done here with the
     * task's result.
     */
    override fun onTaskComplete(task: Task<*>) {
        (target as TaskContinuation).complete(task)
    }

    /**
     * Always returns false, so item selection is never consumed here.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false

    override fun createAssetFetcher(manager: AssetManager, path: String): DataFetcher<*> = j_2(manager, path, 1)

    /**
     * Kind 4 builds an AssetLoader over the AssetManager in target; every other kind gets a
     * UriLoader. Both receive this delegate as their fetcher factory.
     */
    override fun createLoader(registry: LoaderRegistry): ModelLoader {
        val value = target
        return when (kind) {
            4 -> AssetLoader(value as AssetManager, 0, this)
            else -> UriLoader(this)
        }
    }

    /**
     * Work happens only when the insets differ from the stored ones. A top inset above zero turns
     * on the status-bar background. The view skips drawing only when there is no top inset and no
     * background. The insets are always returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val coordinator = target as CoordinatorLayout
        if (coordinator.lastInsets != insets) {
            coordinator.lastInsets = insets
            val topInset = insets.topInset()
            val hasTopInset = topInset > 0
            coordinator.drawStatusBarBackground = hasTopInset
            coordinator.setWillNotDraw(!hasTopInset && coordinator.background == null)
            val impl: InsetsImpl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = coordinator.childCount
                for (i in 0 until childCount) {
                    val childAt = coordinator.getChildAt(i)
                    if (childAt.fitsSystemWindows && (childAt.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            coordinator.requestLayout()
        }
        return insets
    }

    /**
     * Reads the builder that setUsage configures, so usage must be set before this call to appear
     * in the result.
     */
    fun buildAudioAttributes(): AudioAttributesImpl {
        val builder = target as AudioAttributes.Builder
        return AudioAttributesImplApi21(builder.build())
    }

    /**
     * Malformed content, missing files, fatal source errors and non-retriable errors skip the
     * cause walk and leave retryDelayMs at TIME_UNSET, which maps to a fatal no-retry action.
     */
    override fun onLoadError(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction {
        val task: LoadTask = loadable as LoadTask
        val source = target as DashMediaSource
        val eventInfo = LoadEventInfo(loadDurationMs)
        var retryDelayMs: Long = TIME_UNSET
        if (!(error is MalformedContentException) && !(error is FileNotFoundException) && !(error is SourceFatalException) && !(error is NonRetriableException)) {
            var cause: Throwable? = error
            // Retry with a growing delay unless a cause carries reason 2008
            while (true) {
                if (cause == null) {
                    // The delay grows by one second per error and is capped at five: errorCount 1
                    // gives 0 ms, 3 gives 2000 ms, and 6 or more gives 5000 ms.
                    retryDelayMs = minOf((errorCount - 1) * 1000, 5000).toLong()
                    break
                }
                // A timeout with reason 2008 anywhere in the cause chain stops the walk with the
                // delay still unset, so that error is also treated as fatal.
                if (cause is DashTimeoutException && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
        }
        val action: LoadErrorAction = if (retryDelayMs == TIME_UNSET) {
            LoadErrorActions.dontRetryFatal
        } else {
            LoadErrorAction(0, retryDelayMs, false)
        }
        // The fatal flag sent with the event comes from the chosen action, so listeners and the
        // loader always agree on whether a retry follows.
        val fatal = !action.isRetry()
        source.eventDispatcher.loadError(eventInfo, task.type, error, fatal)
        return action
    }

    /**
     * The completed event is dispatched before any check on the manifest, so stale or out-of-sync
     * manifests are still reported as completed loads.
     */
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long) {
        val task: LoadTask = loadable as LoadTask
        val source = target as DashMediaSource
        val eventInfo = LoadEventInfo(loadDurationMs)
        source.eventDispatcher.loadCompleted(eventInfo, task.type)
        val manifest = task.result as DashManifest
        val oldManifest = source.manifest
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newStartMs = manifest.getPeriod(0).startMs
        // Count the old periods that start before the new manifest's first period
        var removedPeriods = 0
        // Example: old periods start at 0, 10000 and 20000 ms and the new first period starts at
        // 10000 ms, so removedPeriods becomes 1 and firstPeriodId later advances by 1.
        while (removedPeriods < oldPeriodCount && source.manifest!!.getPeriod(removedPeriods).startMs < newStartMs) {
            removedPeriods++
        }
        run block@{
            // Static manifests skip every check and are adopted directly; return@block leaves only
            // the run block and continues to adoption.
            if (manifest.dynamic) {
                // Example: 3 old periods with 1 removed leaves 2, and a new manifest with 1 period
                // is out of sync. It then falls through to the reload-attempt check below.
                if (oldPeriodCount - removedPeriods > manifest.periods.size) {
                    DashLog.warn("DashMediaSource", "Loaded out of sync manifest")
                } else {
                    val expiredTimeUs = source.expiredPublishTimeUs
                    // The publish time is converted from ms to µs before comparing, so 5000 ms
                    // counts as 5,000,000 µs against the expired value.
                    if (expiredTimeUs == TIME_UNSET || manifest.publishTimeMs * 1000 > expiredTimeUs) {
                        source.reloadAttempts = 0
                        return@block
                    }
                    DashLog.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredPublishTimeUs)
                }
                // The post-increment compares the old count. With a minimum of 3, calls schedule
                // refreshes after 0, 1000 and 2000 ms; the fourth call sets a ParserException as
                // the fatal error instead of adopting the manifest.
                if (source.reloadAttempts++ < source.errorPolicy.minimumRetryCount(task.type)) {
                    val delayMs = minOf((source.reloadAttempts - 1) * 1000, 5000)
                    source.handler.postDelayed(source.refreshRunnable, delayMs.toLong())
                    return
                } else {
                    source.fatalError = ParserException()
                    return
                }
            }
        }
        source.manifest = manifest
        val wasDynamic = source.dynamicManifest
        // The source stays dynamic only while both the previous flag and the new manifest are
        // dynamic; once it is false it never turns back to true here.
        source.dynamicManifest = manifest.dynamic and wasDynamic
        source.loadStartTimestampMs = elapsedRealtime - loadDurationMs
        source.loadEndTimestampMs = elapsedRealtime
        // Keeps period ids stable by skipping past the periods the new manifest dropped.
        source.firstPeriodId += removedPeriods
        synchronized(source.manifestUriLock) {
            // The reference comparison updates the URI only when this task loaded the current URI
            // object, preferring the manifest's own location and otherwise the last opened URI.
            if (task.dataSpec.uri === source.manifestUri) {
                val location = source.manifest!!.location
                source.manifestUri = location ?: task.statsSource.lastOpenedUri
            }
        }
        val latest = source.manifest!!
        // Clock sync is attempted only for dynamic manifests with no known offset; everything else
        // goes straight to processManifest.
        if (latest.dynamic && source.elapsedRealtimeOffsetMs == TIME_UNSET) {
            val timing = latest.utcTiming
            if (timing != null) {
                val scheme = timing.schemeIdUri
                if (DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") || DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // The offset is the parsed server time minus the local time at which the
                        // load ended.
                        source.elapsedRealtimeOffsetMs = DashUtil.parseXsDateTime(timing.value) - source.loadEndTimestampMs
                        source.processManifest(true)
                    } catch (e: MalformedContentException) {
                        source.onTimeResolutionError(e)
                    }
                } else if (DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") || DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                    // The http-iso and http-xsdate branches differ only in parser. Each starts a
                    // timing load whose result DashLoadCallback handles, then reports the load as
                    // started.
                    val parser = XsDateParser()
                    val timingUri = Uri.parse(timing.value)
                    val timingTask = LoadTask(source.dataSource, timingUri, 5, parser)
                    val callback = DashLoadCallback(source)
                    val elapsedMs = source.loader.startLoading(timingTask, callback, 1)
                    val startedInfo = LoadEventInfo(timingTask.taskId, timingTask.dataSpec, elapsedMs)
                    source.eventDispatcher.loadStarted(startedInfo, timingTask.type, -1, null, 0, null, TIME_UNSET, TIME_UNSET)
                } else if (DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                    val parser = TimestampParser(14)
                    val timingUri = Uri.parse(timing.value)
                    val timingTask = LoadTask(source.dataSource, timingUri, 5, parser)
                    val callback = DashLoadCallback(source)
                    val elapsedMs = source.loader.startLoading(timingTask, callback, 1)
                    val startedInfo = LoadEventInfo(timingTask.taskId, timingTask.dataSpec, elapsedMs)
                    source.eventDispatcher.loadStarted(startedInfo, timingTask.type, -1, null, 0, null, TIME_UNSET, TIME_UNSET)
                } else if (DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") || DashUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                    source.resolveTimeOffsetWithNtp()
                } else {
                    source.onTimeResolutionError(IOException("Unsupported UTC timing scheme"))
                }
            } else {
                // A dynamic manifest without UTC timing falls back to NTP resolution.
                source.resolveTimeOffsetWithNtp()
            }
        } else {
            source.processManifest(true)
        }
    }

    override fun createUriFetcher(uri: Uri): DataFetcher<*> = m(1, uri, target as ContentResolver)

    /**
     * Stores several values per key. The first value is stored bare, a second distinct instance
     * turns the slot into a ScatterSet holding both, later values join that set, and re-adding the
     * same instance leaves the slot unchanged.
     */
    public fun put(key: Any, value: Any) {
        val map = target as ScatterMap
        val index = map.findIndex(key)
        val isNew = index < 0
        val existing = if (isNew) null else map.values[index]
        var stored: Any? = value
        if (existing != null) {
            if (existing is ScatterSet) {
                existing.add(value)
                stored = existing
            } else if (existing !== value) {
                val set = ScatterSet()
                set.add(existing)
                set.add(value)
                stored = set
            } else {
                stored = existing
            }
        }
        if (isNew) {
            // A negative index encodes the free slot to insert into
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = stored
        } else {
            map.values[index] = stored
        }
    }

    /**
     * Needs a parameterized type whose first argument is a class, for example EnumSet of some
     * enum, and returns an empty set of it; a raw type or a wildcard argument throws
     * InvalidTypeException.
     */
    override fun createEnumSet(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * USAGE_ASSISTANT is stored as navigation-guidance usage and every other usage passes through
     * unchanged; returning this allows chained calls.
     */
    public fun setUsage(usage: Int): TypedDelegate {
        (target as AudioAttributes.Builder).setUsage(when (usage) {
            AudioAttributes.USAGE_ASSISTANT -> AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
            else -> usage
        })
        return this
    }

    public fun applyUsage(usage: Int): TypedDelegate {
        return setUsage(usage)
    }

    /**
     * Null text is treated as empty. A one-character text is not shortened, but focus and a cursor
     * at the end are applied in every case.
     */
    public fun trimLastChar() {
        (target as StripeEditText).apply {
            val plainText = text?.toString() ?: ""
            if (plainText.length > 1) {
                setText(plainText.dropLast(1))
            }
            requestFocus()
            setSelection(length())
        }
    }

    /**
     * Maps the stored override to true for "native" and false for "web". A missing string, missing
     * key, other text, bad JSON or non-primitive value yields null, because runCatching turns
     * exceptions into null.
     */
    public fun readNativeOverride(): Boolean? {
        return runCatching {
            val string = (target as SharedPreferences).getString("json", null)
            if (string != null) {
                val element = Json.decodeFromString(JsonObject.serializer(), string)
                    .get("financial_connections_override_native")
                val content = if (element != null) element.jsonPrimitive.contentOrNull else null
                when (content) {
                    "native" -> true
                    "web" -> false
                    else -> null
                }
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * Both casts happen here, so a pair holding other types fails when the state is created.
     */
    override fun createState(): Any {
        val pair = target as StatePair
        return CompositeState(pair.first as PrimaryState, pair.second as SecondaryState)
    }

    /**
     * Key and value are cleared before the item returns to the queue so a pooled item holds no old
     * references; the lock is this delegate.
     */
    @Synchronized
    public fun recycle(item: PoolableItem) {
        item.key = null
        item.value = null
        (target as ArrayDeque<PoolableItem>).offer(item)
    }

    /**
     * Example: a width of 100 with left 10 and right 20 gives 70. If the insets exceed the size,
     * require throws before anything is handed on or translated.
     */
    public fun adjustTransform(left: Float, top: Float, right: Float, bottom: Float) {
        val scope = target as io.flutter.plugin.editing.h_2
        val transform = scope.G()

        val width = Size.width(scope.I()) - (right + left)
        val height = Size.height(scope.I()) - (bottom + top)
        val size = Sizes.pack(width, height)

        require(Size.width(size) >= 0 && Size.height(size) >= 0) { "Width and height must be greater than or equal to zero" }
        scope.b0(size)
        transform.translate(left, top)
    }

    /**
     * Translating to the pivot, scaling, then translating back keeps the pivot fixed; scaling by 2
     * around (10,10) leaves (10,10) where it was.
     */
    public fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        (target as io.flutter.plugin.editing.h_2).G().apply {
            translate(Offset.x(pivot), Offset.y(pivot))
            scale(scaleX, scaleY)
            translate(-Offset.x(pivot), -Offset.y(pivot))
        }
    }

    /**
     * Rotation uses the same translate-apply-translate-back order so it turns about the pivot
     * rather than the origin.
     */
    public fun rotateAround(degrees: Float, pivot: Long) {
        (target as io.flutter.plugin.editing.h_2).G().apply {
            translate(Offset.x(pivot), Offset.y(pivot))
            rotate(degrees)
            translate(-Offset.x(pivot), -Offset.y(pivot))
        }
    }

    /**
     * Counterpart of put: a bare value is removed only if it equals scope, and removing from a set
     * drops the key once the set is empty. Returns whether scope was found.
     */
    public fun remove(key: Any, scope: Any): Boolean {
        val map = target as ScatterMap
        val existing = map.get(key) ?: return false
        return if (existing !is ScatterSet) {
            if (existing == scope) {
                map.remove(key)
                true
            } else {
                false
            }
        } else {
            val removed = existing.remove(scope)
            if (removed && existing.isEmpty()) {
                map.remove(key)
            }
            removed
        }
    }

    public fun removeScope(scope: Any) {
        val map = target as ScatterMap
        val metadata = map.metadata
        // The last group index is the array size minus 2, so fewer than two metadata longs means
        // nothing is scanned.
        val lastIndex: Int = metadata.size - 2
        if (lastIndex < 0)
            return
        var groupIndex = 0
        // Each metadata long holds eight slots; a byte below 0x80 marks a used slot
        while (true) {
            var group: Long = metadata[groupIndex]
            // The mask matches only when every byte has its top bit set and its lowest bit clear,
            // so groups with no used slot are skipped.
            if (group.inv() shl 7 and group and -9187201950435737472L != -9187201950435737472L) {
                // Before the last group the shifted value is 0, giving 8 slots; at the last group
                // it is 1, giving 7, and the scan returns after it.
                val slotCount = 8 - (groupIndex - lastIndex).inv().ushr(31)
                for (slot in 0 until slotCount) {
                    if ((group and 0xFF) < 128) {
                        val index = (groupIndex shl 3) + slot
                        val value = map.values[index]

                        // A slot is cleared when it holds scope itself, or when it holds a set
                        // that becomes empty after scope is removed.
                        var clearSlot = value === scope

                        if (value is ScatterSet) {
                            value.remove(scope)
                            clearSlot = value.isEmpty()
                        }

                        if (clearSlot) {
                            map.removeValueAt(index)
                        }
                    }
                    group = group shr 8
                }
                if (slotCount != 8) {
                    return
                }
            }
            if (groupIndex == lastIndex) {
                return
            }
            ++groupIndex
        }
    }

    /**
     * Only true adds the index; false leaves the counter unchanged.
     */
    public fun setEnabledAt(index: Int, enabled: Boolean) {
        val counter = target as Counter
        if (enabled) {
            counter.add(index)
        }
    }

    public fun readShortAt(offset: Int): Short {
        val buffer = target as ByteBuffer
        // Example: with limit 10 and position 0, offset 8 leaves 2 bytes and is read, while offset
        // 9 returns -1.
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else -1
    }

    /**
     * Cancellation is handed on whole to the media source; the released flag is not used.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtime: Long, loadDurationMs: Long, released: Boolean) {
        val task: LoadTask = loadable as LoadTask
        val source = target as DashMediaSource
        source.onManifestLoadCanceled(task, elapsedRealtime, loadDurationMs)
    }
}
