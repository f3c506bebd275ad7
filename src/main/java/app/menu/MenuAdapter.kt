/*
 * Inflates R.layout.item_menu for every row and binds it as a single TextView, so the layout's
 * root must be a TextView for the cast in bindItem.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.menu.items.ChildMenuItem
import com.teltelin.swagiq.android.R

/**
 * Shows each row as its label with the icon at the start. Section children are indented, and a
 * section row is activated while expanded.
 */
class MenuAdapter : MenuAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false))

    override fun bindItem(view: View, item: MenuItem) {
        val text = view as TextView
        text.setText(item.textResId)
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0)
        // Start padding of 16 dp, or 32 dp for section children, converted with the screen
        // density: at density 2.0 that is 32 or 64 px.
        val start = ((if (item is ChildMenuItem) 32 else 16) * view.resources.displayMetrics.density).toInt()
        text.setPaddingRelative(start, text.paddingTop, text.paddingEnd, text.paddingBottom)
        // Set on every bind because row views are recycled; a view last used for an expanded
        // section would otherwise stay activated.
        view.isActivated = item is MenuSection && item.expanded
    }
}
