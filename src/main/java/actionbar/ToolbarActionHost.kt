/*
 * Pairs a decor toolbar with the window callback that receives a menu's panel open, prepare and
 * close calls, each tagged with a feature id.
 */
package actionbar

import android.view.View
import android.widget.Toolbar
import menu.MenuBuilder

class ToolbarActionHost(val decorToolbar: DecorToolbar, val windowCallback: WindowCallback)

class DecorToolbar(val toolbar: Toolbar)

interface WindowCallback {
    fun onPanelClosed(featureId: Int, menu: MenuBuilder)

    fun onPreparePanel(featureId: Int, view: View?, menu: MenuBuilder): Boolean

    fun onMenuOpened(featureId: Int, menu: MenuBuilder)
}
