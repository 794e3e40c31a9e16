// Stand-in for the AdButler ad SDK, which is not served: a placement request that goes nowhere.
package com.sparklit.adbutler;

public class PlacementRequestConfig {

    public static class Builder {
        public Builder(int accountId, int zoneId, int width, int height) {
        }

        public PlacementRequestConfig build() {
            return new PlacementRequestConfig();
        }
    }
}
