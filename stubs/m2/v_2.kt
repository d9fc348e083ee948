// Stands in for the toolkit's node updater and layout group calls; they only record their call.
package m2

import S.rec

object v_2 {
    @JvmStatic fun l(vararg x: Any?) = rec("m2.l", x)
    @JvmStatic fun m(vararg x: Any?) = rec("m2.m", x)
    @JvmStatic fun o(vararg x: Any?) = rec("m2.o", x)
}
