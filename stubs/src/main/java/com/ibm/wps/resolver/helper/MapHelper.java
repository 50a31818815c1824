package com.ibm.wps.resolver.helper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the portal host's map helper: writes a map for a log line.
 */
public final class MapHelper {
    private MapHelper() {
    }

    /** @return The map as text, with array values written out item by item. */
    public static String toString(final Map map) {
        if (map == null) {
            return "null";
        }
        final StringBuilder buffer = new StringBuilder("{");
        for (final Iterator i = map.entrySet().iterator(); i.hasNext();) {
            final Map.Entry entry = (Map.Entry) i.next();
            final Object value = entry.getValue();
            buffer.append(entry.getKey()).append('=');
            buffer.append(value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
            buffer.append(i.hasNext() ? ", " : "");
        }
        return buffer.append('}').toString();
    }
}
