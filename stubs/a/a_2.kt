// Stands in for a composable function of the UI toolkit; it only records its call.
package a

import S.rec

object a_2 { @JvmStatic fun H(vararg x: Any?) = rec("a.H", x) }
