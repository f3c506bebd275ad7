/*
 * Reads action, label and icon from menu on every access instead of storing them, so they always
 * follow what the ChildMenu currently returns.
 */
package app.menu.items

import app.menu.MenuItem
import com.teltelin.swagiq.android.models.Actions
import com.teltelin.swagiq.android.models.ChildMenu

/**
 * A row that runs an action when clicked; label, icon and action come from its ChildMenu.
 */
abstract class ActionMenuItem(val menu: ChildMenu) : MenuItem {

    val action: Actions
        get() = menu.action

    override val textResId: Int
        get() = menu.textResId

    override val iconResId: Int
        get() = menu.iconResId
}
