/*
 * Unpacks two floats from one Long, and Size reads the same layout as Offset, width first.
 */
package geometry

// Both values are packed in one Long: the first in the high 32 bits, the second in the low.
object Offset {
    fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())

    fun y(packed: Long) = Float.fromBits(packed.toInt())
}

object Size {
    fun width(packed: Long) = Offset.x(packed)

    fun height(packed: Long) = Offset.y(packed)
}
