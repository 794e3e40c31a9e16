// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public class CoordinateBounds {
    public CoordinateBounds(Point southwest, Point northeast) {
    }
}
