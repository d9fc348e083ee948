/*
 * Declares a factory whose single method returns a new enum set.
 */
package factory

interface InstanceFactory {
    fun createEnumSet(): Any
}
