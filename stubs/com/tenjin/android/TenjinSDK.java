/*
 * Keeps one shared instance, keyed by the first getInstance call, and stores each call's effect in
 * public fields.
 */
package com.tenjin.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Tenjin attribution SDK, a service that no registry serves. Nothing is sent: it
 * records the calls it gets.
 */
public class TenjinSDK {
    private static TenjinSDK instance;
    public final String apiKey;
    public AppStoreType appStore;
    public Boolean optedIn;
    public boolean connected;
    public final List<String> events = new ArrayList<>();

    public enum AppStoreType {
        googleplay
    }

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        this.appStore = appStore;
    }

    public void optIn() {
        optedIn = true;
    }

    public void optOut() {
        optedIn = false;
    }

    public void connect() {
        connected = true;
    }

    public void eventWithNameAndValue(String name, int value) {
        events.add(name + ":" + value);
    }
}
