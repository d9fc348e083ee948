/*
 * Drives TypedDelegate through several kinds and checks what each builds in target. For kind 0
 * that is a ScatterMap whose entries hold either one value alone or a ScatterSet of several; the
 * other kinds give a deque, an index list or a byte reader. The map tests also pin ScatterMap's
 * growth and tombstone reuse, so changing its sizing rules breaks them.
 */
package app.connections

import collection.ScatterMap
import collection.ScatterSet
import java.util.ArrayDeque
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pool.PoolableItem
import reflection.InvalidTypeException
import state.StatePair

class TypedDelegateCollectionsTest {
    enum class Color { RED }

    /**
     * Only the generic types of these fields are used, read by reflection; their values stay null.
     */
    private val colors: EnumSet<Color>? = null
    private val wildcard: EnumSet<*>? = null

    @Test
    fun scopeMultimap() {
        val delegate = TypedDelegate(0)
        val map = delegate.target as ScatterMap
        val a = Any()
        val b = Any()
        delegate.put("k", a)
        // A repeated pair stays a single stored value rather than becoming a set.
        delegate.put("k", a)
        assertSame(a, map.get("k"))
        delegate.put("k", b)
        // A second distinct value turns the entry into a ScatterSet.
        assertTrue(map.get("k") is ScatterSet)
        // Removing a value that was never added reports false and leaves the entry in place.
        assertFalse(delegate.remove("k", Any()))
        assertTrue(delegate.remove("k", a))
        assertTrue(delegate.remove("k", b))
        // Once both values are gone, the key itself is removed.
        assertNull(map.get("k"))
        delegate.put("s", a)
        assertTrue(delegate.remove("s", a))
        assertEquals(0, map.size)
    }

    @Test
    fun removeScopeScansEveryGroupOfAGrownMap() {
        val delegate = TypedDelegate(0)
        val map = delegate.target as ScatterMap
        val scope = Any()
        val other = Any()
        // Growth traced: capacity 7 on the first key, 15 at the seventh, 31 at the fourteenth and
        // 63 at the twenty-eighth, each time because size had passed half the capacity.
        for (i in 0 until 40) {
            delegate.put(i, scope)
            if (i % 2 == 0) delegate.put(i, other)
        }
        // Capacity 63 after growing: (63 + 1) / 8 + 1 longs, and the last scanned group is used.
        assertEquals(9, map.metadata.size)
        assertTrue((56 until 63).any { map.keys[it] != null })
        // Dropping scope leaves only the even keys, which still hold other.
        delegate.removeScope(scope)
        assertEquals(20, map.size)
        // Only even keys still hold other, so only their removal succeeds.
        for (i in 0 until 40) assertEquals(i % 2 == 0, delegate.remove(i, other))
        assertEquals(0, map.size)
    }

    @Test
    fun findIndexReusesFreedSlots() {
        val delegate = TypedDelegate(0)
        val map = delegate.target as ScatterMap
        // Six keys in capacity 7 spend all of growthLeft, since 7*7/8 = 6.
        for (i in 0 until 6) delegate.put(i, i)
        val metadata = map.metadata
        // The keys are present, so findIndex returns their slots without claiming new ones.
        val slots = (0 until 3).map { map.findIndex(it) }
        for (i in 0 until 3) delegate.remove(i, i)
        // Keys that lie past the tombstones are still found.
        for (i in 3 until 6) assertEquals(i, map.get(i))
        // The absent keys come back inverted and land in the three freed slots.
        assertEquals(slots.toSet(), (0 until 3).map { map.findIndex(it).inv() }.toSet())
        // The same array shows no resize happened; with growthLeft at zero, claiming an EMPTY slot
        // would have resized.
        assertSame(metadata, map.metadata)
    }

    @Test
    fun createEnumSet() {
        // EnumSet<Color>, read from the field's generic signature.
        val type = javaClass.getDeclaredField("colors").genericType
        assertEquals(EnumSet.noneOf(Color::class.java), TypedDelegate(0, type).createEnumSet())
        for (bad in listOf(EnumSet::class.java, javaClass.getDeclaredField("wildcard").genericType)) {
            val e = runCatching { TypedDelegate(0, bad).createEnumSet() }.exceptionOrNull()
            // The message embeds the rejected Type's toString.
            assertEquals("Invalid EnumSet type: $bad", (e as InvalidTypeException).message)
        }
    }

    @Test
    fun createState() {
        val primary = object : PrimaryState {}
        val secondary = object : SecondaryState {}
        val state = TypedDelegate(0, StatePair(primary, secondary)).createState() as CompositeState
        assertSame(primary, state.primary)
        assertSame(secondary, state.secondary)
    }

    @Test
    fun recycle() {
        val delegate = TypedDelegate(13)
        val item = PoolableItem("k", "v")
        delegate.recycle(item)
        assertNull(item.key)
        assertNull(item.value)
        // The cleared item is at the head of the kind-13 target deque.
        assertSame(item, (delegate.target as ArrayDeque<*>).peek())
    }

    @Test
    fun setEnabledAt() {
        val delegate = TypedDelegate(7)
        delegate.setEnabledAt(2, true)
        delegate.setEnabledAt(4, false)
        delegate.setEnabledAt(5, true)
        // Only indices set to true are kept, in call order; false at 4 adds nothing.
        assertEquals(listOf(2, 5), delegate.target)
    }

    @Test
    fun readShortAt() {
        val delegate = TypedDelegate(byteArrayOf(1, 2, 3, 4), 3)
        // Big-endian pairs: 1*256+2 = 258 and 2*256+3 = 515.
        assertEquals(258.toShort(), delegate.readShortAt(0))
        assertEquals(515.toShort(), delegate.readShortAt(1))
        // With the delegate made over 3, index 2 gives -1 rather than 3*256+4 = 772.
        assertEquals((-1).toShort(), delegate.readShortAt(2))
    }
}
