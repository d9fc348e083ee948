/*
 * Wraps one Boolean, exposed to Java as a plain field.
 */
package p9

class o_2(@JvmField val a: Boolean)
