package com.teltelin.swagiq.android.home;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds immutable lists.
 */
public abstract class ArrayListUtil {

    /** Returns an immutable list of the given items; a {@code null} item throws. */
    public static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<T>(items.length);
        for (int i = 0; i < items.length; ++i) {
            // Checked item by item, so a null throws before any list is returned.
            Objects.requireNonNull(items[i]);
            list.add(items[i]);
        }
        // An empty call yields an empty unmodifiable list.
        return Collections.unmodifiableList(list);
    }
}
