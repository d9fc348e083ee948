/*
 * Packs twelve composable bodies into one two-argument function object: eleven numbered kinds, 0
 * to 10, plus a default body for any other kind value. The three constructor arguments are stored
 * untyped, and each branch casts them to its own types, so the caller must pass objects that match
 * the kind. Each body takes the composer and a Number of changed bits. It either calls N() or
 * renders its content, and it always returns Unit.INSTANCE. Several bodies cache callbacks or
 * flows by reading I(), comparing it with the S.l.a sentinel and storing a new value with d0(),
 * inside a T or U group closed by q(false).
 */
package paymentsheet.compose;

import A0.T_2;

import B.G0_2;

import B8.D_2;

import Cc.k0_2;

import S.Q;
import S.X_2;
import S.i0_2;
import S.z0_2;

import T8.C_2;

import Ya.L1_2;
import Ya.a0_2;
import Ya.b0_2;
import Ya.i1_2;
import Ya.o0_2;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ua.x0_2;

import x0.H_2;
import x0.W_2;

/**
 * Implementing Function2 lets one instance stand wherever a two-argument content callback is
 * expected, with kind fixing which body runs for the object's whole life.
 */
public final class ComposeContentLambda implements Function2<Object, Object, Object> {
    /** Selects which composable body {@link #invoke} runs. */
    public final int kind;
    /**
     * Its type depends on kind: a p_2 state for kind 0, a D_2 item for kind 1, a String for kind
     * 5, an o0_2 field for kind 7.
     */
    public final Object arg1;
    /**
     * Its type also varies by kind: two Function0 callbacks share arg2 and arg3 in kind 0, and
     * kind 4 needs the AddressElementActivity here.
     */
    public final Object arg2;
    /**
     * Usually the last dependency a body needs, such as a ManageActivity in kind 2 or the content
     * to run in the default layout.
     */
    public final Object arg3;

