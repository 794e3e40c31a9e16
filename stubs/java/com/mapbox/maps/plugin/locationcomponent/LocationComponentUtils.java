// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.locationcomponent;

import com.mapbox.maps.MapView;

public final class LocationComponentUtils {
    private LocationComponentUtils() {
    }

    public static LocationComponentPlugin getLocationComponent(MapView mapView) {
        return mapView.getPlugin("locationcomponent", () -> new LocationComponentPlugin(mapView.getContext()));
    }
}
