/*
 * Pairs two fields, a and b, exposed to Java as plain fields.
 */
package n9

class b_2(@JvmField val a: la.a_2, @JvmField val b: Any?)
