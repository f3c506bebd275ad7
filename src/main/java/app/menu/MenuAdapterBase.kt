/*
 * Top-level items live in items. refresh rebuilds rows from them after every add, remove or
 * section toggle, and RecyclerView sees only rows. Subclasses supply onCreateViewHolder and
 * bindItem, while click handling is wired here in onBindViewHolder.
 */
package app.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the menu items and flattens them into rows: a plain item is one row, a MenuSection is its
 * parent row plus, while expanded, its children. Subclasses create and fill the row views.
 */
abstract class MenuAdapterBase : RecyclerView.Adapter<MenuAdapterBase.ViewHolder>() {

    private val items = mutableListOf<MenuItem>()
    private var rows: List<MenuItem> = emptyList()
    /**
     * Null until set; clicks still toggle sections without a listener.
     */
    private var onItemClick: ((MenuItem, View) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    protected abstract fun bindItem(view: View, item: MenuItem)

    fun addItem(item: MenuItem) {
        items.add(item)
        refresh()
    }

    /**
     * Removes the item from the top level or from whichever section holds it.
     */
    fun removeItem(item: MenuItem) {
        items.remove(item)
        // List.remove drops only the first match, so at most one copy is taken from the top level
        // and one from each section.
        items.filterIsInstance<MenuSection>().forEach { it.children.remove(item) }
        refresh()
    }

    fun setOnItemClickListener(listener: (MenuItem, View) -> Unit) {
        onItemClick = listener
    }

    private fun refresh() {
        // Example: [A, S(expanded; c1, c2), B] gives rows A, S, c1, c2, B; with S collapsed it
        // gives A, S, B.
        rows = items.flatMap { if (it is MenuSection) it.visibleItems() else listOf(it) }
        // A full rebind, because opening or closing a section shifts the position of every row
        // below it.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = rows[position]
        bindItem(holder.itemView, item)
        // The listener captures the item bound here rather than a position, so it acts on the
        // row's item as of its last bind.
        holder.itemView.setOnClickListener { view ->
            // A section row opens or closes its children; every click also goes to the listener.
            if (item is MenuSection) {
                // Flip, then rebuild rows, so the children appear or disappear directly below the
                // section row.
                item.expanded = !item.expanded
                refresh()
            }
            onItemClick?.invoke(item, view)
        }
    }
}
