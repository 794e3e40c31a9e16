// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.attribution;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.MapPlugin;

public final class AttributionPluginImplKt {
    private AttributionPluginImplKt() {
    }

    public static MapPlugin getAttribution(MapView mapView) {
        return mapView.getPlugin("attribution", MapPlugin::new);
    }
}
