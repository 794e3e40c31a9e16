// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Style {
    private final String styleUri;
    private final Map<String, Source> sources = new ConcurrentHashMap<>();
    /** Bottom to top, as drawn. */
    private final List<Layer> layers = new CopyOnWriteArrayList<>();
    private final Map<String, Bitmap> images = new ConcurrentHashMap<>();

    Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }

    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }

    /** The ids of the layers, bottom to top. */
    public List<String> getStyleLayers() {
        List<String> ids = new ArrayList<>();
        for (Layer layer : layers) {
            ids.add(layer.getLayerId());
        }
        return ids;
    }

    public Map<String, Source> getSources() {
        return sources;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
