// Stands in for a state flow: its current value.
package Cc

class k0_2(val value: Any?)
