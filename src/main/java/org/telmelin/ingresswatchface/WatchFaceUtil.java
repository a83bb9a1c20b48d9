package org.telmelin.ingresswatchface;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.telmelin.sharedlibrary.Consts;

/**
 * Reads and writes the watch face config, the data item on Consts.PATH_WITH_FEATURE, and sends
 * messages between the phone and the watch.
 */
public final class WatchFaceUtil {

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    private WatchFaceUtil() {
    }

    /**
     * Hands the callback the config of the local node's data item, or an empty map when there is
     * none yet.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client, final FetchConfigDataMapCallback callback) {
        Wearable.NodeApi.getLocalNode(client).setResultCallback(new ResultCallback<NodeApi.GetLocalNodeResult>() {
            @Override
            public void onResult(NodeApi.GetLocalNodeResult result) {
                Uri uri = new Uri.Builder().scheme("wear").authority(result.getNode().getId()).path(Consts.PATH_WITH_FEATURE).build();
                Wearable.DataApi.getDataItem(client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult result) {
                        DataItem dataItem = result.getDataItem();
                        callback.onConfigDataMapFetched(dataItem != null ? DataMapItem.fromDataItem(dataItem).getDataMap() : new DataMap());
                    }
                });
            }
        });
    }

    /**
     * Stores the map as the config data item, which every data listener then receives.
     */
    public static void putConfigDataItem(GoogleApiClient client, DataMap newConfig) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(Consts.PATH_WITH_FEATURE);
        putDataMapRequest.getDataMap().putAll(newConfig);
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }

    public static void sendMessage(GoogleApiClient client, String path) {
        sendMessage(client, path, null);
    }

    /**
     * Sends the data in a message on the path to each connected node.
     */
    public static void sendMessage(final GoogleApiClient client, final String path, final byte[] data) {
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {
                for (Node node : result.getNodes()) {
                    Wearable.MessageApi.sendMessage(client, node.getId(), path, data);
                }
            }
        });
    }
}
