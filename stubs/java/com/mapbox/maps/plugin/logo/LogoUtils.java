// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.logo;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.MapPlugin;

public final class LogoUtils {
    private LogoUtils() {
    }

    public static MapPlugin getLogo(MapView mapView) {
        return mapView.getPlugin("logo", MapPlugin::new);
    }
}
