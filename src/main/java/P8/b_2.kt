/*
 * Declares a class with no members; it holds no state.
 */
package P8

class b_2
