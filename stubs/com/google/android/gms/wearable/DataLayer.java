/*
 * Part of the stand-in for Google Play services' Wearable data layer (not a class of the real
 * library). The real data layer is the Google Play services app, which carries data items and
 * messages between the phone and the watch. Here both programs run in one process, so the data
 * layer is one in-memory store per application, and deliveries are posted to the main looper.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class DataLayer {

    static final String LOCAL_NODE_ID = "local";
    static final String CONNECTED_NODE_ID = "peer";

    private static final Map<Context, DataLayer> sLayers = new WeakHashMap<>();

    final Map<Uri, DataItem> mItems = new LinkedHashMap<>();
    final List<DataApi.DataListener> mListeners = new ArrayList<>();
    final List<WearableListenerService> mServices = new ArrayList<>();

    static synchronized DataLayer of(Context context) {
        Context application = context.getApplicationContext();
        DataLayer layer = sLayers.get(application);
        if (layer == null) {
            layer = new DataLayer();
            sLayers.put(application, layer);
        }
        return layer;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
