// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public class CameraOptions {
    private final Point center;
    private final Double zoom;
    private final Double pitch;
    private final Double bearing;

    private CameraOptions(Point center, Double zoom, Double pitch, Double bearing) {
        this.center = center;
        this.zoom = zoom;
        this.pitch = pitch;
        this.bearing = bearing;
    }

    public Point getCenter() {
        return center;
    }

    public Double getZoom() {
        return zoom;
    }

    public Double getPitch() {
        return pitch;
    }

    public Double getBearing() {
        return bearing;
    }

    /** The values of this camera, with those that update sets in their place. */
    CameraOptions updatedBy(CameraOptions update) {
        return new CameraOptions(update.center != null ? update.center : center,
            update.zoom != null ? update.zoom : zoom,
            update.pitch != null ? update.pitch : pitch,
            update.bearing != null ? update.bearing : bearing);
    }

    /**
     * Unlike the Mapbox builder, this one offers no padding or anchor, so only these four values
     * can be set.
     */
    public static class Builder {
        private Point center;
        private Double zoom;
        private Double pitch;
        private Double bearing;

        public Builder center(Point center) {
            this.center = center;
            return this;
        }

        public Builder zoom(Double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder pitch(Double pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder bearing(Double bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(center, zoom, pitch, bearing);
        }
    }
}
