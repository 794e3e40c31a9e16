// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation;

import com.mapbox.maps.MapView;

public final class AnnotationPluginImplKt {
    private AnnotationPluginImplKt() {
    }

    public static AnnotationPlugin getAnnotations(MapView mapView) {
        return mapView.getPlugin("annotation", AnnotationPlugin::new);
    }
}
