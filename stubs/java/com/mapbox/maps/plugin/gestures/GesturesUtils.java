// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.MapPlugin;

public final class GesturesUtils {
    private GesturesUtils() {
    }

    public static MapPlugin getGestures(MapView mapView) {
        return mapView.getPlugin("gestures", MapPlugin::new);
    }
}
