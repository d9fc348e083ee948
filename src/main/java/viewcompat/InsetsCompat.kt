/*
 * Wraps WindowInsets to read the top system bar inset and whether the insets were consumed; a
 * listener may return replacement insets.
 */
package viewcompat

import android.view.View
import android.view.WindowInsets

data class InsetsCompat(val insets: WindowInsets) {
    val impl = InsetsImpl(insets)

    fun topInset() = insets.getInsets(WindowInsets.Type.systemBars()).top
}

class InsetsImpl(private val insets: WindowInsets) {
    fun isConsumed() = insets.isConsumed
}

interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat
}
