/*
 * Stand-in for Google Play services' DataApi: stores data items in the in-process data layer and
 * hands every change, on the main looper, to each listener added.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class DataItemResult implements Result {
        private final DataItem mDataItem;

        DataItemResult(DataItem dataItem) {
            mDataItem = dataItem;
        }

        public DataItem getDataItem() {
            return mDataItem;
        }
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataLayer layer = DataLayer.of(client.getContext());
        Uri uri = new Uri.Builder().scheme("wear").authority(DataLayer.LOCAL_NODE_ID).path(request.getPath()).build();
        final DataItem item = new DataItem(uri, request.getData());
        layer.mItems.put(uri, item);
        for (final DataListener listener : new ArrayList<>(layer.mListeners)) {
            DataLayer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChanged(new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item)));
                }
            });
        }
        return new PendingResult<>(new DataItemResult(item));
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(new DataItemResult(DataLayer.of(client.getContext()).mItems.get(uri)));
    }

    /**
     * Adding and removing a listener return nothing here, while the library's methods return a
     * PendingResult carrying a Status.
     */
    public void addListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client.getContext()).mListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client.getContext()).mListeners.remove(listener);
    }
}
