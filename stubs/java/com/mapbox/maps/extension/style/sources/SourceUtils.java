// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.sources;

import com.mapbox.maps.Style;

/** Like the real style, it refuses a second source of one id. */
public final class SourceUtils {
    private SourceUtils() {
    }

    public static void addSource(Style style, Source source) {
        if (style.getSources().putIfAbsent(source.getSourceId(), source) != null) {
            throw new IllegalStateException("Source " + source.getSourceId() + " already exists");
        }
    }

    public static Source getSource(Style style, String sourceId) {
        return style.getSources().get(sourceId);
    }
}
