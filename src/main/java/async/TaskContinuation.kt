/*
 * Bridges a finished Task to a suspended coroutine.
 */
package async

import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

// Resumes the wrapped continuation with the task's result, or with its exception when it failed.
class TaskContinuation(private val continuation: Continuation<Any?>) {
    fun complete(task: Task<*>) {
        // The exception is checked first because getResult throws on a failed task.
        val error = task.exception
        continuation.resumeWith(if (error == null) Result.success(task.result) else Result.failure(error))
    }
}
