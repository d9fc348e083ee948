// Stands in for the compose semantics scope and the helper that sets a property on it.
package F0

class SemanticsScope {
    var isApplied = false
}

object SemanticsHelper {
    fun applySemantics(scope: SemanticsScope) {
        scope.isApplied = true
    }
}
