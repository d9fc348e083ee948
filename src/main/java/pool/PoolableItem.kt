/*
 * Holds a mutable key and value, and either may be set to null.
 */
package pool

class PoolableItem(var key: Any?, var value: Any?)
