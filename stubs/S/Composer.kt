// Stands in for the UI toolkit's composer, its slot sentinel, state and composition locals.
package S

class Q
object l { @JvmField val a = Q() }
class X_2(var value: Any?)
class i0_2
class z0_2(composer: p_2)
object d_2 { @JvmStatic fun R(vararg x: Any?) = rec("S.R", x) }

/** Appends a composable call (name and all its arguments) to the composer among the arguments. */
fun rec(name: String, x: Array<out Any?>) = (x.first { it is p_2 } as p_2).add(name, *x)

class p_2 {
    @JvmField var O = true
    @JvmField var P_2 = 0
    @JvmField var skipping = false
    /** Each call made: its name, then its arguments. */
    val calls = ArrayList<List<Any?>>()
    private val slots = ArrayList<Any?>()
    private var slot = 0

    /** Starts another pass over the kept slots: no longer inserting, calls cleared. */
    fun pass() = apply { O = false; slot = 0; calls.clear() }
    fun add(vararg x: Any?) { calls.add(x.toList()) }
    fun z() = skipping
    fun N() = add("N")
    fun U(key: Int) = add("U", key)
    fun T(key: Int) = add("T", key)
    fun q(b: Boolean) = add("q", b)
    fun X() = add("X")
    fun l(factory: Any?) = add("l", factory)
    fun g0() = add("g0")
    fun m() = i0_2()
    fun I(): Any? {
        if (slot == slots.size) slots.add(l.a)
        return slots[slot++]
    }
    fun d0(value: Any?) { slots[slot - 1] = value }
    fun f(value: Any?) = (I() != value).also { d0(value) }
    fun h(value: Any?) = f(value)
}
