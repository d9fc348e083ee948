/*
 * Holds one card brand code string.
 */
package x9

class CardBrandOption(val code: String)
