/*
 * Holds two untyped values and a flag as plain Java fields.
 */
package paymentsheet.compose

class p_2(@JvmField val e: Any?, @JvmField val d: Any?, @JvmField val f: Boolean)
