package com.teltelin.swagiq.android.home;

import java.util.List;

/**
 * An immutable single-item list.
 */
public abstract class SingletonListUtil {

    /** Returns an immutable list containing exactly the one given item; a {@code null} item throws. */
    public static <T> List<T> of(T item) {
        // Delegates to listOf, so the result is unmodifiable and a null item throws.
        return ArrayListUtil.<T>listOf(item);
    }
}
