/*
 * Stand-in for Google Play services' WearableListenerService. The real one is bound by the
 * Google Play services app; here a created service joins the in-process data layer and receives
 * its messages until it is destroyed.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        DataLayer.of(this).mServices.add(this);
    }

    @Override
    public void onDestroy() {
        DataLayer.of(this).mServices.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
