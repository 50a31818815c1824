package com.ibm.wps.state.utils.collections;

import java.util.HashMap;

/**
 * Stand-in for the portal host's collection factory.
 */
public final class Collections {
    private Collections() {
    }

    /** @return A new empty hash map sized for the given number of entries. */
    public static <K, V> HashMap<K, V> newHashMap(final int size) {
        return new HashMap<K, V>(size);
    }
}
