/*
 * Adds a mutable behavior slot, null by default, to standard view layout params.
 */
package layout

import android.view.ViewGroup

class ChildLayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
    var behavior: Any? = null
}
