/*
 * A single-method interface that makes an object for a given coroutine scope.
 */
package link.interactor

import kotlinx.coroutines.CoroutineScope

fun interface InteractorFactory {
    fun create(scope: CoroutineScope): Any?
}
