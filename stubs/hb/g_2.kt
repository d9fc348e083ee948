// Stands in for the toolkit's flow-to-state collector.
package hb

object g_2 { @JvmStatic fun C(flow: Cc.k0_2, c: S.p_2, changed: Int) = S.X_2(flow.value) }
