/*
 * Tests ComposeContentLambda, whose invoke takes a composer and a changed mask and emits a
 * different composable call for each kind given last to its constructor. The composer p_2 records
 * every call as its name followed by its arguments, and it keeps remembered values in slots.
 * pass() clears the record and restarts at the first slot, so a second run shows which objects
 * were remembered and which were rebuilt. Assertions read recorded arguments by index, with index
 * 0 holding the name.
 */
package paymentsheet.compose

import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ComposeContentLambdaTest {
    /**
     * One composer serves a whole test, so its slots survive between runs separated by pass().
     */
    private val c = S.p_2()

    private fun run(kind: Int, a: Any?, b: Any?, d: Any?, changed: Int = 0) =
        ComposeContentLambda(a, b, d, kind).invoke(c, changed)

    /**
     * Takes the last matching call, which after pass() belongs to the current run.
     */
    private fun call(name: String) = c.calls.last { it[0] == name }

    private fun names() = c.calls.map { it[0] }

    private fun steps(modifier: Any?) = (modifier as e0.l).steps

    @Test
    fun skipsWhenChangedAllowsAndComposerSkips() {
        // With changed 2 and a skipping composer, only "N" is recorded and nothing is composed.
        c.skipping = true
        assertEquals(Unit, run(5, null, null, null, changed = 2))
        assertEquals(listOf(listOf("N")), c.calls)
    }

    @Test
    fun kind0PicksLabelAndMatchesStates() {
        val back: () -> Any? = { 1 }
        val close: () -> Any? = { 2 }
        // The two booleans and the resource id change with where the P8.b_2 sits in the p_2; the
        // third flag changes as well. back and close pass through untouched.
        run(0, p_2(P8.b_2(), Any(), true), back, close)
        assertEquals(listOf("a.H", true, false, 2131886563, back, close, c, 0), call("a.H"))
        run(0, p_2(null, P8.b_2(), false), back, close)
        assertEquals(listOf(false, true, 2131886565), call("a.H").subList(1, 4))
    }

    @Test
    fun kind1KeepsTheFocusCallbackOfFirstPass() {
        val item = B8.D_2(Any())
        val requester = i0.n_2()
        val first = S.X_2(true)
        // The first run builds a focus callback that holds first. The second run, given a new X_2
        // holding false, reuses that same callback from its slot, while argument 4 is now false.
        run(1, item, requester, first)
        val callback = steps(call("A3.b")[2]).single()[1] as B8.o_2
        assertSame(first, callback.expanded)
        assertEquals(171475711, (call("A3.b")[3] as a0.a_2).key)
        c.pass()
        run(1, item, requester, S.X_2(false))
        val b = call("A3.b")
        assertEquals(listOf(listOf("focus.c", callback)), steps(b[2]))
        assertEquals(listOf(item.e, false), listOf(b[1], b[4]))
        assertSame(requester, b[8])
    }

    @Test
    fun kind2ReadsFlowPerHolderAndBuildsCallbackPerActivity() {
        val v1 = ua.x0_2()
        val holder = N9.v_2(Cc.k0_2(v1))
        val activity = ManageActivity()
        // The flow value and the callback are remembered. Changing holder.flow on the same holder
        // still yields v1, and the same activity keeps its callback, while the boolean from w_2 is
        // read on every run. A new holder and a new activity bring v3 and a new callback.
        run(2, holder, N9.w_2 { true }, activity)
        val callback = call("h6.j")[4] as N9.k_2
        assertSame(activity, callback.activity)
        assertEquals(listOf("h6.j", 0.0f, 384, c, callback, v1, true, true), call("h6.j"))
        holder.flow = Cc.k0_2(ua.x0_2())
        c.pass()
        run(2, holder, N9.w_2 { false }, activity)
        assertEquals(listOf("h6.j", 0.0f, 384, c, callback, v1, false, true), call("h6.j"))
        val v3 = ua.x0_2()
        val other = ManageActivity()
        c.pass()
        run(2, N9.v_2(Cc.k0_2(v3)), N9.w_2 { true }, other)
        assertSame(v3, call("h6.j")[5])
        assertSame(other, (call("h6.j")[4] as N9.k_2).activity)
    }

    @Test
    fun kind3PassesItsArgsOn() {
        val args = listOf(Ec.c_2(), W4.g_2(), e.y_2())
        run(3, args[0], args[1], args[2])
        assertEquals(listOf("T8.a") + args + listOf(c, 0), call("T8.a"))
    }

    @Test
    fun kind4RebuildsDismissOnlyForNewHandler() {
        val first = ba.i_2()
        val viewModel = ba.l(first)
        val activity = AddressElementActivity(viewModel)
        val sheet = Za.p_2()
        val controller = n3.z_2()
        // dismiss is kept while viewModel.u stays the same. Once u is replaced, the rebuilt
        // dismiss reaches only the new handler, so first stays undismissed.
        run(4, sheet, activity, controller)
        val dismiss = call("pc.c")[3]
        val content = call("pc.c")[4] as a0.a_2
        val body = content.f as ba.e_2
        assertEquals(listOf(-665209427, controller, activity), listOf(content.key, body.controller, body.activity))
        c.pass()
        run(4, sheet, activity, controller)
        assertSame(dismiss, call("pc.c")[3])
        val next = ba.i_2()
        viewModel.u = next
        c.pass()
        run(4, sheet, activity, controller)
        (call("pc.c")[3] as () -> Any?).invoke()
        assertEquals(listOf(false, true), listOf(first.dismissed, next.dismissed))
    }

    @Test
    fun kind5PassesParamsOn() {
        val params = n9.b_2(la.a_2(), Any())
        val onChange: (Any?) -> Any? = { it }
        // params is split into its a and b parts, placed around the fixed true, null, 448 and 32.
        run(5, "label", params, onChange)
        assertEquals(listOf("h0.a", "label", params.a, true, onChange, params.b, null, c, 448, 32), call("h0.a"))
    }

    @Test
    fun kind6ActionAndEnabledFollowTheStep() {
        val requester = i0.n_2()
        val field = Ya.i1_2()
        // InputtingRemainingFields gives true and 6, and VerifyingEmail gives false and 7. The
        // modifier carries the focus requester.
        run(6, requester, o9.c_2(false, o9.SignUpState.InputtingRemainingFields), field)
        assertEquals(listOf(field, true, 6), call("Ya.c").subList(1, 4))
        assertEquals(listOf(listOf("focus.b", requester)), steps(call("Ya.c")[4]))
        run(6, requester, o9.c_2(false, o9.SignUpState.VerifyingEmail), field)
        assertEquals(listOf(field, false, 7), call("Ya.c").subList(1, 4))
    }

    @Test
    fun kind7AddsPaddedElementOnlyWhenSet() {
        val element = Ya.i1_2()
        // The first run, with empty text and flag true, emits the padded Ya.e element holding the
        // given element, followed by a divider. The second run, with text "a" and flag false, has
        // no Ya.e and records false and 7 instead of true and 6.
        run(7, Ya.o0_2(""), o9.c_2(true, o9.SignUpState.VerifyingEmail), element)
        assertEquals(listOf("A3.b", "T", "Ya.e", "q", "i0.j"), names())
        assertEquals(listOf(true, 6), listOf(call("A3.b")[6], call("A3.b")[9]))
        assertEquals(listOf(listOf("layout.l", 0.0f, 8, 1)), steps(call("Ya.e")[1]))
        assertSame(element, ((call("Ya.e")[5] as a0.a_2).f as B8.B_2).item)
        val divider = listOf(listOf("layout.e", 1.0f), listOf("layout.n", 0.0f, 8, 0.0f, 16, 5))
        assertEquals(divider, steps(call("i0.j")[4]))
        c.pass()
        run(7, Ya.o0_2("a"), o9.c_2(false, o9.SignUpState.VerifyingEmail), element)
        assertEquals(listOf("A3.b", "T", "q", "i0.j"), names())
        assertEquals(listOf(false, 7), listOf(call("A3.b")[6], call("A3.b")[9]))
    }

    @Test
    fun kind8PassesItsArgsOn() {
        val args = listOf(p8.k_2(), n0.b_2(), "text")
        run(8, args[0], args[1], args[2])
        assertEquals(listOf("h4.j") + args + listOf(c, 0), call("h4.j"))
    }

    @Test
    fun kind9TagsTheOtpFieldAndNegatesA() {
        val value = Ya.a0_2()
        val requester = i0.n_2()
        // The field receives the negation of the p9.o_2 flag. Its modifier is tagged
        // verification_otp_tag and then padded.
        run(9, p9.o_2(true), value, requester)
        val h = call("s0.h")
        assertEquals(listOf(false, value), h.subList(1, 3))
        assertEquals(listOf(listOf("A0.B", "verification_otp_tag"), listOf("layout.l", 0.0f, 10, 1)), steps(h[3]))
        assertTrue(h[9] is Ya.b0_2)
        assertSame(requester, h[10])
        run(9, p9.o_2(false), value, requester)
        assertEquals(true, call("s0.h")[1])
    }

    @Test
    fun kind10AnimatesTheSheetContent() {
        val viewModel = PaymentSheetViewModel()
        val state = B.G0_2()
        // The X_2 value is handed to the animation call. The content lambda holds the view model,
        // 8 and the state.
        run(10, S.X_2(true), viewModel, state)
        val d = call("animation.d")
        assertEquals(true, d[1])
        assertEquals(listOf(listOf("layout.e", 1.0f)), steps(d[2]))
        val content = d[6] as a0.a_2
        val body = content.f as B8.v_2
        assertEquals(listOf(1471340973, viewModel, 8, state), listOf(content.key, body.viewModel, body.i, body.state))
    }

    @Test
    fun otherKindsComposeArg3InAColumn() {
        val padding = E.X_2()
        val body = a0.a_2(1, null)
        // Any other kind, 11 here and -1 below, builds a column around arg 3 with the padding
        // applied. On the composer's first run "l" is recorded with its factory; after pass(),
        // "g0" appears in its place.
        run(11, padding, E.f_2(), body)
        assertEquals(listOf("U", "U", "X", "l", "S.R", "S.R", "m2.l", "m2.m", "a0.d", "m2.o"), names())
        assertEquals(listOf("l", z0.j_2.b), call("l"))
        assertEquals(listOf(z0.j_2.f, z0.j_2.e), c.calls.filter { it[0] == "S.R" }.map { it[3] })
        assertEquals(listOf(listOf("layout.i", padding)), steps((call("m2.m")[2] as a0.a_2).f))
        assertEquals(listOf("a0.d", body, E.y_2.a, 6), call("a0.d"))
        c.pass()
        run(-1, padding, E.f_2(), body)
        assertEquals(listOf("U", "U", "X", "g0"), names().take(4))
    }
}
