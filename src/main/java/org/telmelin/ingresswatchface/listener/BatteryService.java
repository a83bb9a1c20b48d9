/*
 * Started service that listens for the system's battery-changed broadcasts while it runs.
 * onStartCommand creates the receiver the first time it is needed and registers it once, guarded
 * by mIsRegistered, so repeated starts do not register it twice. onDestroy unregisters it only
 * when that flag is set. Binding returns null, and START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package org.telmelin.ingresswatchface.listener;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class BatteryService extends Service {

    private static final String TAG = "BatteryService";

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set only after registerReceiver succeeds; unregistering a receiver that was never registered
     * throws, so onDestroy checks this first.
     */
    private boolean mIsRegistered;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mIsRegistered) {
            final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = new BatteryInfoBroadcastReceiver();
            }

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
            // battery state as soon as it is registered.
            registerReceiver(mBroadcastReceiver, intentFilter);

            Log.v(TAG, "BAT RECEIVER REGISTERED - " + TAG);

            mIsRegistered = true;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "MSG R - onDestroy mIsRegistered = " + mIsRegistered);
        if (mIsRegistered) {
            unregisterReceiver(mBroadcastReceiver);
            mIsRegistered = false;
        }
    }
}
