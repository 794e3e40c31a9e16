// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A style layer: its ids and the properties set on it, by their style names. */
public abstract class Layer {
    private final String layerId;
    private final String sourceId;
    private final Map<String, Object> properties = Collections.synchronizedMap(new HashMap<>());

    protected Layer(String layerId, String sourceId) {
        this.layerId = layerId;
        this.sourceId = sourceId;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Visibility getVisibility() {
        Object visibility = properties.get("visibility");
        return visibility == null ? Visibility.VISIBLE : (Visibility) visibility;
    }

    public abstract Layer visibility(Visibility visibility);

    @SuppressWarnings("unchecked")
    protected <T extends Layer> T setProperty(String name, Object value) {
        properties.put(name, value);
        return (T) this;
    }
}
