/*
 * Packs the raw bits of two floats into one Long, width high and height low.
 */
package units

object Sizes {
    /**
     * The mask stops a negative height bit pattern from filling the width's 32 bits through sign
     * extension.
     */
    fun pack(width: Float, height: Float) = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
