// Stands in for the toolkit's padding and size modifiers.
package androidx.compose.foundation.layout

object a_2 {
    @JvmStatic fun i(m: e0.l, p: E.X_2) = m.w("layout.i", p)
    @JvmStatic fun l(m: e0.l, vararg x: Any?) = m.w("layout.l", *x)
    @JvmStatic fun n(m: e0.l, vararg x: Any?) = m.w("layout.n", *x)
}
object c_2 { @JvmStatic fun e(m: e0.l, f: Float) = m.w("layout.e", f) }
