// Stands in for a composable function of the UI toolkit; it only records its call.
package h0

import S.rec

object j_2 { @JvmStatic fun a(vararg x: Any?) = rec("h0.a", x) }
