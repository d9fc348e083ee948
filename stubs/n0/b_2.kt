// Stands in for a type the UI toolkit's composables are handed.
package n0

class b_2
