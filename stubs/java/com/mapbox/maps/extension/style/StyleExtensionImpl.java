// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style;

public class StyleExtensionImpl implements StyleContract.StyleExtension {
    private final String styleUri;

    private StyleExtensionImpl(String styleUri) {
        this.styleUri = styleUri;
    }

    @Override
    public String getStyleUri() {
        return styleUri;
    }

    public static class Builder {
        private final String styleUri;

        public Builder(String styleUri) {
            this.styleUri = styleUri;
        }

        public StyleExtensionImpl build() {
            return new StyleExtensionImpl(styleUri);
        }
    }
}
