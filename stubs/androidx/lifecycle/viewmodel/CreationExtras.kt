// Stands in for androidx.lifecycle's CreationExtras: values handed to a view-model factory by key.
package androidx.lifecycle.viewmodel

class CreationExtras(private val values: Map<Key<*>, Any?>) {
    interface Key<T>

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key] as T?
}
