// Stands in for androidx.lifecycle's ViewModel and viewModelScope.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class ViewModel {
    /**
     * This scope is never cancelled, unlike androidx, which cancels it on clearing.
     */
    internal val ownScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

val ViewModel.viewModelScope: CoroutineScope get() = ownScope
