// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.plugin.annotation.AnnotationConfig;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;

public final class PointAnnotationManagerKt {
    private PointAnnotationManagerKt() {
    }

    public static PointAnnotationManager createPointAnnotationManager(AnnotationPlugin plugin, AnnotationConfig config) {
        PointAnnotationManager manager = new PointAnnotationManager();
        plugin.getManagers().add(manager);
        return manager;
    }
}
