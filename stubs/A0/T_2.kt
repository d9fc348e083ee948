// Stands in for the toolkit's test tag modifier.
package A0

object T_2 { @JvmStatic fun B(m: e0.l, tag: String) = m.w("A0.B", tag) }
