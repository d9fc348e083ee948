// Stands in for a type the UI toolkit's composables are handed.
package Ec

class c_2
