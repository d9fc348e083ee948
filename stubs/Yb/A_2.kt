// Stands in for the unit value.
package Yb

object A_2 { @JvmField val a = Unit }
