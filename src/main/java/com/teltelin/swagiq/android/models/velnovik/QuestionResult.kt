package com.teltelin.swagiq.android.models.velnovik

import com.teltelin.swagiq.android.models.Result

/**
 * Answer result
 *
 * @param correctAnswerId Identifier of the correct answer.
 */
data class QuestionResult(val correctAnswerId: Int?) : Result
