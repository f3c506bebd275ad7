package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] with [receiver] in the calling thread, with the thread context of [completion] installed
 * while it runs. If the block does not suspend, [completion] is resumed with its result or failure right away.
 */
internal fun <R, T> runUndispatched(
	block: suspend R.() -> T,
	receiver: R,
	completion: Continuation<T>,
) {
	@Suppress("UNCHECKED_CAST")
	val actualCompletion = probeCoroutineCreated(completion) as Continuation<T>
	val value = try {
		val context = completion.context
		val oldValue = updateThreadContext(context, null)
		try {
			@Suppress("UNCHECKED_CAST")
			(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
		} finally {
			// Restored in finally, even when the block throws, and before the completion is
			// resumed.
			restoreThreadContext(context, oldValue)
		}
	} catch (thrown: Throwable) {
		// A throw from the block or the context calls reaches the completion as a failure;
		// returning avoids a second resume.
		actualCompletion.resumeWith(Result.failure(thrown))
		return
	}
	// A suspended block resumes the completion itself later, so resuming here would complete it
	// twice.
	if (value !== COROUTINE_SUSPENDED) {
		@Suppress("UNCHECKED_CAST")
		actualCompletion.resumeWith(Result.success(value as T))
	}
}

/**
 * Runs [block] with [receiver] in place, using [job] as its continuation, and completes [job] with the outcome.
 * Returns [COROUTINE_SUSPENDED] if the block or the completion of [job] suspends, otherwise the unboxed final state.
 * An exceptional final state is thrown.
 */
internal fun <R, T> runUndispatchedOrReturn(job: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
	val fnResult: Any? = try {
		@Suppress("UNCHECKED_CAST")
		(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, job)
	} catch (thrown: Throwable) {
		// A throw becomes a CompletedExceptionally so it reaches job.makeCompletingOnce like any other result.
		CompletedExceptionally(thrown, false)
	}
	if (fnResult === COROUTINE_SUSPENDED)
		return COROUTINE_SUSPENDED
	val state = job.makeCompletingOnce(fnResult)
	if (state === COMPLETING_WAITING_CHILDREN)
		return COROUTINE_SUSPENDED
	if (state is CompletedExceptionally) throw state.cause
	return state.unboxState()
}

/**
 * Like [runUndispatchedOrReturn], but if [job] ended exceptionally with a [TimeoutCancellationException] that refers to [job] itself,
 * the block's own failure is thrown instead, or its own result is returned.
 */
internal fun <R, T> runUndispatchedIgnoreCancel(job: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
	val fnResult: Any? = try {
		@Suppress("UNCHECKED_CAST")
		(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, job)
	} catch (thrown: Throwable) {
		CompletedExceptionally(thrown, false)
	}
	if (fnResult === COROUTINE_SUSPENDED)
		return COROUTINE_SUSPENDED
	val state = job.makeCompletingOnce(fnResult)
	if (state === COMPLETING_WAITING_CHILDREN)
		return COROUTINE_SUSPENDED
	if (state is CompletedExceptionally) {
		val ex = state.cause
		// Only a TimeoutCancellationException referring to this same job is swapped for the block's own outcome; other
		// failures are rethrown.
		if (ex !is TimeoutCancellationException || ex.coroutine !== job) throw ex
		if (fnResult is CompletedExceptionally) throw fnResult.cause
		return fnResult
	}
	return state.unboxState()
}
