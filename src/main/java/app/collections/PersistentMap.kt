package app.collections

/**
 * An immutable [Map] whose changes are made through a [PersistentMapBuilder].
 */
interface PersistentMap<K, V> : Map<K, V> {

    /**
     * Returns a mutable builder. Changes reach a PersistentMap only through its build call, never
     * by changing this map.
     */
    fun builder(): PersistentMapBuilder<K, V>

    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        /**
         * Causes the map under construction to be built
         */
        fun build(): PersistentMap<K, V>
    }
}
