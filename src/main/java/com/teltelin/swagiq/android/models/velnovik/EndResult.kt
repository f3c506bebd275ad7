/*
 * A Result holding a win flag and an amount that may be null.
 */
package com.teltelin.swagiq.android.models.velnovik

import com.teltelin.swagiq.android.models.Result

data class EndResult(
    val won: Boolean,
    val amount: Int?) : Result
