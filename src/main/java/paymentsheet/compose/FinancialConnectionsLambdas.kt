/*
 * Maps one argument to a result through a single invoke whose behaviour is fixed at construction
 * by caseIndex, so one class serves as many unrelated function values. Cases 0 to 28 each cast the
 * argument to an expected type and then either return Unit, read a field, copy a state object with
 * one property changed, or format strings. Any other index takes the final branch, which turns
 * CreationExtras into a NativeSheetViewModel. The class holds no state besides caseIndex, so
 * instances can be shared and called in any order.
 */
package paymentsheet.compose

import A9.SavedStateHolder
import B8.NativeSheetState
import E8.PaneState
import F0.SemanticsHelper
import F0.SemanticsScope
import F8.AuthFlowState
import F8.AuthFlowStatus
import F8.AuthenticatingPayload
import I8.NativeSheetArgs
import Ia.LabeledValue
import M9.FieldEntry
import N9.FieldState
import Oc.JsonDescriptorBuilder
import P8.EmptyWebAuthFlow
import P8.Loading
import P8.NativeSheetViewModel
import P8.NativeSheetViewState
import P8.WebAuthFlow
import Pc.JsonStringUtils
import S8.ThemeMapper
import V8.ThemeConfig
import j8.CoreComponentHolder
import j8.NativeSheetComponent
import unnamed.DescriptorLambdas
import wa.ExpansionState
import wc.TextMatch
import x9.CardBrandOption

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

