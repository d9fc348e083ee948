// Stands in for a composable function of the UI toolkit; it only records its call.
package h4

import S.rec

object a_2 { @JvmStatic fun j(vararg x: Any?) = rec("h4.j", x) }
