package org.telmelin.ingresswatchface.listener;

import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.telmelin.sharedlibrary.Consts;

/**
 * Runs on the phone: answers the watch face's phone_battery_level request with the phone's
 * current level, sent the way BatteryInfoBroadcastReceiver sends it.
 */
public class PhoneBatteryListenerService extends WearableListenerService {

    private final BatteryInfoBroadcastReceiver mBatteryInfoBroadcastReceiver = new BatteryInfoBroadcastReceiver();

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (!messageEvent.getPath().equals(Consts.PHONE_BATTERY)) {
            return;
        }
        // ACTION_BATTERY_CHANGED is sticky: registering no receiver returns the last one sent.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            mBatteryInfoBroadcastReceiver.onReceive(this, batteryIntent);
        }
    }
}
