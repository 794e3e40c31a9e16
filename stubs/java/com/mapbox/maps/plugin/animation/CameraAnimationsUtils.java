// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.animation;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapboxMap;

public final class CameraAnimationsUtils {
    private CameraAnimationsUtils() {
    }

    /** Nothing is drawn, so the camera takes its end values at once. */
    public static void easeTo(MapboxMap mapboxMap, CameraOptions cameraOptions, MapAnimationOptions animationOptions) {
        mapboxMap.setCamera(cameraOptions);
    }
}
