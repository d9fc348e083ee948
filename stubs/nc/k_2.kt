// Stands in for the runtime's equality intrinsic.
package nc

object k_2 { @JvmStatic fun a(x: Any?, y: Any?) = x == y }
