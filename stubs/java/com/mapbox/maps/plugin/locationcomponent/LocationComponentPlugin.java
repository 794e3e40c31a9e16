// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.locationcomponent;

import android.content.Context;

import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.MapPlugin;

public class LocationComponentPlugin extends MapPlugin {
    private final DefaultLocationProvider locationProvider;
    private boolean pulsingEnabled;

    LocationComponentPlugin(Context context) {
        locationProvider = new DefaultLocationProvider(context);
        setEnabled(false);
    }

    public void setLocationPuck(LocationPuck2D locationPuck) {
    }

    public void setPulsingColor(int pulsingColor) {
    }

    public void setPulsingMaxRadius(float pulsingMaxRadius) {
    }

    public void setPulsingEnabled(boolean pulsingEnabled) {
        this.pulsingEnabled = pulsingEnabled;
    }

    public boolean isPulsingEnabled() {
        return pulsingEnabled;
    }

    public DefaultLocationProvider getLocationProvider() {
        return locationProvider;
    }
}
