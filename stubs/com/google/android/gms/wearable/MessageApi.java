/*
 * Stand-in for Google Play services' MessageApi: a message sent to a node is delivered, on the main
 * looper, to each WearableListenerService running in this process.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class MessageApi {

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        final MessageEvent event = new MessageEvent(path, data);
        for (final WearableListenerService service : new ArrayList<>(DataLayer.of(client.getContext()).mServices)) {
            DataLayer.post(new Runnable() {
                @Override
                public void run() {
                    service.onMessageReceived(event);
                }
            });
        }
    }
}
