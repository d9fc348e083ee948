/*
 * Holds one flag telling whether expansion is available.
 */
package wa

class ExpansionState(val isExpansionAvailable: Boolean)
