// Stands in for the toolkit's divider composable and focus requester.
package i0

import S.rec

class n_2
object a_2 { @JvmStatic fun j(vararg x: Any?) = rec("i0.j", x) }
