/*
 * Defines the native sheet's view state, a parcelable web auth flow with an empty default, and a
 * view model that keeps the initial state and payload it was built with.
 */
package P8

import I8.SessionPayload
import V8.ThemeConfig
import android.os.Parcel
import android.os.Parcelable

data class Loading(val value: Any?)

interface WebAuthFlow : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes nothing, so a parceled flow carries no data of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

object EmptyWebAuthFlow : WebAuthFlow

data class NativeSheetViewState(
    val webAuthFlow: WebAuthFlow,
    val firstInit: Boolean,
    val configuration: String,
    val compactVisuals: Boolean,
    val showOnboarding: Boolean,
    val viewEffect: Any?,
    val completed: Boolean,
    val pane: String,
    val theme: ThemeConfig,
    val darkModeEnabled: Boolean,
    val customManualEntry: Boolean,
    val launchContext: String?
)

class NativeSheetViewModel(val initialState: NativeSheetViewState, val initialPayload: SessionPayload?)
