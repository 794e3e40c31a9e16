package com.ixtalin.mobile.android.undekabesta;

import android.app.Application;

import com.droidnet.DroidNet;

/**
 * Gives the connectivity watcher its context at start, before any screen adds a listener.
 */
public class UndekabestaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DroidNet.init(this);
    }
}
