/*
 * Holds a pane name as an immutable data class value.
 */
package E8

data class PaneState(val pane: String)
