// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.animation;

/** Nothing is animated here, so the options keep nothing. */
public class MapAnimationOptions {

    public static class Builder {
        public Builder duration(long duration) {
            return this;
        }

        public MapAnimationOptions build() {
            return new MapAnimationOptions();
        }
    }
}
