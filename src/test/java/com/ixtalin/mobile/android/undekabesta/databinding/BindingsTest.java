/*
 * Inflates each generated view binding under the app theme and checks that its fields point into
 * the inflated layout. A second test checks how bind fails: a missing required view, a root of the
 * wrong type, and a null root. The tests touch no activity, only the binding classes.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ixtalin.mobile.android.undekabesta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wraps the application in the app theme, as an activity would be, so the layouts' themed
     * views can inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        MapActivityBinding map = MapActivityBinding.inflate(inflater);
        // The map view is a direct child of the binding's root.
        assertSame(map.getRoot(), map.mapView.getParent());
        assertSame(map.connectivityWrapper.getRoot(), map.getRoot().findViewById(R.id.connectivity_wrapper));
        assertNotNull(InfoDialogBinding.inflate(inflater).appVersion);
        assertNotNull(CarnivalgroupInfoDialogBinding.inflate(inflater).myRecyclerView);
        assertNotNull(CarnivalgroupListRowLayoutBinding.inflate(inflater).cgiBands);
        assertNotNull(ActivitySplashBinding.inflate(inflater).progressBarBarMenuHome);
        LauncherLayoutBinding launcher = LauncherLayoutBinding.inflate(inflater);
        // In these layouts the root view is the binding's container field itself.
        assertSame(launcher.getRoot(), launcher.splashContainer);
        assertNotNull(launcher.webviewFullscreenAd);
        CustomTooltipBinding tooltip = CustomTooltipBinding.inflate(inflater);
        assertSame(tooltip.getRoot(), tooltip.customTooltipContainer);
        assertNotNull(tooltip.tooltipImage);
        ConnectivityNotifierBinding notifier = ConnectivityNotifierBinding.inflate(inflater);
        assertSame(notifier.getRoot(), notifier.connectivityNotifier);
    }

    @Test
    public void aMissingViewIsNamedAndAWrongRootRefused() {
        // An empty LinearLayout holds no app_version view, so bind throws NullPointerException
        // naming that ID's full resource name.
        NullPointerException missing = assertThrows(NullPointerException.class,
            () -> InfoDialogBinding.bind(new LinearLayout(context)));
        assertEquals("Missing required view with ID: com.ixtalin.mobile.android.undekabesta:id/app_version",
            missing.getMessage());
        // LauncherLayoutBinding casts its root to its own root type, which a FrameLayout fails.
        assertThrows(ClassCastException.class, () -> LauncherLayoutBinding.bind(new FrameLayout(context)));
        assertThrows(NullPointerException.class, () -> ConnectivityNotifierBinding.bind(null));
    }
}
