/*
 * An empty menu type and a callback for panel opening and item selection.
 */
package menu

import android.view.MenuItem

class MenuBuilder

interface MenuCallback {
    fun onPanelOpened(menu: MenuBuilder)

    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
}
