// Stands in for a type the UI toolkit's composables are handed.
package la

class a_2
