// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation;

import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import java.util.ArrayList;
import java.util.List;

public class AnnotationPlugin {
    private final List<PointAnnotationManager> managers = new ArrayList<>();

    public List<PointAnnotationManager> getManagers() {
        return managers;
    }
}
