// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.plugin.locationcomponent;

import android.animation.ValueAnimator;

import com.mapbox.geojson.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LocationConsumer {
    void onLocationUpdated(Point[] location, Function1<? super ValueAnimator, Unit> options);

    void onBearingUpdated(double[] bearing, Function1<? super ValueAnimator, Unit> options);

    void onPuckLocationAnimatorDefaultOptionsUpdated(Function1<? super ValueAnimator, Unit> options);

    void onPuckBearingAnimatorDefaultOptionsUpdated(Function1<? super ValueAnimator, Unit> options);
}
