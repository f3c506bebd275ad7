package app.collections

/**
 * A subset of [Collection] which guarantees to the caller that the underlying data structure
 * is for read only use.
 */
interface ImmutableCollection<out E> : Collection<E>
