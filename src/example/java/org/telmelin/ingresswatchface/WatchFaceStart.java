/*
 * Drives the watch face service under Robolectric in the order the wearable system would. Calendar
 * events are inserted and calendar read permission is granted first. The engine is then created on
 * a Screen, made visible and left to draw. Screen implements SurfaceHolder over one bitmap, so
 * every frame the engine draws lands there. That bitmap is saved as PNG before and after the
 * switch to ambient mode. The main looper is drained after each state change, so posted redraws
 * run before the bitmap is read.
 */
package org.telmelin.ingresswatchface;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.wearable.provider.CalendarInstancesProvider;
import android.support.wearable.provider.WearableCalendarContract;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.DateUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the watch face as Wear OS does, with Robolectric as the host, and saves what it draws to
 * target/watchface.png and, in ambient mode, to target/watchface-ambient.png.
 * Run: mvn test -Dtest=WatchFaceStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {

    /**
     * Screen size in pixels, used for Screen's bitmap, its surface frame and the size passed to
     * onSurfaceChanged, so all three stay equal.
     */
    public static final int SIZE = 320;

    /**
     * The watch's screen: a surface over a bitmap, which keeps the canvas of the last frame.
     */
    public static class Screen implements SurfaceHolder {
        /**
         * Allocated once per Screen. Each lockCanvas wraps this same bitmap, so pixels persist
         * between frames and save writes whatever was drawn last.
         */
        public final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        /**
         * The most recent canvas handed out, replaced on each lock.
         */
        public Canvas canvas;

        @Override
        public Canvas lockCanvas() {
            canvas = new Canvas(bitmap);
            return canvas;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        /**
         * Nothing to post: drawing through the canvas has already written into the bitmap.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, SIZE, SIZE);
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        /**
         * Callbacks are dropped; show calls the engine's surface methods directly instead.
         */
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        /**
         * Writes the current bitmap as PNG. The target directory must already exist, or
         * FileOutputStream throws.
         */
        void save(String path) throws IOException {
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Wear OS's part: creates the service and its engine on a round screen, makes it visible and
     * lets it draw.
     */
    public static CanvasWatchFaceService.Engine show(Screen screen) {
        // The watch's clock, which Robolectric starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // setupService creates the service and runs its onCreate, so it has a context before the
        // engine is built.
        IngressWatchFaceService service = Robolectric.setupService(IngressWatchFaceService.class);
        // The cast lets callers reach the watch face callbacks, such as onAmbientModeChanged used
        // in start.
        CanvasWatchFaceService.Engine engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        // The calls follow the system's order: create with the holder, apply round insets, report
        // the surface size, then become visible.
        engine.onCreate(screen);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onSurfaceChanged(screen, PixelFormat.RGBA_8888, SIZE, SIZE);
        engine.onVisibilityChanged(true);
        // Runs everything the engine posted to the main looper, so the drawing these calls trigger
        // has happened before show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    /**
     * The calendar sync's part: an event on the watch's calendar.
     */
    public static void addEvent(String title, long begin) {
        // Only title, begin and end are set. Each event lasts one hour from begin: a begin of
        // 10:00 gives an end of 11:00.
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Instances.TITLE, title);
        event.put(CalendarContract.Instances.BEGIN, begin);
        event.put(CalendarContract.Instances.END, begin + DateUtils.HOUR_IN_MILLIS);
        // The insert resolves only after a provider is registered on
        // WearableCalendarContract.AUTHORITY, as start does first.
        RuntimeEnvironment.getApplication().getContentResolver().insert(WearableCalendarContract.Instances.CONTENT_URI, event);
    }

    @Test
    public void start() throws IOException {
        // Registers the wearable calendar provider under its authority, so inserts from addEvent
        // and queries from the engine reach it.
        Robolectric.setupContentProvider(CalendarInstancesProvider.class, WearableCalendarContract.AUTHORITY);
        // One event an hour ahead and one a day ahead, both measured from the real clock.
        addEvent("Anomaly briefing", System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS);
        addEvent("First Saturday", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        // Granted before show, so the permission is already in place when the engine starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);

        Screen screen = new Screen();
        CanvasWatchFaceService.Engine engine = show(screen);
        screen.save("target/watchface.png");

        // The engine redraws into the same bitmap, so after idling the bitmap holds the ambient
        // frame, which is saved to a second file.
        engine.onAmbientModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.save("target/watchface-ambient.png");
    }
}
