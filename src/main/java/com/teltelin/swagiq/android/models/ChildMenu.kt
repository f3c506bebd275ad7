/*
 * Pairs a string resource with an Actions value; iconResId defaults to 0.
 */
package com.teltelin.swagiq.android.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ChildMenu(
        @StringRes val textResId: Int,
        val action: Actions,
        @DrawableRes val iconResId: Int = 0)
