/*
 * Stand-in for the watch's calendar provider, which Wear OS hosts under WearableCalendarContract's
 * authority and fills from the phone's calendars. This one keeps the instances inserted into it
 * and answers an Instances query, whose URI ends with the begin and end of its window, with the
 * TITLE and BEGIN of each instance in that window, earliest first.
 */
package android.support.wearable.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarInstancesProvider extends ContentProvider {

    private final List<ContentValues> mInstances = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        mInstances.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, mInstances.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        long begin = Long.parseLong(segments.get(segments.size() - 2));
        long end = Long.parseLong(segments.get(segments.size() - 1));
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues instance : mInstances) {
            long instanceBegin = instance.getAsLong(CalendarContract.Instances.BEGIN);
            Long instanceEnd = instance.getAsLong(CalendarContract.Instances.END);
            if (instanceBegin <= end && (instanceEnd != null ? instanceEnd : instanceBegin) >= begin) {
                found.add(instance);
            }
        }
        Collections.sort(found, new Comparator<ContentValues>() {
            @Override
            public int compare(ContentValues first, ContentValues second) {
                return first.getAsLong(CalendarContract.Instances.BEGIN).compareTo(second.getAsLong(CalendarContract.Instances.BEGIN));
            }
        });
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN});
        for (ContentValues instance : found) {
            cursor.addRow(new Object[]{instance.getAsString(CalendarContract.Instances.TITLE), instance.getAsLong(CalendarContract.Instances.BEGIN)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
