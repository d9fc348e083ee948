// Stands in for the toolkit's measure policy and modifier materializer.
package x0

class H_2
object W_2 { @JvmStatic fun i(m: e0.l) = a0.a_2(0, m) }
