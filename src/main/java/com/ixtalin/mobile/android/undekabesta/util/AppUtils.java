/*
 * Static helpers with no shared state beyond the log tag. hasInternetAccess first asks the
 * ConnectivityManager for an active network and only then makes an HTTP request to a check URL
 * read from string resources. getCurrentParade walks a hard-coded parade list, which
 * getListOfParades builds fresh on every call. It matches each parade's yyyy-MM-dd date string
 * against the date getToday gives for the Curacao time zone. The other methods format dates and
 * convert density-independent units to pixels.
 */
package com.ixtalin.mobile.android.undekabesta.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.ixtalin.mobile.android.undekabesta.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils
{
    private static String TAG = AppUtils.class.getSimpleName();

    /**
     * Returns true only when an active network exists and the check URL answers as required; any
     * IOException, a connect timeout included, yields false. It does blocking network I/O, so
     * Android needs it called off the main thread; there it would throw
     * NetworkOnMainThreadException, which the IOException handler does not catch.
     */
    public static boolean hasInternetAccess(Context context)
    {
        boolean hasInternet = false;
        // Skips the HTTP probe when no active network is reported, so an offline device gets false
        // without waiting on a timeout.
        boolean hasActiveNetworkAvailable = isNetworkAvailable(context);

        if (hasActiveNetworkAvailable)
        {
            HttpURLConnection urlc = null;
            try
            {
                URL url = new URL(context.getString(R.string.check_url));
                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                // The 500 ms limit covers only setting up the connection, not reading the
                // response.
                urlc.setConnectTimeout(500);
                urlc.connect();

                // Only an empty 204 response from the check URL counts as internet access
                if (urlc.getResponseCode() == 204 && urlc.getContentLength() == 0)
                {
                    hasInternet = true;
                }
            }
            catch (IOException e)
            {
                Log.e(TAG, "Error checking internet connection:" + e.getMessage(), e);
            }
            finally
            {
                // urlc stays null when the URL is malformed or openConnection throws, so
                // disconnect runs only on a connection that was opened.
                if (urlc != null)
                {
                    urlc.disconnect();
                }
            }
        }
        else
        {
            Log.d(TAG, "No network available!");
        }

        return hasInternet;
    }

    /**
     * Returns true whenever the system reports an active default network, even one still
     * connecting. It does not test reachability; hasInternetAccess does that separately.
     */
    private static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Calendar.getInstance() holds the current instant, so the returned Date is the moment of the
     * call.
     */
    public static Date getCurrentDateTime()
    {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    /**
     * Renders the date in the default zone and locale as day, short month name, year and 24-hour
     * time. It first formats and reparses the date with a pattern that carries the zone, which
     * drops milliseconds, then reformats the parsed value. A parse failure prints the stack trace
     * and returns null.
     */
    public static String getFormattedDateString(Date currentDate)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
        String currentDateStr = simpleDateFormat.format(currentDate);
        Date calculatedDate = null;
        try
        {
            calculatedDate = simpleDateFormat.parse(currentDateStr);
            SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            return newSimpleDateFormat.format(calculatedDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Treats the argument as a dp value and returns device pixels: the value times the display
     * density, cut down to an int by the cast. For example, 10 at density 1.5 gives 15, and 3 at
     * density 1.5 gives 4 (4.5 truncated).
     */
    public static int convertToPx(Context context, float pixelSize)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelSize, metrics);
    }

    /**
     * Dates are compared as exact strings, so a stored date in any format other than getToday's
     * yyyy-MM-dd never matches.
     */
    public static Parade getCurrentParade()
    {
        for (Parade parade : getListOfParades())
        {
            if (parade.getDate().equals(AppUtils.getToday()))
            {
                return parade;
            }
        }

        // With no match, falls back to the first parade added in getListOfParades, which builds a
        // new list again for this call.
        return getListOfParades().get(0);
    }

    /**
     * Formats the current instant as yyyy-MM-dd in the America/Curacao zone whatever the device
     * zone is, so near midnight the chosen day follows Curacao time. Locale.US keeps the digits
     * ASCII, so the string can equal the literal parade dates.
     */
    public static String getToday()
    {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("America/Curacao"));
        return dateFormat.format(date);
    }

    /**
     * Builds a new list of new Parade objects on every call, so changes made to a returned parade
     * do not last. Insertion order matters for getCurrentParade's fallback, which takes index 0.
     */
    private static List<Parade> getListOfParades()
    {
        List<Parade> parades = new ArrayList<>();

        Parade paradeGranMarcha = new Parade();
        paradeGranMarcha.setName("paradeGranMarcha");
        paradeGranMarcha.setType(ParadeType.MAIN);
        // Each date must be a yyyy-MM-dd string, the exact form getToday produces, or this parade
        // can never be matched.
        paradeGranMarcha.setDate("2024-02-11");
        paradeGranMarcha.setHeadIconResourceId(R.drawable.head_carnival);
        paradeGranMarcha.setMidIconResourceId(R.drawable.middle_pointer);
        paradeGranMarcha.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeGranMarcha);

        Parade paradeGranMarchaDespedida = new Parade();
        paradeGranMarchaDespedida.setName("paradeGranMarchaDespedida");
        paradeGranMarchaDespedida.setType(ParadeType.MAIN);
        paradeGranMarchaDespedida.setDate("2024-02-13");
        paradeGranMarchaDespedida.setHeadIconResourceId(R.drawable.head_carnival);
        paradeGranMarchaDespedida.setMidIconResourceId(R.drawable.middle_pointer);
        paradeGranMarchaDespedida.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeGranMarchaDespedida);

        Parade paradeMainHubenil = new Parade();
        paradeMainHubenil.setName("paradeMainHubenil");
        paradeMainHubenil.setType(ParadeType.HUBENIL);
        paradeMainHubenil.setDate("2024-02-04");
        // The only parade here with its own head icon; every other one uses head_carnival.
        paradeMainHubenil.setHeadIconResourceId(R.drawable.head_carnival_hubenil);
        paradeMainHubenil.setMidIconResourceId(R.drawable.middle_pointer);
        paradeMainHubenil.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeMainHubenil);

        Parade paradeMainHubenilDespedida = new Parade();
        paradeMainHubenilDespedida.setName("paradeMainHubenilDespedida");
        paradeMainHubenilDespedida.setType(ParadeType.HUBENIL);
        paradeMainHubenilDespedida.setDate("2024-02-12");
        paradeMainHubenilDespedida.setHeadIconResourceId(R.drawable.head_carnival);
        paradeMainHubenilDespedida.setMidIconResourceId(R.drawable.middle_pointer);
        paradeMainHubenilDespedida.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeMainHubenilDespedida);

        Parade paradeTeener = new Parade();
        paradeTeener.setName("paradeTeener");
        paradeTeener.setType(ParadeType.MAIN);
        paradeTeener.setDate("2024-02-09");
        paradeTeener.setHeadIconResourceId(R.drawable.head_carnival);
        paradeTeener.setMidIconResourceId(R.drawable.middle_pointer);
        paradeTeener.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeTeener);

        Parade paradeKabai = new Parade();
        paradeKabai.setName("paradeKabai");
        paradeKabai.setType(ParadeType.KABAI);
        paradeKabai.setDate("2024-01-28");
        paradeKabai.setHeadIconResourceId(R.drawable.head_carnival);
        paradeKabai.setMidIconResourceId(R.drawable.middle_pointer);
        paradeKabai.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeKabai);

        Parade paradeMainBandabou = new Parade();
        paradeMainBandabou.setName("paradeMainBandabou");
        paradeMainBandabou.setType(ParadeType.MAIN);
        paradeMainBandabou.setDate("2024-02-10");
        paradeMainBandabou.setHeadIconResourceId(R.drawable.head_carnival);
        paradeMainBandabou.setMidIconResourceId(R.drawable.middle_pointer);
        paradeMainBandabou.setEndIconResourceId(R.drawable.end_pointer);
        parades.add(paradeMainBandabou);

        return parades;
    }
}
