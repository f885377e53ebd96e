// Stands in for com.google.android.gms.tasks (Task and its listeners) from play-services-tasks,
// which the Firebase stand-ins return and which the registry does not serve with them. A Task
// completes once, with a result or an exception; listeners added before completion run when it
// completes, listeners added after run at once, on the thread that adds them.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCanceledListener {
    fun onCanceled()
}

/** The outcome of an asynchronous operation. */
abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val isCanceled: Boolean

    /** The result; throws when the task is not complete, or wraps the failure when it failed. */
    abstract val result: TResult?

    /** The failure, or null when the task succeeded or is not complete. */
    abstract val exception: Exception?

    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult>
    abstract fun addOnFailureListener(listener: OnFailureListener): Task<TResult>
    abstract fun addOnCanceledListener(listener: OnCanceledListener): Task<TResult>
}

/** Thrown by [Task.result] when the task failed; the cause is the task's exception. */
class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

/** Creates a [Task] and completes it. */
class TaskCompletionSource<TResult> {
    private val impl = CompletableTask<TResult>()

    val task: Task<TResult>
        get() = impl

    fun setResult(result: TResult) = impl.complete { it.succeed(result) }

    fun setException(e: Exception) = impl.complete { it.fail(e) }
}

private class CompletableTask<TResult> : Task<TResult>() {
    private val lock = Any()
    private var complete = false
    private var value: TResult? = null
    private var failure: Exception? = null
    private val pending = mutableListOf<() -> Unit>()

    override val isComplete: Boolean
        get() = synchronized(lock) { complete }

    override val isSuccessful: Boolean
        get() = synchronized(lock) { complete && failure == null }

    override val isCanceled: Boolean
        get() = false

    override val result: TResult?
        get() = synchronized(lock) {
            check(complete) { "Task is not yet complete" }
            failure?.let { throw RuntimeExecutionException(it) }
            value
        }

    override val exception: Exception?
        get() = synchronized(lock) { failure }

    fun succeed(result: TResult) {
        value = result
    }

    fun fail(e: Exception) {
        failure = e
    }

    fun complete(setOutcome: (CompletableTask<TResult>) -> Unit) {
        val toRun = synchronized(lock) {
            check(!complete) { "Task is already complete" }
            setOutcome(this)
            complete = true
            pending.toList().also { pending.clear() }
        }
        toRun.forEach { it() }
    }

    /**
     * Runs listeners on the completing or adding thread, whereas Play services calls listeners
     * added without an executor on the main thread.
     */
    private fun whenComplete(action: () -> Unit): Task<TResult> {
        val runNow = synchronized(lock) {
            if (!complete) pending.add(action)
            complete
        }
        if (runNow) action()
        return this
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> =
        whenComplete { listener.onComplete(this) }

    @Suppress("UNCHECKED_CAST")
    override fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> =
        whenComplete { if (failure == null) listener.onSuccess(value as TResult) }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TResult> =
        whenComplete { failure?.let(listener::onFailure) }

    override fun addOnCanceledListener(listener: OnCanceledListener): Task<TResult> =
        whenComplete { /* A task of these stand-ins is never canceled. */ }
}
