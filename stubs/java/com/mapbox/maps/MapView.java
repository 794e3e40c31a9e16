// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap();
    private final Map<String, Object> plugins = new HashMap<>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /** The map's plugin of that id, made by create the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id, Supplier<T> create) {
        return (T) plugins.computeIfAbsent(id, key -> create.get());
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }
}
