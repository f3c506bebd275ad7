package app.menu.items

import com.teltelin.swagiq.android.models.ChildMenu

/**
 * An action row at the top level of the menu.
 */
class MenuItemWrapper(menu: ChildMenu) : ActionMenuItem(menu)
