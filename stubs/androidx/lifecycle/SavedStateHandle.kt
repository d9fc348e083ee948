// Stands in for androidx.lifecycle's saved-state handle: a map of keys to values.
package androidx.lifecycle

class SavedStateHandle(initial: Map<String, Any?> = emptyMap()) {
    private val values = initial.toMutableMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = values[key] as T?

    fun put(value: Any?, key: String) {
        values[key] = value
    }
}
