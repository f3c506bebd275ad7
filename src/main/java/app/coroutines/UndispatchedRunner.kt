package app.coroutines

import B8.B_2
import B8.J_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.h_2
import y8.C_2
import y8.F0_2
import y8.V0_2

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
	val actualCompletion = h_2.a(completion) as Continuation<T>
	val value = try {
		val context = completion.context
		val oldValue = J_2.c(context, null)
		try {
			@Suppress("UNCHECKED_CAST")
			(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
		} finally {
			// Restored in finally, even when the block throws, and before the completion is
			// resumed.
			J_2.a(context, oldValue)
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
internal fun <R, T> runUndispatchedOrReturn(job: B_2, receiver: R, block: suspend R.() -> T): Any? {
	val fnResult: Any? = try {
		@Suppress("UNCHECKED_CAST")
		(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, job)
	} catch (thrown: Throwable) {
		// A throw becomes a C_2 so it reaches job.n0 like any other result.
		C_2(thrown, false)
	}
	if (fnResult === COROUTINE_SUSPENDED)
		return COROUTINE_SUSPENDED
	val state = job.n0(fnResult)
	if (state === F0_2.b)
		return COROUTINE_SUSPENDED
	if (state is C_2) throw state.a
	return F0_2.h(state)
}

/**
 * Like [runUndispatchedOrReturn], but if [job] ended exceptionally with a [V0_2] that refers to [job] itself,
 * the block's own failure is thrown instead, or its own result is returned.
 */
internal fun <R, T> runUndispatchedIgnoreCancel(job: B_2, receiver: R, block: suspend R.() -> T): Any? {
	val fnResult: Any? = try {
		@Suppress("UNCHECKED_CAST")
		(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, job)
	} catch (thrown: Throwable) {
		C_2(thrown, false)
	}
	if (fnResult === COROUTINE_SUSPENDED)
		return COROUTINE_SUSPENDED
	val state = job.n0(fnResult)
	if (state === F0_2.b)
		return COROUTINE_SUSPENDED
	if (state is C_2) {
		val ex = state.a
		// Only a V0_2 referring to this same job is swapped for the block's own outcome; other
		// failures are rethrown.
		if (ex !is V0_2 || ex.a !== job) throw ex
		if (fnResult is C_2) throw fnResult.a
		return fnResult
	}
	return F0_2.h(state)
}
