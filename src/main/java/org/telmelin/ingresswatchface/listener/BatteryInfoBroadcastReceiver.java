package org.telmelin.ingresswatchface.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.telmelin.ingresswatchface.WatchFaceUtil;
import org.telmelin.sharedlibrary.Consts;

/**
 * Sends the phone's battery level to the watch the way settings go: a DataMap holding
 * Consts.PHONE_BATTERY, as bytes in a message on Consts.PATH_WITH_FEATURE.
 */
public class BatteryInfoBroadcastReceiver extends BroadcastReceiver {

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                    .addApi(Wearable.API)
                    .build();
        }
        // Connecting again while connected does nothing.
        mGoogleApiClient.connect();
        DataMap config = new DataMap();
        config.putInt(Consts.PHONE_BATTERY, intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        WatchFaceUtil.sendMessage(mGoogleApiClient, Consts.PATH_WITH_FEATURE, config.toByteArray());
    }
}
