// Small working replacement of the DroidNet connectivity library, which is not served: it watches
// Android's ConnectivityManager and tells each listener whether the device is connected, when the
// listener is added and at each connectivity change.
package com.droidnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class DroidNet {
    private static DroidNet instance;

    private final Context context;
    private final List<DroidListener> listeners = new ArrayList<>();

    private DroidNet(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = isConnected();
                for (DroidListener listener : new ArrayList<>(listeners)) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Called once, by the application at start. */
    public static DroidNet init(Context context) {
        instance = new DroidNet(context);
        return instance;
    }

    public static DroidNet getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DroidNet.init(context) was not called");
        }
        return instance;
    }

    public void addInternetConnectivityListener(DroidListener listener) {
        listeners.add(listener);
        listener.onInternetConnectivityChanged(isConnected());
    }

    public void removeInternetConnectivityChangeListener(DroidListener listener) {
        listeners.remove(listener);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
