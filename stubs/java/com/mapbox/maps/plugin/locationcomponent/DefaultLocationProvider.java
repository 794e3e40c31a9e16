// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
// It stands for the device: while a consumer is registered it listens to Android's GPS fixes and
// hands each one on as a Point.
package com.mapbox.maps.plugin.locationcomponent;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.geojson.Point;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DefaultLocationProvider {
    private static final Function1<ValueAnimator, Unit> NO_ANIMATOR_OPTIONS = animator -> Unit.INSTANCE;

    private final LocationManager locationManager;
    private final List<LocationConsumer> consumers = new CopyOnWriteArrayList<>();
    private final LocationListener listener = location -> {
        for (LocationConsumer consumer : consumers) {
            consumer.onLocationUpdated(new Point[] {Point.fromLngLat(location.getLongitude(), location.getLatitude())},
                NO_ANIMATOR_OPTIONS);
        }
    };

    public DefaultLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void registerLocationConsumer(LocationConsumer consumer) {
        if (consumers.isEmpty()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
        }
        consumers.add(consumer);
    }

    public void unRegisterLocationConsumer(LocationConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            locationManager.removeUpdates(listener);
        }
    }
}
