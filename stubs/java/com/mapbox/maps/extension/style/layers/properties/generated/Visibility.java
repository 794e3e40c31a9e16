// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum Visibility {
    VISIBLE,
    NONE
}
