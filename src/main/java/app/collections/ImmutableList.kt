package app.collections

import app.util.checkElementIndex
import app.util.checkRangeIndexes

/**
 * A subset of [List] which guarantees to the caller that the underlying data
 * structure is for read only use.
 */
interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    /**
     * Access content between [fromIndex] inclusive and [toIndex] exclusive
     */
    class SubList<out E> constructor(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        /**
         * Rejects reversed or out-of-range bounds before size is derived, so size is never
         * negative.
         */
        init {
            checkRangeIndexes(fromIndex, toIndex, source.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            // The index is checked against this view's size, not the source's, so reads never pass
            // toIndex.
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            checkRangeIndexes(fromIndex, toIndex, size)
            // Bounds are relative to this view and shift by its own start, so nested views read
            // the root source directly. A view over 2..6, subListed 1..3, reads source 3..5.
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
