// Stands in for a type the UI toolkit's composables are handed.
package B

class G0_2
