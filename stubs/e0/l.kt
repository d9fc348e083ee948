// Stands in for the toolkit's modifier and alignment.
package e0

/** A modifier: each step applied on top of the empty one, as a name and its arguments. */
open class l(val steps: List<List<Any?>>) {
    fun w(vararg x: Any?) = l(steps + listOf(x.toList()))
}
class i_2 : l(listOf()) { companion object { @JvmField val a = i_2() } }
class b_2
object a_2 { @JvmField val D = b_2() }
