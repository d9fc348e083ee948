// Stands in for a draw scope: G() its transform, accumulated on a Matrix, I() and b0() its packed size.
package io.flutter.plugin.editing

import android.graphics.Matrix

class h_2(private var size: Long) {
    private val transform = Transform()

    fun G() = transform

    fun I() = size

    fun b0(size: Long) {
        this.size = size
    }

    class Transform {
        val matrix = Matrix()

        fun translate(x: Float, y: Float) {
            matrix.preTranslate(x, y)
        }

        fun scale(x: Float, y: Float) {
            matrix.preScale(x, y)
        }

        fun rotate(degrees: Float) {
            matrix.preRotate(degrees)
        }
    }
}
