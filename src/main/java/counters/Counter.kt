package counters

// The indices recorded so far, in order.
class Counter(initialCapacity: Int) : ArrayList<Int>(initialCapacity)
