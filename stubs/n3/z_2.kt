// Stands in for a type the UI toolkit's composables are handed.
package n3

class z_2
