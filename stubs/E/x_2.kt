// Stands in for the toolkit's column: padding values, arrangement, scope and measure policy.
package E

class X_2
class f_2
class y_2 { companion object { @JvmField val a = y_2() } }
object x_2 { @JvmStatic fun a(f: f_2, b: e0.b_2, c: S.p_2) = x0.H_2() }
