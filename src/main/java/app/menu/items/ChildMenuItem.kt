package app.menu.items

import com.teltelin.swagiq.android.models.ChildMenu

/**
 * An action row inside a MenuSection.
 */
class ChildMenuItem(menu: ChildMenu) : ActionMenuItem(menu)
