// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.Style;

/** Like the real style, it refuses a second layer of one id and a position next to no layer. */
public final class LayerUtils {
    private LayerUtils() {
    }

    public static void addLayer(Style style, Layer layer) {
        insert(style, layer, style.getLayers().size());
    }

    public static void addLayerAbove(Style style, Layer layer, String above) {
        insert(style, layer, indexOf(style, above) + 1);
    }

    public static void addLayerBelow(Style style, Layer layer, String below) {
        insert(style, layer, indexOf(style, below));
    }

    public static Layer getLayer(Style style, String layerId) {
        for (Layer layer : style.getLayers()) {
            if (layer.getLayerId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    private static int indexOf(Style style, String layerId) {
        Layer layer = getLayer(style, layerId);
        if (layer == null) {
            throw new IllegalStateException("Layer " + layerId + " is not in the style");
        }
        return style.getLayers().indexOf(layer);
    }

    private static void insert(Style style, Layer layer, int index) {
        if (getLayer(style, layer.getLayerId()) != null) {
            throw new IllegalStateException("Layer " + layer.getLayerId() + " already exists");
        }
        style.getLayers().add(index, layer);
    }
}
