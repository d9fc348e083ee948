/*
 * Holds an Int title, an optional Int logo, and loading and error flags.
 */
package link.ui

data class LinkUiState(val title: Int, val logo: Int?, val loading: Boolean, val error: Boolean)
