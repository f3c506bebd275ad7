package app.collections

/**
 * An immutable [List].
 * Modifications are done using accessor methods much like [MutableList], but rather
 * than operating on the current instance, will return a new instance to receiver.
 * The [mutate] function is offered as a convenience to get the semantics of a [MutableList].
 */
interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {

    /**
     * Provides bulk mutation of the list
     * @param mutator The changes to be made
     */
    fun mutate(mutator: (MutableList<E>) -> Unit): PersistentList<E>

    /**
     * Returns a new [PersistentList] with [element] placed at position [index].
     * @param index The location to place [element] in the list
     * @param element The element to allocate.
     */
    fun add(index: Int, element: E): PersistentList<E>

    /**
     * Return a new [PersistentList] with [this] + [element] appended
     */
    fun add(element: E): PersistentList<E>

    /**
     * Return a new [PersistentList] with [this] + [elements] appended
     */
    fun addAll(elements: Collection<E>): PersistentList<E>

    /**
     * Return a new [PersistentList] with [element] removed
     */
    fun remove(element: E): PersistentList<E>

    /**
     * Return a new PersistentList without the given elements, leaving this instance unchanged.
     */
    fun removeAll(elements: Collection<E>): PersistentList<E>

    /**
     * Return a new [PersistentList] with item at [index] replaced by [element]
     */
    operator fun set(index: Int, element: E): PersistentList<E>

    /**
     * Return a new [PersistentList] with item at [index] removed
     */
    fun removeAt(index: Int): PersistentList<E>

    /**
     * Returns a [PersistentList.PersistentListBuilder] for altering
     * the collection
     */
    fun builder(): PersistentListBuilder<E>

    /**
     * A mutable staging list. Changes made through it reach a PersistentList only when build is
     * called.
     */
    interface PersistentListBuilder<E> : MutableList<E> {
        /**
         * Build the resulting list.
         */
        fun build(): PersistentList<E>
    }

}
