/*
 * Lists the two theme choices that the native sheet view state carries.
 */
package V8

enum class ThemeConfig { DEFAULT, LINK_LIGHT }