    /**
     * Kind is the last parameter, although it is assigned first. Nothing checks its range, so an
     * unlisted kind silently selects the default layout body.
     */
    public ComposeContentLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    /**
     * Only the two low bits of changedArg are tested: for 6, 6 & 3 = 2, so the body is skipped
     * when z() is also true, while for 7, 7 & 3 = 3 and the body always renders.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch skips its content when the changed bits allow it and the composer is skipping.
        switch (this.kind) {
            case 0: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    p_2 state = (p_2) this.arg1;
                    // Each flag is true only when its field is a P8.b_2 instance, so a null field
                    // gives false.
                    boolean firstMatches = state.e instanceof P8.b_2;
                    boolean secondMatches = state.d instanceof P8.b_2;
                    // state.f picks between the two integer constants that H receives as its third
                    // argument.
                    int labelRes = state.f ? 2131886563 : 2131886565;
                    Function0<?> secondCallback = (Function0<?>) this.arg3;
                    // arg2 and arg3 are passed as the two Function0 callbacks in that order, so
                    // swapping the constructor arguments swaps their roles.
                    a.a_2.H(firstMatches, secondMatches, labelRes, (Function0<?>) this.arg2, secondCallback, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    e0.i_2 baseModifier = e0.i_2.a;
                    composer.U(1047089676);
                    Object cached = composer.I();
                    Q sentinel = S.l.a;
                    X_2 expanded = (X_2) this.arg3;
                    // The callback is built only on the first run, when I() returns the sentinel,
                    // and d0 stores it for later runs. It captures the expanded holder itself, not
                    // the value it holds now.
                    if (cached == sentinel) {
                        cached = new B8.o_2(expanded, 1);
                        composer.d0(cached);
                    }
                    Function1<Object, Object> focusCallback = (Function1<Object, Object>) cached;
                    // Each T or U call in these branches is followed by q(false) before the branch
                    // returns, except in the default layout, whose o call closes its U calls. Keep
                    // them paired when adding or moving steps.
                    composer.q(false);
                    e0.l focusModifier = androidx.compose.ui.focus.a_2.c(baseModifier, focusCallback);
                    // The value is read on every run, so the call below always gets the current
                    // expanded flag even though the callback is cached.
                    boolean expandedValue = (Boolean) expanded.getValue();
                    D_2 item = (D_2) this.arg1;
                    A3.a_2.b(item.e, focusModifier, a0.b_2.b(171475711, composer, new B8.B_2(0, item)), expandedValue, null, false, false, (i0.n_2) this.arg2, 1, composer, 805309510, 224);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    composer.T(-2084019447);
                    N9.v_2 holder = (N9.v_2) this.arg1;
                    boolean holderChanged = composer.f(holder);
                    Object cachedFlow = composer.I();
                    Q sentinel = S.l.a;
                    // The flow is recomputed when f reports a different holder; without this check
                    // a new holder would keep feeding the flow built from the old one.
                    if (holderChanged || cachedFlow == sentinel) {
                        cachedFlow = holder.d();
                        composer.d0(cachedFlow);
                    }
                    k0_2 flow = (k0_2) cachedFlow;
                    composer.q(false);
                    x0_2 value = (x0_2) hb.g_2.C(flow, composer, 0).getValue();
                    boolean isEnabled = ((N9.w_2) this.arg2).a.a();
                    composer.T(-2084009574);
                    ManageActivity manageActivity = (ManageActivity) this.arg3;
                    boolean activityChanged = composer.h(manageActivity);
                    Object cachedCallback = composer.I();
                    // As with the flow above, the N9.k_2 callback is rebuilt only when the
                    // activity reported by h changes or nothing is cached yet.
                    if (activityChanged || cachedCallback == sentinel) {
                        cachedCallback = new N9.k_2(manageActivity, 3);
                        composer.d0(cachedCallback);
                    }
                    Function0<?> callback = (Function0<?>) cachedCallback;
                    composer.q(false);
                    h6.f_2.j(0.0f, 384, composer, callback, value, isEnabled, true);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    // All three constructor arguments are forwarded unchanged, in constructor
                    // order.
                    C_2.a((Ec.c_2) this.arg1, (W4.g_2) this.arg2, (e.y_2) this.arg3, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    AddressElementActivity addressElementActivity = (AddressElementActivity) this.arg2;
                    // The view model comes from the activity passed as arg2, while arg1 and arg3
                    // go straight to the calls below.
                    ba.l viewModel = AddressElementActivity.g(addressElementActivity);
                    composer.T(-670211864);
                    ba.i_2 dismissHandler = viewModel.u;
                    boolean handlerChanged = composer.h(dismissHandler);
                    Object cached = composer.I();
                    if (handlerChanged || cached == S.l.a) {
                        // The B8.A_2 instance names the handler's dismiss method together with its
                        // JVM signature, and it is rebuilt only when h reports a different
                        // handler.
                        cached = new B8.A_2(0, dismissHandler, ba.i_2.class, "dismiss", "dismiss(Lcom/stripe/android/paymentsheet/addresselement/AddressLauncherResult;)V", 0, 2);
                        composer.d0(cached);
                    }
                    Function0<?> onDismiss = (Function0<?>) cached;
                    composer.q(false);
                    n3.z_2 controller = (n3.z_2) this.arg3;
                    // The content lambda captures the controller from arg3 and the same activity
                    // used for the view model.
                    a0.a_2 content = a0.b_2.c(-665209427, composer, new ba.e_2(controller, addressElementActivity, 1));
                    pc.a_2.c((Za.p_2) this.arg1, null, onDismiss, content, composer, 3080);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    n9.b_2 params = (n9.b_2) this.arg2;
                    la.a_2 paramsValue = params.a;
                    Function1<?, ?> onChange = (Function1<?, ?>) this.arg3;
                    // In this kind arg1 must be a String, and params supplies both its a and b
                    // fields to the call.
                    h0.j_2.a((String) this.arg1, paramsValue, true, onChange, params.b, null, composer, 448, 32);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    e0.l focusModifier = androidx.compose.ui.focus.a_2.b(e0.i_2.a, (i0.n_2) this.arg1);
                    o9.SignUpState step = ((o9.c_2) this.arg2).signUpState;
                    // Worked case: InputtingRemainingFields gives actionCode 6, and every other
                    // step, including VerifyingEmail, gives 7.
                    int actionCode = step == o9.SignUpState.InputtingRemainingFields ? 6 : 7;
                    // Only the VerifyingEmail step disables the field; every other step leaves it
                    // enabled.
                    boolean enabled = step != o9.SignUpState.VerifyingEmail;
                    L1_2.c((i1_2) this.arg3, enabled, actionCode, focusModifier, null, 0, 0, null, false, false, composer, 0, 1008);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    o0_2 field = (o0_2) this.arg1;
                    // isEmpty is true only when field.t has length zero, and it goes in the sixth
                    // argument position.
                    boolean isEmpty = field.t.length() == 0;
                    o9.c_2 state = (o9.c_2) this.arg2;
                    // The same state.c flag picks 6 or 7 here and also decides whether the extra
                    // element below is shown.
                    A3.a_2.b(field, null, null, false, null, isEmpty, false, null, state.c ? 6 : 7, composer, 70, 444);
                    // T runs even when state.c is false, so the q(false) after the if always has a
                    // group to close.
                    composer.T(1675558366);
                    e0.i_2 baseModifier = e0.i_2.a;
                    if (state.c) {
                        // The padded modifier is built only inside the branch, so nothing is added
                        // when state.c is false.
                        e0.l paddedModifier = androidx.compose.foundation.layout.a_2.l(baseModifier, 0.0f, 8, 1);
                        i1_2 element = (i1_2) this.arg3;
                        L1_2.e(paddedModifier, element, false, null, a0.b_2.c(1861049733, composer, new B8.B_2(9, element)), composer, 24582, 12);
                    }
                    composer.q(false);
                    i0.a_2.j(3, 438, composer, androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f), 0.0f, 8, 0.0f, 16, 5), true, true);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    String text = (String) this.arg3;
                    // arg3 is the String and goes third, after the two other arguments.
                    h4.a_2.j((p8.k_2) this.arg1, (n0.b_2) this.arg2, text, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    // The field is enabled exactly when p9.o_2.a is false.
                    boolean enabled = !((p9.o_2) this.arg1).a;
                    // The literal tag string is attached before the padding step, and the style
                    // comes from j9.f_2.b for each composition.
                    e0.l modifier = androidx.compose.foundation.layout.a_2.l(T_2.B(e0.i_2.a, "verification_otp_tag"), 0.0f, 10, 1);
                    b0_2 style = j9.f_2.b(composer).p;
                    s0.c_2.h(enabled, (a0_2) this.arg2, modifier, null, null, 0.0f, 0.0f, null, style, (i0.n_2) this.arg3, composer, 448, 248);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    // The current Boolean in arg1 drives the first argument on each run, while the
                    // content lambda captures arg2 and arg3.
                    boolean visible = (Boolean) ((X_2) this.arg1).getValue();
                    e0.l modifier = androidx.compose.foundation.layout.c_2.e(e0.i_2.a, 1.0f);
                    PaymentSheetViewModel paymentSheetViewModel = (PaymentSheetViewModel) this.arg2;
                    G0_2 contentState = (G0_2) this.arg3;
                    androidx.compose.animation.a_2.d(visible, modifier, null, null, null, a0.b_2.c(1471340973, composer, new B8.v_2(paymentSheetViewModel, 8, contentState)), composer, 196656, 28);
                }
                return Unit.INSTANCE;
            }
            default: {
                S.p_2 composer = (S.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.z()) {
                    composer.N();
                } else {
                    // arg1 is cast to E.X_2 and folded into the modifier, arg2 is cast to E.f_2
                    // for the measure policy, and arg3 is the content invoked inside the node.
                    e0.l modifier = androidx.compose.foundation.layout.a_2.i(e0.i_2.a, (E.X_2) this.arg1);
                    composer.U(-483455358);
                    e0.b_2 alignment = e0.a_2.D;
                    H_2 measurePolicy = E.x_2.a((E.f_2) this.arg2, alignment, composer);
                    composer.U(-1323940314);
                    int compositeKey = composer.P_2;
                    i0_2 locals = composer.m();
                    z0.k_2.s.getClass();
                    z0.i_2 nodeFactory = z0.j_2.b;
                    a0.a_2 content = W_2.i(modifier);
                    composer.X();
                    // Create the node when inserting, otherwise reuse the existing one.
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.g0();
                    }
                    // The measure policy and the locals are applied to the current node through
                    // the setters z0.j_2.f and z0.j_2.e.
                    S.d_2.R(composer, measurePolicy, z0.j_2.f);
                    S.d_2.R(composer, locals, z0.j_2.e);
                    z0.h_2 setKey = z0.j_2.g;
                    // The composite key is written when inserting or when the stored value differs
                    // from compositeKey, so an unchanged key skips the write.
                    if (composer.O || !nc.k_2.a(composer.I(), compositeKey)) {
                        m2.v_2.l(compositeKey, composer, compositeKey, setKey);
                    }
                    m2.v_2.m(0, content, new z0_2(composer), composer, 2058660585);
                    E.y_2 scope = E.y_2.a;
                    ((a0.a_2) this.arg3).d(scope, composer, 6);
                    // This call must stay last: the node and both U groups opened above are closed
                    // here.
                    m2.v_2.o(composer, false, true, false, false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
