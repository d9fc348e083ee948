// Stands in for the Play services task: its result, or the exception it failed with.
package com.google.android.gms.tasks

/**
 * Unlike Play services, reading a failed task's result does not throw.
 */
class Task<T>(val result: T?, val exception: Exception?)
