// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation.generated;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointAnnotationManager {
    private final List<PointAnnotation> annotations = new CopyOnWriteArrayList<>();

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(options.getPoint(), options.getIconImage());
        annotations.add(annotation);
        return annotation;
    }

    /** The annotation already holds its new values; a real map would draw them now. */
    public void update(PointAnnotation annotation) {
    }

    public void deleteAll() {
        annotations.clear();
    }

    public List<PointAnnotation> getAnnotations() {
        return annotations;
    }
}
