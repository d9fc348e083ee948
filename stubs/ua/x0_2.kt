// Stands in for a type the UI toolkit's composables are handed.
package ua

class x0_2
