// Stands in for a composable function of the UI toolkit; it only records its call.
package T8

import S.rec

object C_2 { @JvmStatic fun a(vararg x: Any?) = rec("T8.a", x) }
