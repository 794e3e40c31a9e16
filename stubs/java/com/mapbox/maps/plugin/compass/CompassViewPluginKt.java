// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.compass;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.MapPlugin;

public final class CompassViewPluginKt {
    private CompassViewPluginKt() {
    }

    public static MapPlugin getCompass(MapView mapView) {
        return mapView.getPlugin("compass", MapPlugin::new);
    }
}
