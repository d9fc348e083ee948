/*
 * Sealed outcomes of a state check, produced by a suspending resolver.
 */
package link.state

sealed interface LinkState
class LinkStateLaunch : LinkState
object LinkStateUnchanged : LinkState
class LinkStateExpired : LinkState
class LinkStateInvalid : LinkState

fun interface LinkStateResolver {
    suspend fun resolve(): LinkState
}
