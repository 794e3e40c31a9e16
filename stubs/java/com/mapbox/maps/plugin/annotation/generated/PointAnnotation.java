// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;

public class PointAnnotation {
    private Point point;
    private final Bitmap iconImage;

    PointAnnotation(Point point, Bitmap iconImage) {
        this.point = point;
        this.iconImage = iconImage;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }
}
