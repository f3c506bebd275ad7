package app.constraints

import androidx.work.c_2.a_2
import androidx.work.impl.utils.futures.c_2
import p1.h_2

/**
 * Tag is built once when the file loads and shared by every worker in this package.
 */
internal val TAG = h_2.i("ConstraintTrkngWrkr")

/**
 * Both checks use the same p call and differ only in the state passed.
 */
internal fun c_2.isBlocked(): Boolean {
    return hasBlockedState()
}

internal fun c_2.isFailed(): Boolean {
    return hasFailedState()
}

private fun c_2.hasBlockedState(): Boolean {
    return p(a_2.a())
}

private fun c_2.hasFailedState(): Boolean {
    return p(a_2.b())
}
