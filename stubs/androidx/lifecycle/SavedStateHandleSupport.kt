// Stands in for androidx.lifecycle's createSavedStateHandle(): the handle's contents come from the extras.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

val DEFAULT_ARGS_KEY = object : CreationExtras.Key<Map<String, Any?>> {}

/**
 * Needs no owner extras here, unlike androidx, which throws without them.
 */
fun CreationExtras.createSavedStateHandle() = SavedStateHandle(this[DEFAULT_ARGS_KEY] ?: emptyMap())
