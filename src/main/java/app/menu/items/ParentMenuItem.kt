/*
 * Reads the label from the ParentMenu on each access; the icon keeps MenuItem's default of 0.
 */
package app.menu.items

import app.menu.MenuItem
import com.teltelin.swagiq.android.models.ParentMenu

/**
 * The label row of a MenuSection; it has no action of its own.
 */
class ParentMenuItem(val menu: ParentMenu) : MenuItem {

    override val textResId: Int
        get() = menu.textResId
}
