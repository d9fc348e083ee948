/*
 * Combines one primary and one secondary state into a single holder.
 */
package app.connections

interface PrimaryState

interface SecondaryState

class CompositeState(val primary: PrimaryState, val secondary: SecondaryState)
