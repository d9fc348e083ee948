// Stands in for androidx's CoordinatorLayout: G holds the last insets, H whether it draws the top inset.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.ViewGroup
import viewcompat.InsetsCompat

class CoordinatorLayout(context: Context) : ViewGroup(context) {
    var G: InsetsCompat? = null
    var H = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
