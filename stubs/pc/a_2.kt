// Stands in for a composable function of the UI toolkit; it only records its call.
package pc

import S.rec

object a_2 { @JvmStatic fun c(vararg x: Any?) = rec("pc.c", x) }
