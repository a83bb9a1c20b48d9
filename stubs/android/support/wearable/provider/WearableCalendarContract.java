/*
 * Stand-in for the Wear library's WearableCalendarContract: where the watch's calendar provider
 * answers.
 */
package android.support.wearable.provider;

import android.net.Uri;

public class WearableCalendarContract {
    public static final String AUTHORITY = "com.google.android.wearable.provider.calendar";

    public static final class Instances {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/instances/when");
    }
}
