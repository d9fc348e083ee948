// Stands in for a type the UI toolkit's composables are handed.
package Za

class p_2
