// Stands in for the toolkit's text field composables, field controller and text style.
package Ya

import S.rec

class a0_2
class b0_2
class i1_2
class o0_2(@JvmField val t: String)
object L1_2 {
    @JvmStatic fun c(vararg x: Any?) = rec("Ya.c", x)
    @JvmStatic fun e(vararg x: Any?) = rec("Ya.e", x)
}
