// Stands in for the toolkit's UI node factory and setters.
package z0

class i_2
class h_2
object k_2 { @JvmField val s = Any() }
object j_2 {
    @JvmField val b = i_2()
    @JvmField val e = h_2()
    @JvmField val f = h_2()
    @JvmField val g = h_2()
}
