/*
 * Mutable pair that keeps a Mapbox GeoJsonSource and a SymbolLayer together, so they can be passed
 * around and replaced as one value.
 */
package com.ixtalin.mobile.android.undekabesta.util;

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

public class PointerInfo
{
    /**
     * Package-private, so classes in this package can read and assign these fields directly
     * without the accessors.
     */
    GeoJsonSource geoJsonSource;
    SymbolLayer symbolLayer;

    public PointerInfo(GeoJsonSource geoJsonSource, SymbolLayer symbolLayer)
    {
        this.geoJsonSource = geoJsonSource;
        this.symbolLayer = symbolLayer;
    }

    public GeoJsonSource getGeoJsonSource()
    {
        return geoJsonSource;
    }

    public SymbolLayer getSymbolLayer()
    {
        return symbolLayer;
    }

    public void setGeoJsonSource(GeoJsonSource geoJsonSource)
    {
        this.geoJsonSource = geoJsonSource;
    }

    public void setSymbolLayer(SymbolLayer symbolLayer)
    {
        this.symbolLayer = symbolLayer;
    }
}
