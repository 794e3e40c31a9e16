// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin;

/** One settings holder serves each of the map's on-screen plugins (logo, compass, gestures...). */
public class MapPlugin {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MapPlugin getSettings() {
        return this;
    }

    public void setPinchToZoomEnabled(boolean pinchToZoomEnabled) {
    }

    public void setMarginTop(float margin) {
    }

    public void setMarginRight(float margin) {
    }

    public void setMarginBottom(float margin) {
    }

    public void setMarginLeft(float margin) {
    }
}
