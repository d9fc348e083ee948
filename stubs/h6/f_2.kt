// Stands in for a composable function of the UI toolkit; it only records its call.
package h6

import S.rec

object f_2 { @JvmStatic fun j(vararg x: Any?) = rec("h6.j", x) }
