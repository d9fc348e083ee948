/*
 * Holds one field identifier string and has no behavior of its own.
 */
package M9

class FieldEntry(val identifier: String)
