// Stands in for a type the UI toolkit's composables are handed.
package p8

class k_2
