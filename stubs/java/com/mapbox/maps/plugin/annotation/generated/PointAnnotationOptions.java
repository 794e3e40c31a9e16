// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.mapbox.geojson.Point;

import java.util.List;

public class PointAnnotationOptions {
    private Point point;
    private Bitmap iconImage;

    public PointAnnotationOptions withPoint(Point point) {
        this.point = point;
        return this;
    }

    public PointAnnotationOptions withIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public PointAnnotationOptions withIconSize(double iconSize) {
        return this;
    }

    public PointAnnotationOptions withIconOffset(List<Double> iconOffset) {
        return this;
    }

    public Point getPoint() {
        return point;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }
}
