/*
 * Wraps a string and returns it unchanged from value().
 */
package wc

class TextMatch(private val text: String) {
    fun value() = text
}
