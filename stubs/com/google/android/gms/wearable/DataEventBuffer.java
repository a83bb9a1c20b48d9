/*
 * Stand-in for Google Play services' DataEventBuffer: the data events handed to a listener.
 */
package com.google.android.gms.wearable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
    private List<DataEvent> mEvents;

    DataEventBuffer(DataEvent event) {
        mEvents = Collections.singletonList(event);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return mEvents.iterator();
    }

    public void close() {
        mEvents = Collections.emptyList();
    }
}
