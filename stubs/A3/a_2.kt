// Stands in for a composable function of the UI toolkit; it only records its call.
package A3

import S.rec

object a_2 { @JvmStatic fun b(vararg x: Any?) = rec("A3.b", x) }
