/*
 * Declares a class with no fields or methods of its own.
 */
package N9

class FieldState
