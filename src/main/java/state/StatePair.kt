/*
 * Holds two untyped values, first and second, as a pair.
 */
package state

class StatePair(val first: Any?, val second: Any?)
