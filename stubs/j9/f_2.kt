// Stands in for the toolkit's typography.
package j9

class f_2 {
    @JvmField val p = Ya.b0_2()
    companion object { @JvmStatic fun b(c: S.p_2) = f_2() }
}
