/*
 * Implementers must give textResId. iconResId defaults to 0, which MenuAdapter passes on as no
 * start drawable.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a MenuAdapter list: a label and an optional icon (0 for none).
 */
interface MenuItem {
    @get:StringRes
    val textResId: Int

    @get:DrawableRes
    val iconResId: Int
        get() = 0
}
