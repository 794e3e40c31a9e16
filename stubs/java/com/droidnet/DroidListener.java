// Small working replacement of the DroidNet connectivity library, which is not served.
package com.droidnet;

public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
