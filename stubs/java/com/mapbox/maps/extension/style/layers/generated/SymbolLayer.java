// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.List;

/**
 * Each setter only records its value under the style property name, such as icon-image, for
 * getProperty to read back, whereas the real layer hands it to the map's renderer.
 */
public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer iconImage(String iconImage) {
        return setProperty("icon-image", iconImage);
    }

    public SymbolLayer iconOffset(List<Double> iconOffset) {
        return setProperty("icon-offset", iconOffset);
    }

    public SymbolLayer iconSize(double iconSize) {
        return setProperty("icon-size", iconSize);
    }

    public SymbolLayer iconIgnorePlacement(Boolean iconIgnorePlacement) {
        return setProperty("icon-ignore-placement", iconIgnorePlacement);
    }

    public SymbolLayer iconAllowOverlap(Boolean iconAllowOverlap) {
        return setProperty("icon-allow-overlap", iconAllowOverlap);
    }

    @Override
    public SymbolLayer visibility(Visibility visibility) {
        return setProperty("visibility", visibility);
    }
}
