// Stands in for androidx's CoordinatorLayout: its last insets and whether it draws the status bar background.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.ViewGroup
import viewcompat.InsetsCompat

class CoordinatorLayout(context: Context) : ViewGroup(context) {
    var lastInsets: InsetsCompat? = null
    var drawStatusBarBackground = false

    /**
     * Lays out nothing, unlike androidx's CoordinatorLayout, which positions its children.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
