/*
 * Maps a theme name to ThemeConfig; an unknown name makes valueOf throw IllegalArgumentException.
 */
package S8

import V8.ThemeConfig

object ThemeMapper {
    fun toThemeConfig(theme: String) = ThemeConfig.valueOf(theme)
}