import com.bumptech.glide.ResourceStrings

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** Single-argument function implementations, selected by [caseIndex]. */
class FinancialConnectionsLambdas(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The holder is not kept, so an instance built this way always behaves as case 4.
     */
    constructor(holder: SavedStateHolder) : this(4)

    /**
     * Every branch casts arg first, so a value of the wrong type throws ClassCastException before
     * any other work is done.
     */
    override fun invoke(arg: Any?): Any? {
        // Indices outside 0 to 28, including negative ones, all fall through to the view model
        // factory branch.
        return when (caseIndex) {
            0 -> {
                SemanticsHelper.applySemantics(arg as SemanticsScope)
                Unit
            }
            1 -> {
                SemanticsHelper.applySemantics(arg as SemanticsScope)
                Unit
            }
            2 -> {
                SemanticsHelper.applySemantics(arg as SemanticsScope)
                Unit
            }
            3 -> {
                // Cases like this one only check the argument's type and do nothing else with it.
                arg as Result<*>
                Unit
            }
            4 -> {
                arg as Result<*>
                Unit
            }
            5 -> {
                arg as String
                Unit
            }
            6 -> {
                SemanticsHelper.applySemantics(arg as SemanticsScope)
                Unit
            }
            7 -> {
                arg as String
                Unit
            }
            8 -> {
                val state = arg as NativeSheetState
                // Only pendingEvent is cleared, so the same event is not handled again; every
                // other field carries over.
                state.copy(pendingEvent = null)
            }
            9 -> {
                val brand = arg as CardBrandOption
                brand.code
            }
            10 -> {
                val state = arg as PaneState
                state.copy()
            }
            11 -> {
                // For the pair ("a", "b") the result is "a=b", and a component that is not a
                // String throws.
                val (first, second) = arg as Pair<*, *>
                "${first as String}=${second as String}"
            }
            12 -> {
                // A null argument throws NullPointerException, and any other value gives false.
                arg!!
                false
            }
            13 -> {
                val state = arg as AuthFlowState
                // Only authenticationStatus changes, and it is set to a Loading wrapper around the
                // AUTHENTICATING status.
                state.copy(authenticationStatus = Loading(AuthenticatingPayload(AuthFlowStatus.AUTHENTICATING)))
            }
            14 -> {
                val state = arg as AuthFlowState
                // Clears viewEffect so a one-off effect is not replayed.
                state.copy(viewEffect = null)
            }
            // Int division truncates toward zero: 10 gives 2, 3 gives 0 and -5 gives -1.
            15 -> {
                (arg as Int) / 4
            }
            16 -> {
                arg as String
                Unit
            }
            17 -> {
                arg as String
                Unit
            }
            18 -> {
                SemanticsHelper.applySemantics(arg as SemanticsScope)
                Unit
            }
            19 -> {
                val item = arg as LabeledValue
                item.value
            }
            20 -> {
                val match = arg as TextMatch
                match.value()
            }
            21 -> {
                val text = arg as String
                // True only for the empty string, so a string of spaces gives false.
                text.length == 0
            }
            22 -> {
                arg as ClassSerialDescriptorBuilder
                Unit
            }
            23 -> {
                val entry = arg as FieldEntry
                entry.identifier
            }
            24 -> {
                arg as FieldState
                Unit
            }
            25 -> {
                // Returns one of two string resources, chosen by isExpansionAvailable.
                val state = arg as ExpansionState
                ResourceStrings.resolvable(if (state.isExpansionAvailable) 2131886622 else 2131886691)
            }
            26 -> {
                val body = arg as String
                body
            }
            27 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Elements are added in call order, so these five names take descriptor indices 0
                // through 4.
                builder.element("JsonPrimitive", JsonDescriptorBuilder(DescriptorLambdas(12)))
                builder.element("JsonNull", JsonDescriptorBuilder(DescriptorLambdas(13)))
                builder.element("JsonLiteral", JsonDescriptorBuilder(DescriptorLambdas(14)))
                builder.element("JsonObject", JsonDescriptorBuilder(DescriptorLambdas(15)))
                builder.element("JsonArray", JsonDescriptorBuilder(DescriptorLambdas(16)))
                Unit
            }
            28 -> {
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value
                val builder = StringBuilder()
                // The key goes through printQuoted, while the value is appended through its
                // toString with no quoting, so a null value appears as "null".
                JsonStringUtils.printQuoted(builder, key)
                builder.append(':').append(value).toString()
            }
            else -> {
                val extras = arg as CreationExtras
                val savedStateHandle = extras.createSavedStateHandle()
                // Assumes the extras include the Application, so the cast fails if it is missing.
                val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                // The launch arguments are required, and requireNotNull throws
                // IllegalArgumentException when they are absent.
                val args = requireNotNull(
                    savedStateHandle.get<NativeSheetArgs>("FinancialConnectionsSheetNativeActivityArgs")
                )
                // A missing bundle means a fresh launch, so the web auth flow falls back to
                // EmptyWebAuthFlow and firstInit to true.
                val savedState = savedStateHandle.get<Bundle>("FinancialConnectionsSheetNativeState")
                val webAuthFlow: WebAuthFlow = savedState?.getParcelable<WebAuthFlow>("webAuthFlow") ?: EmptyWebAuthFlow
                val sessionPayload = args.sessionPayload
                val compactVisuals = sessionPayload.visuals.compact
                val manifest = sessionPayload.manifest
                val showOnboarding = !manifest.skipOnboarding
                // Also defaults to true when a restored bundle lacks the key.
                val firstInit = savedState?.getBoolean("firstInit", true) ?: true
                val manifestTheme = manifest.theme
                // A manifest without a theme uses ThemeConfig.DEFAULT, and a null darkModeEnabled
                // counts as false.
                val theme = if (manifestTheme != null) {
                    ThemeMapper.toThemeConfig(manifestTheme)
                } else {
                    ThemeConfig.DEFAULT
                }
                val darkModeEnabled = manifest.darkModeEnabled ?: false
                val pane = manifest.nextPane
                val configuration = args.configuration
                val customManualEntry = manifest.customManualEntry
                val launchContext = args.launchContext
                val initialState = NativeSheetViewState(
                    webAuthFlow,
                    firstInit,
                    configuration,
                    compactVisuals,
                    showOnboarding,
                    null,
                    false,
                    pane,
                    theme,
                    darkModeEnabled,
                    customManualEntry,
                    launchContext
                )
                // The session payload is only handed over on the first launch, not after a restore.
                val initialPayload = if (firstInit) sessionPayload else null
                // The shared core component is looked up from the Application, and the sheet
                // component is built on top of it.
                val coreComponent = CoreComponentHolder.get(application)
                // The view model comes from the component's provider, and its result is cast to
                // NativeSheetViewModel.
                NativeSheetComponent(
                    coreComponent,
                    initialPayload,
                    savedStateHandle,
                    application,
                    initialState,
                    configuration
                ).viewModelProvider.get() as NativeSheetViewModel
            }
        }
    }
}
