/*
 * Declares one method that makes and returns a new state object.
 */
package provider

interface StateProvider {
    fun createState(): Any
}
