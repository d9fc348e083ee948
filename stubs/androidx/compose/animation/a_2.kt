// Stands in for the toolkit's animated visibility composable; it only records its call.
package androidx.compose.animation

import S.rec

object a_2 { @JvmStatic fun d(vararg x: Any?) = rec("animation.d", x) }
