/*
 * Wraps a single string resource id checked by @StringRes.
 */
package com.teltelin.swagiq.android.models

import androidx.annotation.StringRes

data class ParentMenu(
        @StringRes val textResId: Int
)
