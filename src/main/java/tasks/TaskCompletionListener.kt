/*
 * A listener that is told when a Task finishes.
 */
package tasks

import com.google.android.gms.tasks.Task

interface TaskCompletionListener {
    fun onTaskComplete(task: Task<*>)
}
