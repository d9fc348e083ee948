// Stands in for the toolkit's function types of two, none and one argument.
package mc

interface e_2 { fun e(a: Any?, b: Any?): Any? }
fun interface a_2 { fun a(): Any? }
fun interface c_2 { fun c(x: Any?): Any? }
