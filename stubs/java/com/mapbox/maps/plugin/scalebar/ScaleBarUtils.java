// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.scalebar;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.MapPlugin;

public final class ScaleBarUtils {
    private ScaleBarUtils() {
    }

    public static MapPlugin getScaleBar(MapView mapView) {
        return mapView.getPlugin("scalebar", MapPlugin::new);
    }
}
