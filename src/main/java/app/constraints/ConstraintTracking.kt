package app.constraints

import androidx.work.ListenableWorker.Result
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger

/**
 * Tag is built once when the file loads and shared by every worker in this package.
 */
internal val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Both use the same set call and differ only in the result passed.
 */
internal fun SettableFuture<Result>.setFutureFailed(): Boolean {
    return setFailure()
}

internal fun SettableFuture<Result>.setFutureRetry(): Boolean {
    return setRetry()
}

private fun SettableFuture<Result>.setFailure(): Boolean {
    return set(Result.failure())
}

private fun SettableFuture<Result>.setRetry(): Boolean {
    return set(Result.retry())
}
