package com.ixtalin.mobile.android.undekabesta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void startsToTheMapWithItsLayersAndMarkers() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapActivity activity = controller.get();
        Style[] style = new Style[1];
        activity.findViewById(R.id.mapView);
        ((com.mapbox.maps.MapView) activity.findViewById(R.id.mapView)).getMapboxMap().getStyle(s -> style[0] = s);
        assertNotNull(style[0]);
        System.out.println(style[0].getStyleLayers());
        assertEquals(Visibility.NONE, LayerUtils.getLayer(style[0], "head").getVisibility());
    }
}
