package app.collections

/**
 * A subset of [Set] which guarantees to the caller that the underlying data structure
 * is for read only use.
 */
interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
