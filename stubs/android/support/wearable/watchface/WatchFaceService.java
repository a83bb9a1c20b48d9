/*
 * Stand-in for the Wear watch-face library's WatchFaceService and for Wear OS, its host. The real
 * host tells the engine about visibility, ambient mode, ticks and properties; here whoever drives
 * the engine calls those methods, and the base methods keep the state that the face reads back.
 */
package android.support.wearable.watchface;

import android.app.NotificationManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

public abstract class WatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final int INTERRUPTION_FILTER_NONE = NotificationManager.INTERRUPTION_FILTER_NONE;

    public class Engine extends WallpaperService.Engine {
        private boolean mVisible;
        private boolean mInAmbientMode;
        private WatchFaceStyle mWatchFaceStyle;

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mInAmbientMode = inAmbientMode;
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
        }

        @Override
        public boolean isVisible() {
            return mVisible;
        }

        public boolean isInAmbientMode() {
            return mInAmbientMode;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            mWatchFaceStyle = watchFaceStyle;
        }

        /**
         * The style last set, as the host holds it.
         */
        public WatchFaceStyle getWatchFaceStyle() {
            return mWatchFaceStyle;
        }
    }
}
