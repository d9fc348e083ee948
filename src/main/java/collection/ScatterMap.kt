/*
 * A key's hash gives a start slot and a seven-bit tag, and probing steps through the slots,
 * wrapping with capacity as the mask, until it meets the key or an EMPTY byte. Removals leave
 * tombstones that later inserts reuse, and only resize clears them. findIndex claims slots and
 * resizes first when growthLeft is zero; ScatterSet stores its elements as the map's keys.
 */
package collection

private const val EMPTY = 0x80
private const val DELETED = 0xFE
private const val SENTINEL = 0xFF

object ScatterUtils {
    // Eight empty control bytes
    val emptyGroup = longArrayOf(-0x7F7F7F7F7F7F7F80L)
}

// Open-addressing hash map. metadata holds one control byte per slot, eight per long: a byte below
// 0x80 is a used slot (the low seven bits of its hash), 0x80 is empty, 0xFE deleted. The byte
// after the last slot is a sentinel that probing passes over.
class ScatterMap {
    var metadata = ScatterUtils.emptyGroup
    var keys = arrayOfNulls<Any>(0)
    var values = arrayOfNulls<Any>(0)
    var size = 0
    /**
     * Always of the form 2^n − 1 (0, 7, 15, 31 and so on), because resize keeps it at the same
     * value, at 7, or at 2c+1, so it also serves as the wrap mask.
     */
    private var capacity = 0
    private var growthLeft = 0

    private fun hash(key: Any) = key.hashCode() * -1640531527

    /**
     * Slot i lives in long i/8 at bit 8*(i%8); a Long shift uses only the low six bits of i shl 3,
     * which is that offset. Example: slot 10 is byte 2 of long 1.
     */
    private fun control(i: Int) = (metadata[i shr 3] ushr (i shl 3)).toInt() and 0xFF

    private fun setControl(i: Int, byte: Int) {
        val shift = i shl 3
        metadata[i shr 3] = metadata[i shr 3] and (0xFFL shl shift).inv() or (byte.toLong() shl shift)
    }

    // The key's slot, or the inv() of the slot an insert takes (the first deleted one passed, else
    // the empty one that ended the probe).
    private fun probe(key: Any): Int {
        val hash = hash(key)
        var i = (hash ushr 7) and capacity
        var free = -1
        while (true) {
            val control = control(i)
            if (control == hash and 0x7F && keys[i] == key) return i
            if (control == DELETED && free < 0) free = i
            // The loop always ends, because growthLeft stops claims while at least newCapacity −
            // newCapacity*7/8 slots (one at capacity 7) are still EMPTY.
            if (control == EMPTY) return (if (free < 0) i else free).inv()
            i = (i + 1) and capacity
        }
    }

    // Returns the key's slot; an absent key gets a claimed free slot, returned as its inv(), and
    // the caller writes keys and values there.
    fun findIndex(key: Any): Int {
        var index = probe(key)
        if (index >= 0) return index
        // Only claiming an EMPTY slot spends growthLeft; a tombstone was already counted when it
        // was first filled.
        if (control(index.inv()) == EMPTY) {
            if (growthLeft == 0) {
                // Grows to 2c+1 when more than half the slots hold live keys; otherwise it
                // rehashes at the same size, at least 7, which drops the tombstones. Example: c=7
                // and size 6 give 15, with growthLeft 13−6=7 before this insert.
                resize(if (size > capacity / 2) capacity * 2 + 1 else maxOf(capacity, 7))
                index = probe(key)
            }
            growthLeft--
        }
        // The slot is marked used while its key is still null, so the caller must store
        // keys[index.inv()] before anything probes again.
        setControl(index.inv(), hash(key) and 0x7F)
        size++
        return index
    }

    private fun resize(newCapacity: Int) {
        val oldKeys = keys
        val oldValues = values
        capacity = newCapacity
        // One long beyond the slots holds the sentinel; for 7 slots that is (7+1)/8+1 = 2 longs,
        // with byte 7 as the sentinel.
        metadata = LongArray((newCapacity + 1) / 8 + 1) { ScatterUtils.emptyGroup[0] }
        setControl(newCapacity, SENTINEL)
        keys = arrayOfNulls(newCapacity)
        values = arrayOfNulls(newCapacity)
        growthLeft = newCapacity * 7 / 8 - size
        for (j in oldKeys.indices) {
            // Null keys mark empty and deleted slots, so only live entries move and the tombstones
            // vanish.
            val key = oldKeys[j] ?: continue
            val i = probe(key).inv()
            setControl(i, hash(key) and 0x7F)
            keys[i] = key
            values[i] = oldValues[j]
        }
    }

    fun get(key: Any): Any? {
        val i = probe(key)
        return if (i < 0) null else values[i]
    }

    fun remove(key: Any): Boolean {
        val i = probe(key)
        if (i >= 0) removeValueAt(i)
        return i >= 0
    }

    fun removeValueAt(index: Int) {
        // DELETED rather than EMPTY keeps later keys in the same probe chain reachable.
        setControl(index, DELETED)
        keys[index] = null
        values[index] = null
        size--
    }
}

class ScatterSet {
    private val map = ScatterMap()

    fun add(element: Any) {
        val i = map.findIndex(element)
        // A non-negative index means the element was already present, so only a newly claimed slot
        // needs the key written.
        if (i < 0) map.keys[i.inv()] = element
    }

    fun remove(element: Any) = map.remove(element)

    fun isEmpty() = map.size == 0
}
