/*
 * Wraps one pending event value in a data class, so copies compare by that value.
 */
package B8

data class NativeSheetState(val pendingEvent: Any?)
