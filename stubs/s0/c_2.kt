// Stands in for a composable function of the UI toolkit; it only records its call.
package s0

import S.rec

object c_2 { @JvmStatic fun h(vararg x: Any?) = rec("s0.h", x) }
