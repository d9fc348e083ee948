/*
 * Wraps a single string value and has no other behavior.
 */
package Ia

class LabeledValue(val value: String)
