/*
 * Small value holders and function objects: o_2 ignores its argument and returns Unit, and A_2
 * forwards every call to its target's dismiss().
 */
package B8

class D_2(@JvmField val e: Any?)
class o_2(val expanded: Any?, val i: Int) : (Any?) -> Any? { override fun invoke(x: Any?) = Unit }
class B_2(val i: Int, val item: Any?)
class v_2(val viewModel: Any?, val i: Int, val state: Any?)
class A_2(a: Int, val target: ba.i_2, owner: Class<*>, name: String, signature: String, b: Int, c: Int) : () -> Any? {
    override fun invoke() = target.dismiss()
}
