// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    /**
     * This keeps the int given, whereas the Mapbox layer stores an rgba colour expression instead.
     */
    public LineLayer lineColor(int lineColor) {
        return setProperty("line-color", lineColor);
    }

    public LineLayer lineCap(LineCap lineCap) {
        return setProperty("line-cap", lineCap);
    }

    public LineLayer lineJoin(LineJoin lineJoin) {
        return setProperty("line-join", lineJoin);
    }

    public LineLayer lineOpacity(double lineOpacity) {
        return setProperty("line-opacity", lineOpacity);
    }

    public LineLayer lineWidth(double lineWidth) {
        return setProperty("line-width", lineWidth);
    }

    @Override
    public LineLayer visibility(Visibility visibility) {
        return setProperty("visibility", visibility);
    }
}
