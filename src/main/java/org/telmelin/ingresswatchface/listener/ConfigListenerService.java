/*
 * Runs on the watch and turns each settings message from the phone into an update of the shared
 * config data item. The message bytes are a DataMap of the changed keys. The current config is
 * fetched and copied, the changed keys are written over it, and the merged map is stored again.
 * Keys absent from the message keep their current values.
 */
package org.telmelin.ingresswatchface.listener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import org.telmelin.ingresswatchface.WatchFaceUtil;
import org.telmelin.sharedlibrary.Consts;

/**
 * Runs on the watch: merges the settings that the companion app sends into the config data item,
 * which the watch face listens to.
 */
public class ConfigListenerService extends WearableListenerService {

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        // Connected at creation and kept for the service's lifetime, since messages can arrive any
        // time before onDestroy.
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Messages on any other path are ignored.
        if (!messageEvent.getPath().equals(Consts.PATH_WITH_FEATURE)) {
            return;
        }
        final DataMap configKeysToOverwrite = DataMap.fromByteArray(messageEvent.getData());
        WatchFaceUtil.fetchConfigDataMap(mGoogleApiClient, new WatchFaceUtil.FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                DataMap overwrittenConfig = new DataMap();
                // Current values go in first and incoming ones second, so the message wins on a
                // duplicate key. For example, a current {ring: true, clock: false} and a message
                // {ring: false} store {ring: false, clock: false}.
                overwrittenConfig.putAll(currentConfig);
                overwrittenConfig.putAll(configKeysToOverwrite);
                WatchFaceUtil.putConfigDataItem(mGoogleApiClient, overwrittenConfig);
            }
        });
    }
}
