// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.maps.extension.style.StyleContract;

public class MapboxMap {
    private Style style;
    private CameraOptions cameraState = new CameraOptions.Builder().build();

    /** Like the real map, the style is ready later: the callback runs on the main thread. */
    public void loadStyle(StyleContract.StyleExtension styleExtension, Style.OnStyleLoaded onStyleLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            style = new Style(styleExtension.getStyleUri());
            onStyleLoaded.onStyleLoaded(style);
        });
    }

    /** Calls back with the loaded style; before the style has loaded it does nothing. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        }
    }

    public void setCamera(CameraOptions cameraOptions) {
        cameraState = cameraState.updatedBy(cameraOptions);
    }

    public CameraOptions getCameraState() {
        return cameraState;
    }
}
