/*
 * v_2's d() returns its mutable flow, and k_2's invoke does nothing.
 */
package N9

class v_2(var flow: Cc.k0_2) { fun d() = flow }
class w_2(@JvmField val a: Enabled) { fun interface Enabled { fun a(): Boolean } }
class k_2(val activity: Any?, val i: Int) : () -> Any? { override fun invoke() = Unit }
