// Stands in for the toolkit's composable lambda and its factories.
package a0

/** A lambda wrapped under its key; running it records the run on the composer. */
class a_2(val key: Int, val f: Any?) {
    fun d(x: Any?, composer: S.p_2, changed: Int) = composer.add("a0.d", this, x, changed)
}
object b_2 {
    @JvmStatic fun b(key: Int, c: S.p_2, f: Any?) = a_2(key, f)
    @JvmStatic fun c(key: Int, c: S.p_2, f: Any?) = a_2(key, f)
}
