package util

object Chars {
    // Its contents are not known here.
    val table = CharArray(0)
}
