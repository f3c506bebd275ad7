/*
 * Takes its label from parent and keeps MenuItem's default icon of 0; children is public and can
 * be changed directly.
 */
package app.menu

import app.menu.items.ChildMenuItem
import app.menu.items.ParentMenuItem

/**
 * An expandable group: the parent row, then its children (in the order added) while expanded.
 * Clicking the parent row toggles expanded.
 */
class MenuSection(val parent: ParentMenuItem, var expanded: Boolean) : MenuItem {

    val children = mutableListOf<ChildMenuItem>()

    override val textResId: Int
        get() = parent.textResId

    /**
     * Adding a child does not refresh any adapter; the new row appears at the adapter's next
     * refresh.
     */
    fun addChild(child: ChildMenuItem) {
        children.add(child)
    }

    /**
     * The rows this section shows: itself, followed by the children only when expanded.
     */
    fun visibleItems(): List<MenuItem> = if (expanded) listOf(this) + children else listOf(this)
}
