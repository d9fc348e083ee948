// Stands in for the toolkit's focus modifiers.
package androidx.compose.ui.focus

object a_2 {
    @JvmStatic fun b(m: e0.l, r: i0.n_2) = m.w("focus.b", r)
    @JvmStatic fun c(m: e0.l, f: (Any?) -> Any?) = m.w("focus.c", f)
}
