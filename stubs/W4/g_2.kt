// Stands in for a type the UI toolkit's composables are handed.
package W4

class g_2
