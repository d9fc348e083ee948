/*
 * Returns a new plain object each time create is called.
 */
package support

object DefaultInstances {
    // What kind 21 holds is not known here; a plain object stands for it.
    fun create(): Any = Any()
}
