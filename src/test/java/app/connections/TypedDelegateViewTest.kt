/*
 * Robolectric tests that wrap a target object in TypedDelegate and check what one delegate call
 * does to it. They cover toolbar panel callbacks, a task result resuming a continuation, asset and
 * content-URI fetchers, CoordinatorLayout insets, audio usage, EditText trimming, a JSON debug
 * preference, and a transform's size, scale and rotation. The leading integer, where one is given,
 * changes with the target: 4 for an AssetManager and 5 for a ContentResolver.
 */
package app.connections

import actionbar.DecorToolbar
import actionbar.ToolbarActionHost
import actionbar.WindowCallback
import android.content.res.AssetManager
import android.graphics.Insets
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media.AudioAttributesImplApi21
import com.bumptech.glide.load.data.j_2
import com.bumptech.glide.load.data.m
import com.google.android.gms.tasks.Task
import com.stripe.android.view.StripeEditText
import geometry.Size
import io.flutter.plugin.editing.h_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import layout.ChildLayoutParams
import menu.MenuBuilder
import model.LoaderRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import units.Sizes
import viewcompat.InsetsCompat

@RunWith(RobolectricTestRunner::class)
class TypedDelegateViewTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens one panel through a ToolbarActionHost and returns the trace of callback calls. The two
     * flags fix whether the overflow menu is showing and whether preparing succeeds, so each
     * assertion reaches one branch.
     */
    private fun panel(showing: Boolean, prepare: Boolean): String {
        val calls = StringBuilder()
        val toolbar = object : Toolbar(app) {
            override fun isOverflowMenuShowing() = showing
        }
        val callback = object : WindowCallback {
            override fun onPanelClosed(featureId: Int, menu: MenuBuilder) { calls.append("closed$featureId ") }
            override fun onPreparePanel(featureId: Int, view: View?, menu: MenuBuilder): Boolean {
                calls.append("prepare$featureId ")
                return prepare
            }
            override fun onMenuOpened(featureId: Int, menu: MenuBuilder) { calls.append("opened$featureId") }
        }
        TypedDelegate(0, ToolbarActionHost(DecorToolbar(toolbar), callback)).onPanelOpened(MenuBuilder())
        return calls.toString()
    }

    @Test
    fun panelOpensOnlyWhenPrepared() {
        // With the overflow hidden and prepare true, feature 0 is prepared and then 108 opens.
        // With the overflow showing there is only a close of 108 and no prepare. With prepare
        // false the trace stops after prepare.
        assertEquals("prepare0 opened108", panel(false, true))
        assertEquals("closed108 ", panel(true, true))
        assertEquals("prepare0 ", panel(false, false))
        // With a null host the selection is not handled and the call returns false.
        assertFalse(TypedDelegate(0, null).onMenuItemSelected(MenuBuilder(), RoboMenuItem()))
    }

    @Test
    fun taskResumesContinuation() {
        var got: Result<Any?>? = null
        val delegate = TypedDelegate(0, async.TaskContinuation(Continuation(EmptyCoroutineContext) { got = it }))
        // A task with a value and no error resumes the continuation with success. A task with only
        // an error resumes it with failure holding that same exception instance, as assertSame
        // checks.
        delegate.onTaskComplete(Task("done", null))
        assertEquals("done", got!!.getOrNull())
        val error = IllegalStateException()
        delegate.onTaskComplete(Task(null, error))
        assertSame(error, got!!.exceptionOrNull())
    }

    @Test
    fun loadersBuildFetchersThroughDelegate() {
        val assets = app.assets
        val asset = TypedDelegate(4, assets).createLoader(LoaderRegistry())
            .buildFetcher(Uri.parse("file:///android_asset/img/a.png")) as j_2
        assertEquals("img/a.png", asset.path)
        assertSame(assets, asset.manager)
        val uri = Uri.parse("content://pics/1")
        val fetcher = TypedDelegate(5, app.contentResolver).createLoader(LoaderRegistry()).buildFetcher(uri) as m
        assertSame(uri, fetcher.uri)
        assertSame(app.contentResolver, fetcher.resolver)
    }

    @Test
    fun insetsAppliedOnlyWhenChanged() {
        val layout = CoordinatorLayout(app)
        layout.addView(View(app).apply { fitsSystemWindows = true }, ChildLayoutParams(1, 1).apply { behavior = Any() })
        val delegate = TypedDelegate(0, layout)
        val top = WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 0)).build()
        // lastInsets equal to the incoming insets counts as no change. The layout keeps its
        // initial state: no status bar background, and willNotDraw stays true.
        layout.lastInsets = InsetsCompat(top)
        delegate.onApplyWindowInsets(layout, InsetsCompat(top))
        assertFalse(layout.drawStatusBarBackground)
        assertTrue(layout.willNotDraw())
        // With lastInsets cleared, the same insets count as new. They are returned and stored as
        // the same instance, and the 24 px top inset turns the background on, so the layout must
        // draw.
        layout.lastInsets = null
        val insets = InsetsCompat(top)
        assertSame(insets, delegate.onApplyWindowInsets(layout, insets))
        assertSame(insets, layout.lastInsets)
        assertTrue(layout.drawStatusBarBackground)
        assertFalse(layout.willNotDraw())
        // Consumed insets skip the children, so one without ChildLayoutParams is not cast.
        layout.addView(View(app).apply { fitsSystemWindows = true }, ViewGroup.LayoutParams(1, 1))
        // Consumed insets have no top inset, so drawing is switched off again.
        delegate.onApplyWindowInsets(layout, InsetsCompat(WindowInsets.CONSUMED))
        assertFalse(layout.drawStatusBarBackground)
        assertTrue(layout.willNotDraw())
    }

    @Test
    fun audioUsageIsMapped() {
        // setUsage maps 16 to 12 in the built attributes, while applyUsage passes 1 through
        // unchanged.
        val delegate = TypedDelegate(3)
        assertEquals(12, (delegate.setUsage(16).buildAudioAttributes() as AudioAttributesImplApi21).audioAttributes.usage)
        assertEquals(1, (delegate.applyUsage(1).buildAudioAttributes() as AudioAttributesImplApi21).audioAttributes.usage)
    }

    @Test
    fun trimLastCharKeepsOne() {
        // Trimming "abc" leaves "ab" with the cursor at 2 and the field focused. A single
        // character is kept, so "a" stays with the cursor at 1.
        val text = StripeEditText(app).apply { setText("abc") }
        TypedDelegate(text).trimLastChar()
        assertEquals("ab", text.text.toString())
        assertEquals(2, text.selectionStart)
        assertTrue(text.isFocused)
        text.setText("a")
        TypedDelegate(text).trimLastChar()
        assertEquals("a", text.text.toString())
        assertEquals(1, text.selectionStart)
    }

    /**
     * commit finishes the write before readNativeOverride reads it. A null value removes the key.
     */
    private fun override(json: String?): Boolean? {
        app.getSharedPreferences("FINANCIAL_CONNECTIONS_DEBUG", 0).edit().putString("json", json).commit()
        return TypedDelegate(app).readNativeOverride()
    }

    @Test
    fun nativeOverrideReadsPreference() {
        // "native" gives true and "web" gives false. Any other string, malformed JSON, a
        // non-string value or a missing key gives null.
        assertEquals(true, override("""{"financial_connections_override_native":"native"}"""))
        assertEquals(false, override("""{"financial_connections_override_native":"web"}"""))
        assertNull(override("""{"financial_connections_override_native":"other"}"""))
        assertNull(override("{"))
        assertNull(override("""{"financial_connections_override_native":{"a":1}}"""))
        assertNull(override(null))
    }

    @Test
    fun transformsKeepPivotAndRejectNegativeSize() {
        val scope = h_2(Sizes.pack(100f, 50f))
        val delegate = TypedDelegate(0, scope)
        // Starting from 100 by 50, the width becomes 100 - 10 - 20 = 70 and the height 50 - 5 - 5
        // = 40.
        delegate.adjustTransform(10f, 5f, 20f, 5f)
        assertEquals(70f, Size.width(scope.I()))
        assertEquals(40f, Size.height(scope.I()))
        // Scale by 2, then rotate 90 degrees, both about (1, 1). The pivot lands at (11, 6), moved
        // only by the 10 and 5 offsets. The one-unit step to (2, 1) becomes two units along y,
        // giving (11, 8).
        delegate.scaleAround(2f, 2f, Sizes.pack(1f, 1f))
        delegate.rotateAround(90f, Sizes.pack(1f, 1f))
        val points = floatArrayOf(1f, 1f, 2f, 1f)
        scope.G().matrix.mapPoints(points)
        assertArrayEquals(floatArrayOf(11f, 6f, 11f, 8f), points, 1e-4f)
        // 0 + 80 exceeds the width of 70 and would leave a negative size, so the call throws and
        // the width stays 70.
        assertThrows(IllegalArgumentException::class.java) { delegate.adjustTransform(0f, 0f, 80f, 0f) }
        assertEquals(70f, Size.width(scope.I()))
    }
}
