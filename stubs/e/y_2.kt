// Stands in for a type the UI toolkit's composables are handed.
package e

class y_2
