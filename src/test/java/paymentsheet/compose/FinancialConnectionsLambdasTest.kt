/*
 * Tests FinancialConnectionsLambdas, a function object whose integer case selects what invoke does
 * with its single argument. A case can set semantics, run a callback that returns Unit, reduce a
 * state, map a value, fill a JSON element descriptor or format a map entry. Case 30 creates a
 * NativeSheetViewModel from CreationExtras and runs under Robolectric to get an Application; the
 * other cases use plain JUnit.
 */
package paymentsheet.compose

import A9.SavedStateHolder
import B8.NativeSheetState
import E8.PaneState
import F0.SemanticsScope
import F8.AuthFlowState
import F8.AuthFlowStatus
import F8.AuthenticatingPayload
import I8.Manifest
import I8.NativeSheetArgs
import I8.SessionPayload
import I8.Visuals
import Ia.LabeledValue
import M9.FieldEntry
import N9.FieldState
import P8.EmptyWebAuthFlow
import P8.Loading
import P8.NativeSheetViewModel
import P8.NativeSheetViewState
import P8.WebAuthFlow
import V8.ThemeConfig
import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.ResourceStrings
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wa.ExpansionState
import wc.TextMatch
import x9.CardBrandOption

private fun call(case: Int, arg: Any?) = FinancialConnectionsLambdas(case)(arg)

class FinancialConnectionsLambdasTest {
    @Test
    fun semanticsCasesApplyToScope() {
        // Each of these cases marks the scope as applied and returns Unit.
        for (case in listOf(0, 1, 2, 6, 18)) {
            val scope = SemanticsScope()
            assertEquals(Unit, call(case, scope))
            assertTrue(scope.isApplied)
        }
    }

    @Test
    fun callbacksReturnUnitAndFailOnWrongType() {
        // Given an argument of the expected type, these cases return Unit. Case 22 needs a
        // descriptor builder as receiver, and case 12 returns false for 1. Case 5 casts its
        // argument, so an Int throws ClassCastException.
        val args = mapOf(3 to Result.success(1), 5 to "a", 7 to "a", 16 to "a", 17 to "a", 24 to FieldState())
        args.forEach { (case, arg) -> assertEquals(Unit, call(case, arg)) }
        assertEquals(Unit, FinancialConnectionsLambdas(SavedStateHolder())(Result.success(1)))
        buildClassSerialDescriptor("x") { assertEquals(Unit, call(22, this)) }
        assertEquals(false, call(12, 1))
        assertThrows(ClassCastException::class.java) { call(5, 1) }
    }

    @Test
    fun reducers() {
        // Case 8 clears the event and 10 returns the state unchanged. Case 13 sets an
        // authenticating Loading while keeping the effect, and 14 clears both.
        assertEquals(NativeSheetState(null), call(8, NativeSheetState("event")))
        assertEquals(PaneState("p"), call(10, PaneState("p")))
        val auth = AuthFlowState(null, "effect")
        val loading = Loading(AuthenticatingPayload(AuthFlowStatus.AUTHENTICATING))
        assertEquals(AuthFlowState(loading, "effect"), call(13, auth))
        assertEquals(AuthFlowState(null, null), call(14, auth))
    }

    @Test
    fun mappers() {
        assertEquals("visa", call(9, CardBrandOption("visa")))
        assertEquals("a=b", call(11, "a" to "b"))
        // Case 15 maps 9 to 2, and case 21 gives true for an empty string. Case 25 picks one
        // resource id for true and another for false.
        assertEquals(2, call(15, 9))
        assertEquals("v", call(19, LabeledValue("v")))
        assertEquals("m", call(20, TextMatch("m")))
        assertEquals(true, call(21, ""))
        assertEquals("id", call(23, FieldEntry("id")))
        assertEquals(ResourceStrings(2131886622), call(25, ExpansionState(true)))
        assertEquals(ResourceStrings(2131886691), call(25, ExpansionState(false)))
        assertEquals("body", call(26, "body"))
    }

    @Test
    fun jsonDescriptorAndEntry() {
        // Case 27 adds five elements in this order, each with the element's serial name under
        // kotlinx.serialization.json.
        val descriptor = buildClassSerialDescriptor("JsonElement") { call(27, this) }
        val names = listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray")
        assertEquals(5, descriptor.elementsCount)
        names.forEachIndexed { i, name ->
            assertEquals(name, descriptor.getElementName(i))
            assertEquals("kotlinx.serialization.json.$name", descriptor.getElementDescriptor(i).serialName)
        }
        // Case 28 writes the key as a quoted JSON string with its quote escaped, then a colon and
        // the value. The key a"b with value 1 gives "a\"b":1.
        assertEquals("\"a\\\"b\":1", call(28, mapOf("a\"b" to JsonPrimitive(1)).entries.first()))
    }
}

@RunWith(RobolectricTestRunner::class)
class FinancialConnectionsLambdasFactoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only the theme string varies; the other payload fields are fixed.
     */
    private fun payload(theme: String?) = SessionPayload(Visuals(true), Manifest(false, theme, null, "pane", true))

    /**
     * Puts the args and the saved bundle into the default-args map under their keys, adds the
     * Application alongside, and builds the view model through case 30.
     */
    private fun create(payload: SessionPayload, saved: Bundle?): NativeSheetViewModel {
        val args = NativeSheetArgs("config", payload, "ctx")
        val handle = mapOf("FinancialConnectionsSheetNativeActivityArgs" to args, "FinancialConnectionsSheetNativeState" to saved)
        val extras = CreationExtras(mapOf(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY to app, DEFAULT_ARGS_KEY to handle))
        return call(30, extras) as NativeSheetViewModel
    }

    /**
     * The expected states differ only in flow, firstInit and theme.
     */
    private fun state(flow: WebAuthFlow, firstInit: Boolean, theme: ThemeConfig) =
        NativeSheetViewState(flow, firstInit, "config", true, true, null, false, "pane", theme, false, true, "ctx")

    @Test
    fun firstLaunchAndRestore() {
        val payload = payload("LINK_LIGHT")
        val first = create(payload, null)
        // With no saved bundle the state has an empty web flow, firstInit true and the LINK_LIGHT
        // theme from the payload. The payload itself is kept as initialPayload.
        assertEquals(state(EmptyWebAuthFlow, true, ThemeConfig.LINK_LIGHT), first.initialState)
        assertSame(payload, first.initialPayload)

        val flow = object : WebAuthFlow {}
        val saved = Bundle().apply { putParcelable("webAuthFlow", flow); putBoolean("firstInit", false) }
        // Restoring takes the flow and firstInit from the bundle, and a null theme falls back to
        // DEFAULT. initialPayload is null in this case.
        val restored = create(payload(null), saved)
        assertEquals(state(flow, false, ThemeConfig.DEFAULT), restored.initialState)
        assertNull(restored.initialPayload)

        // Without DEFAULT_ARGS_KEY the factory throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            call(30, CreationExtras(mapOf(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY to app)))
        }
    }
}
