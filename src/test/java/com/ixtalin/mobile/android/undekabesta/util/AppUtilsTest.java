/*
 * Checks AppUtils under Robolectric: the Curaçao date whatever the device settings, the fallback
 * parade, date formatting, dp-to-pixel conversion and the no-network case. Some tests change the
 * JVM-wide default time zone and locale. Each test instance therefore saves both when it is built,
 * and restoreDefaults puts them back after every test.
 */
package com.ixtalin.mobile.android.undekabesta.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtalin.mobile.android.undekabesta.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * JUnit builds a fresh instance for each test, so these hold the defaults in force before that
     * test. Without the restore, one test's changes would leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreDefaults() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void todayIsCuracaosDateInWesternDigitsWhateverTheDeviceSettings() {
        // Kiritimati is at UTC+14 and Curaçao at UTC-4, so for eighteen hours of each day the
        // device date is a day ahead. The Egyptian Arabic locale would give Eastern Arabic digits
        // if the date were formatted by locale.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        Locale.setDefault(new Locale("ar", "EG"));
        assertEquals(LocalDate.now(ZoneId.of("America/Curacao")).toString(), AppUtils.getToday());
    }

    @Test
    public void aDayWithNoParadeFallsBackToTheFirstMainParade() {
        Parade parade = AppUtils.getCurrentParade();
        assertEquals("paradeGranMarcha", parade.getName());
        assertEquals(ParadeType.MAIN, parade.getType());
        assertEquals(R.drawable.head_carnival, parade.getHeadIconResourceId());
        assertEquals(R.drawable.end_pointer, parade.getEndIconResourceId());
    }

    @Test
    public void datesAreFormattedWithoutMilliseconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        // 1707501900123 ms is 2024-02-09 18:05:00.123 UTC, so the expected text leaves out the
        // .123.
        assertEquals("09 Feb 2024 18:05:00", AppUtils.getFormattedDateString(new Date(1707501900123L)));
        assertTrue(Math.abs(AppUtils.getCurrentDateTime().getTime() - System.currentTimeMillis()) < 1000);
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void dpAreConvertedToWholePixelsRoundedDown() {
        // 420dpi gives a density of 420/160 = 2.625, so 10 dp is 26.25 px, which is expected as
        // 26.
        assertEquals(26, AppUtils.convertToPx(RuntimeEnvironment.getApplication(), 10.0f));
    }

    @Test
    public void noNetworkMeansNoInternetAccess() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.hasInternetAccess(context));
    }
}
