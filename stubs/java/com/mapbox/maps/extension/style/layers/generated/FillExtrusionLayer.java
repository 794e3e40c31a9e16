// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

public class FillExtrusionLayer extends Layer {
    public FillExtrusionLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public FillExtrusionLayer sourceLayer(String sourceLayer) {
        return setProperty("source-layer", sourceLayer);
    }

    public FillExtrusionLayer filter(Expression filter) {
        return setProperty("filter", filter);
    }

    public FillExtrusionLayer minZoom(double minZoom) {
        return setProperty("minzoom", minZoom);
    }

    /**
     * The colour is kept as the int given, whereas the Mapbox layer turns it into an rgba colour
     * expression.
     */
    public FillExtrusionLayer fillExtrusionColor(int color) {
        return setProperty("fill-extrusion-color", color);
    }

    public FillExtrusionLayer fillExtrusionHeight(Expression height) {
        return setProperty("fill-extrusion-height", height);
    }

    public FillExtrusionLayer fillExtrusionBase(Expression base) {
        return setProperty("fill-extrusion-base", base);
    }

    public FillExtrusionLayer fillExtrusionOpacity(double opacity) {
        return setProperty("fill-extrusion-opacity", opacity);
    }

    public FillExtrusionLayer fillExtrusionAmbientOcclusionIntensity(double intensity) {
        return setProperty("fill-extrusion-ambient-occlusion-intensity", intensity);
    }

    public FillExtrusionLayer fillExtrusionAmbientOcclusionRadius(double radius) {
        return setProperty("fill-extrusion-ambient-occlusion-radius", radius);
    }

    @Override
    public FillExtrusionLayer visibility(Visibility visibility) {
        return setProperty("visibility", visibility);
    }
}
