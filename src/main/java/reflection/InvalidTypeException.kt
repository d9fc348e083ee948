/*
 * A runtime exception whose message describes a type that could not be used.
 */
package reflection

class InvalidTypeException(message: String) : RuntimeException(message)
