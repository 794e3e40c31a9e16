// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.extension.style.sources.Source;

/** Keeps the latest data it was given: one feature or one collection. */
public class GeoJsonSource extends Source {
    private volatile Feature feature;
    private volatile FeatureCollection featureCollection;

    private GeoJsonSource(Builder builder) {
        super(builder.sourceId);
        feature = builder.feature;
        featureCollection = builder.featureCollection;
    }

    public GeoJsonSource feature(Feature value) {
        featureCollection = null;
        feature = value;
        return this;
    }

    public Feature getFeature() {
        return feature;
    }

    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }

    public static class Builder {
        private final String sourceId;
        private Feature feature;
        private FeatureCollection featureCollection;

        public Builder(String sourceId) {
            this.sourceId = sourceId;
        }

        public Builder feature(Feature value) {
            feature = value;
            return this;
        }

        public Builder featureCollection(FeatureCollection value) {
            featureCollection = value;
            return this;
        }

        public GeoJsonSource build() {
            return new GeoJsonSource(this);
        }
    }
}
