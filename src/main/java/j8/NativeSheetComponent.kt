/*
 * Caches one CoreComponent per Application and builds a native sheet view model from its initial
 * state and payload.
 */
package j8

import I8.SessionPayload
import P8.NativeSheetViewModel
import P8.NativeSheetViewState
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import java.util.function.Supplier

class CoreComponent

object CoreComponentHolder {
    private val components = mutableMapOf<Application, CoreComponent>()

    /**
     * getOrPut makes a component on the first call for an application and returns that same one
     * afterwards.
     */
    fun get(application: Application) = components.getOrPut(application) { CoreComponent() }
}

class NativeSheetComponent(
    coreComponent: CoreComponent,
    initialPayload: SessionPayload?,
    savedStateHandle: SavedStateHandle,
    application: Application,
    initialState: NativeSheetViewState,
    configuration: String
) {
    /**
     * Each get() builds a new view model.
     */
    val viewModelProvider = Supplier { NativeSheetViewModel(initialState, initialPayload) }
}
